/*
 * Click listener that calls closeApp on the start activity for any click, ignoring the clicked
 * view.
 */
package ru.aldera.hivetaxidriverapp.ui;

import android.view.View;

final class StartActivityClickListener implements View.OnClickListener {
    final ActivityStartHivetaxiDriverapp activity;

    StartActivityClickListener(ActivityStartHivetaxiDriverapp activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.closeApp();
    }
}
