package ru.aldera.hivetaxidriverapp.ui;

import android.view.View;

final class MapsClickListener implements View.OnClickListener {
    final FSettingsDrivers settings;

    MapsClickListener(FSettingsDrivers settings) {
        this.settings = settings;
    }

    /**
     * Forwards clicks to FSettingsDrivers.onSettingsMaps; the view is not used.
     */
    @Override
    public void onClick(View v) {
        settings.onSettingsMaps();
    }
}
