package ru.aldera.hivetaxidriverapp.ui;

import android.view.View;

final class DeleteProfileClickListener implements View.OnClickListener {
    final FSettingsDrivers settings;

    DeleteProfileClickListener(FSettingsDrivers settings) {
        this.settings = settings;
    }

    /**
     * Forwards clicks to FSettingsDrivers.onDeleteProfile; the view is not used.
     */
    @Override
    public void onClick(View v) {
        settings.onDeleteProfile();
    }
}
