package ru.aldera.hivetaxidriverapp.ui;

import android.view.View;

final class LogGpsClickListener implements View.OnClickListener {
    final FSettingsDrivers settings;

    LogGpsClickListener(FSettingsDrivers settings) {
        this.settings = settings;
    }

    /**
     * Forwards clicks to FSettingsDrivers.onLogGps; the view is not used.
     */
    @Override
    public void onClick(View v) {
        settings.onLogGps();
    }
}
