package ru.aldera.hivetaxidriverapp.ui.registration;

import android.view.View;

/**
 * Click handler that reopens registration from the start screen.
 */
final class RegistrationRetryClick implements View.OnClickListener {
    final ActivityStartRegistration registration;

    RegistrationRetryClick(ActivityStartRegistration registration) {
        this.registration = registration;
    }

    @Override
    public void onClick(View v) {
        registration.openRegistration();
    }
}
