/*
 * Holds the registration activity passed at construction and, on a click, ignores the clicked view
 * and calls back on that activity.
 */
package ru.aldera.hivetaxidriverapp.ui.registration;

import android.view.View;

/**
 * Forwards any click on its view to ActivityRegistration.onBackPressed.
 */
final class RegBackClickListener implements View.OnClickListener {

    final ActivityRegistration activity;

    RegBackClickListener(ActivityRegistration activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Goes through the activity's own back handling rather than finishing it directly.
        activity.onBackPressed();
    }
}
