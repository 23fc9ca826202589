/*
 * Reset-button listener for a choice dialog: it always stops the preview ringtone and marks
 * settings dirty, and with no active order it stores -1 under prefKey, enables automatic theme for
 * the theme key and recreates the work activity.
 */
package ru.aldera.hivetaxidriverapp.ui;

import android.content.DialogInterface;

import ru.aldera.hivetaxidriverapp.App;
import ru.aldera.hivetaxidriverapp.AppServices;
import ru.aldera.hivetaxidriverapp.bus.BusInitThemeAuto;

class SettingsDriversResetListener implements DialogInterface.OnClickListener {
    final FSettingsDrivers settings;
    final String prefKey;

    SettingsDriversResetListener(FSettingsDrivers settings, String prefKey) {
        this.settings = settings;
        this.prefKey = prefKey;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (settings.ringtone != null && settings.ringtone.isPlaying()) {
            settings.ringtone.stop();
        }
        AppServices.getSettings().setDirty(true);
        if (!settings.hasActiveOrder()) {
            // -1 is the value SettingsDriversConfirmListener treats as no selection.
            AppServices.getSettings().setIntPref(prefKey, -1);
            if ("theme_drivers_screen_item".equals(prefKey) ) {
                AppServices.getSettings().setAutoScreen(true);
                App.instance.getBus().post(new BusInitThemeAuto());
            }
            ActivityWork activity = settings.getWorkActivity();
            if (activity != null) {
                activity.recreate();
            }
        }
    }
}
