package ru.aldera.hivetaxidriverapp.ui.registration;

import android.view.View;

/**
 * Click handler that opens login with a mode from the start screen.
 */
final class LoginByPhoneClick implements View.OnClickListener {
    final ActivityStartRegistration registration;

    LoginByPhoneClick(ActivityStartRegistration registration) {
        this.registration = registration;
    }

    @Override
    public void onClick(View v) {
        registration.openLoginWithMode();
    }
}
