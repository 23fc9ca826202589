package ru.aldera.hivetaxidriverapp.ui;

import android.view.View;

final class NaviClickListener implements View.OnClickListener {
    final FSettingsDrivers settings;

    NaviClickListener(FSettingsDrivers settings) {
        this.settings = settings;
    }

    /**
     * Forwards clicks to FSettingsDrivers.onNavi; the view is not used.
     */
    @Override
    public void onClick(View v) {
        settings.onNavi();
    }
}
