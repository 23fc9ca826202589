/*
 * Item listener that records the tapped index in the shared one-element array, so a button
 * listener built with the same array can read it on confirm.
 */
package ru.aldera.hivetaxidriverapp.ui;

import android.content.DialogInterface;

class SettingsDriversOrderChoiceListener implements DialogInterface.OnClickListener {
    final FSettingsDrivers settings;
    final int[] selection;

    SettingsDriversOrderChoiceListener(FSettingsDrivers settings, int[] selection) {
        this.settings = settings;
        this.selection = selection;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        selection[0] = which;
    }
}
