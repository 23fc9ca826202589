package ru.aldera.hivetaxidriverapp.ui;

import android.view.View;

final class LocaleClickListener implements View.OnClickListener {
    final FSettingsDrivers settings;

    LocaleClickListener(FSettingsDrivers settings) {
        this.settings = settings;
    }

    /**
     * Forwards clicks to FSettingsDrivers.onSettingsLocale; the view is not used.
     */
    @Override
    public void onClick(View v) {
        settings.onSettingsLocale();
    }
}
