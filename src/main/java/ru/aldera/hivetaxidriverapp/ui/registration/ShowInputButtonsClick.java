/*
 * Start-screen click handler that calls showInputButtons on the registration activity, whichever
 * view was clicked.
 */
package ru.aldera.hivetaxidriverapp.ui.registration;

import android.view.View;

final class ShowInputButtonsClick implements View.OnClickListener {
    final ActivityStartRegistration registration;

    ShowInputButtonsClick(ActivityStartRegistration registration) {
        this.registration = registration;
    }

    @Override
    public void onClick(View v) {
        registration.showInputButtons();
    }
}
