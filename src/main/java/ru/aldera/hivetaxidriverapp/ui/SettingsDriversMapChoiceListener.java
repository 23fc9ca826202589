/*
 * Item listener for the maps dialog that records the tapped index in the shared one-element array,
 * for a save listener built with the same array to read.
 */
package ru.aldera.hivetaxidriverapp.ui;

import android.content.DialogInterface;

class SettingsDriversMapChoiceListener implements DialogInterface.OnClickListener {
    final FSettingsDrivers settings;
    final int[] selection;

    SettingsDriversMapChoiceListener(FSettingsDrivers settings, int[] selection) {
        this.settings = settings;
        this.selection = selection;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        selection[0] = which;
    }
}
