/*
 * Start-screen click handler that calls openLoginWithoutMode on the registration activity,
 * whichever view was clicked.
 */
package ru.aldera.hivetaxidriverapp.ui.registration;

import android.view.View;

final class RegisterByPhoneClick implements View.OnClickListener {
    final ActivityStartRegistration registration;

    RegisterByPhoneClick(ActivityStartRegistration registration) {
        this.registration = registration;
    }

    @Override
    public void onClick(View v) {
        registration.openLoginWithoutMode();
    }
}
