package ru.aldera.hivetaxidriverapp.ui;

import android.view.View;

final class ThemeClickListener implements View.OnClickListener {
    final FSettingsDrivers settings;

    ThemeClickListener(FSettingsDrivers settings) {
        this.settings = settings;
    }

    /**
     * Forwards clicks to FSettingsDrivers.setTheme; the view is not used.
     */
    @Override
    public void onClick(View v) {
        settings.setTheme();
    }
}
