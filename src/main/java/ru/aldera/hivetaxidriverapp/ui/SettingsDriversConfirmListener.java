/*
 * Positive-button listener for the choice dialogs of FSettingsDrivers. With no active order it
 * saves the chosen index under prefKey, stops the preview ringtone, marks settings dirty, sets
 * automatic theme for the theme key and recreates the work activity so the change applies. With an
 * active order nothing is saved and only the preview is stopped.
 */
package ru.aldera.hivetaxidriverapp.ui;

import android.content.DialogInterface;

import ru.aldera.hivetaxidriverapp.App;
import ru.aldera.hivetaxidriverapp.AppServices;
import ru.aldera.hivetaxidriverapp.bus.BusInitThemeAuto;

class SettingsDriversConfirmListener implements DialogInterface.OnClickListener {
    final FSettingsDrivers settings;
    final int[] selection;
    final String prefKey;

    SettingsDriversConfirmListener(FSettingsDrivers settings, int[] selection, String prefKey) {
        this.settings = settings;
        this.selection = selection;
        this.prefKey = prefKey;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (!settings.hasActiveOrder()) {
            // -1 means no item was picked: the pref keeps its value, yet settings are still marked
            // dirty and the activity recreated.
            if (selection[0] != -1) {
                AppServices.getSettings().setIntPref(prefKey, selection[0]);
                // отключаем воспроизведение звука
                if (settings.ringtone != null && settings.ringtone.isPlaying()) {
                    settings.ringtone.stop();
                }
            }
            AppServices.getSettings().setDirty(true);
            if ("theme_drivers_screen_item".equals(prefKey)) {
                // Read after the pref write above; mode 2 enables automatic switching and posts
                // BusInitThemeAuto, any other mode disables it.
                if (AppServices.getSettings().getThemeMode() == 2) {
                    // auto
                    AppServices.getSettings().setAutoScreen(true);
                    App.instance.getBus().post(new BusInitThemeAuto());
                } else {
                    AppServices.getSettings().setAutoScreen(false);
                }
            }
            ActivityWork activity = settings.getWorkActivity();
            if (activity != null) {
                activity.recreate();
            }
        } else if (settings.ringtone != null && settings.ringtone.isPlaying()) {
            // отключаем воспроизведение звука
            settings.ringtone.stop();
        }
    }
}
