/*
 * Toolbar click handler that calls refreshButtons on the start-screen activity, whichever view was
 * clicked.
 */
package ru.aldera.hivetaxidriverapp.ui.registration;

import android.view.View;

final class ToolbarClick implements View.OnClickListener {
    final ActivityStartRegistration registration;

    ToolbarClick(ActivityStartRegistration registration) {
        this.registration = registration;
    }

    @Override
    public void onClick(View v) {
        registration.refreshButtons();
    }
}
