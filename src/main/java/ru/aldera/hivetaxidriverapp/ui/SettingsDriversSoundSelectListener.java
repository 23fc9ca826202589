/*
 * Item listener that records the tapped index and, for every key but the theme one, plays a
 * preview of the chosen ringtone.
 */
package ru.aldera.hivetaxidriverapp.ui;

import android.content.DialogInterface;

import ru.aldera.hivetaxidriverapp.AppServices;

class SettingsDriversSoundSelectListener implements DialogInterface.OnClickListener {
    final FSettingsDrivers settings;
    final int[] selection;
    final String prefKey;

    SettingsDriversSoundSelectListener(FSettingsDrivers settings, int[] selection, String prefKey) {
        this.settings = settings;
        this.selection = selection;
        this.prefKey = prefKey;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        selection[0] = which;
        if (!"theme_drivers_screen_item".equals(prefKey)) {
            // Stopping the old preview first keeps two from playing at once; the new one stays in
            // settings.ringtone for the confirm and reset listeners to stop, and a null one plays
            // nothing.
            if (settings.ringtone != null && settings.ringtone.isPlaying()) {
                settings.ringtone.stop();
            }
            settings.ringtone = AppServices.getSettings().getRingtone(which);
            if (settings.ringtone != null) {
                settings.ringtone.play();
            }
        }
    }
}
