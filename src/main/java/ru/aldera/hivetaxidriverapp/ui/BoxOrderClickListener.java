package ru.aldera.hivetaxidriverapp.ui;

import android.view.View;

final class BoxOrderClickListener implements View.OnClickListener {
    final FSettingsDrivers settings;

    BoxOrderClickListener(FSettingsDrivers settings) {
        this.settings = settings;
    }

    /**
     * Forwards clicks to FSettingsDrivers.showBoxOrderDialog; the view is not used.
     */
    @Override
    public void onClick(View v) {
        settings.showBoxOrderDialog();
    }
}
