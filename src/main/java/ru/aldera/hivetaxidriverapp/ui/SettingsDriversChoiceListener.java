/*
 * Item listener that records the tapped index in the shared one-element array, where a button
 * listener built with the same array later reads it; the dialog stays open.
 */
package ru.aldera.hivetaxidriverapp.ui;

import android.content.DialogInterface;

class SettingsDriversChoiceListener implements DialogInterface.OnClickListener {
    final FSettingsDrivers settings;
    final int[] selection;

    SettingsDriversChoiceListener(FSettingsDrivers settings, int[] selection) {
        this.settings = settings;
        this.selection = selection;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        selection[0] = which;
    }
}
