package ru.aldera.hivetaxidriverapp.ui;

import android.view.View;

final class EnabledPreOrderClickListener implements View.OnClickListener {
    final FSettingsDrivers settings;

    EnabledPreOrderClickListener(FSettingsDrivers settings) {
        this.settings = settings;
    }

    /**
     * Forwards clicks to FSettingsDrivers.toggleEnabledPreOrder; the view is not used.
     */
    @Override
    public void onClick(View v) {
        settings.toggleEnabledPreOrder();
    }
}
