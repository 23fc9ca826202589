package ru.aldera.hivetaxidriverapp.ui.registration;

import android.view.View;

/**
 * Click handler that skips registration by opening login with a mode.
 */
final class RegistrationSkipClick implements View.OnClickListener {
    final ActivityStartRegistration registration;

    RegistrationSkipClick(ActivityStartRegistration registration) {
        this.registration = registration;
    }

    @Override
    public void onClick(View v) {
        registration.openLoginWithMode();
    }
}
