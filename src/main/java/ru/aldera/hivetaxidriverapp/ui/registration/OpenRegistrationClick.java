package ru.aldera.hivetaxidriverapp.ui.registration;

import android.view.View;

/**
 * Click handler that opens registration from the start screen.
 */
final class OpenRegistrationClick implements View.OnClickListener {
    final ActivityStartRegistration registration;

    OpenRegistrationClick(ActivityStartRegistration registration) {
        this.registration = registration;
    }

    @Override
    public void onClick(View v) {
        registration.openRegistration();
    }
}
