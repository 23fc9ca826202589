/*
 * Save-button listener for the maps dialog: it stores the index held in the shared array under
 * def_maps, refreshes the maps row through initMaps and closes the dialog; with no tap, the
 * array's initial value is stored.
 */
package ru.aldera.hivetaxidriverapp.ui;

import android.content.DialogInterface;

import ru.aldera.hivetaxidriverapp.AppServices;

class SettingsDriversMapsSaveListener implements DialogInterface.OnClickListener {
    final FSettingsDrivers settings;
    final int[] selection;

    SettingsDriversMapsSaveListener(FSettingsDrivers settings, int[] selection) {
        this.settings = settings;
        this.selection = selection;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        AppServices.getSettings().setIntPref("def_maps", selection[0]);
        settings.initMaps();
        dialog.dismiss();
    }
}
