/*
 * A sound row of the settings screen. The tapped view itself is passed on, so the shared handler
 * receives this row's own view.
 */
package ru.aldera.hivetaxidriverapp.ui;

import android.view.View;

final class PushSoundClickListener implements View.OnClickListener {
    final FSettingsDrivers settings;

    PushSoundClickListener(FSettingsDrivers settings) {
        this.settings = settings;
    }

    /**
     * Forwards clicks to FSettingsDrivers.onClickMenuItemSound with the clicked row.
     */
    @Override
    public void onClick(View v) {
        settings.onClickMenuItemSound(v);
    }
}
