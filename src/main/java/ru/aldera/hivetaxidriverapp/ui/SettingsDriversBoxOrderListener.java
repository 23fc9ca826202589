/*
 * Positive-button listener for the box-order dialog: it reads the index from the shared
 * one-element array, stores is_show_box_order as true only for index 0, refreshes the row through
 * initBoxOrder and closes the dialog.
 */
package ru.aldera.hivetaxidriverapp.ui;

import android.content.DialogInterface;

import ru.aldera.hivetaxidriverapp.AppServices;

class SettingsDriversBoxOrderListener implements DialogInterface.OnClickListener {
    final FSettingsDrivers settings;
    final int[] selection;

    SettingsDriversBoxOrderListener(FSettingsDrivers settings, int[] selection) {
        this.settings = settings;
        this.selection = selection;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        AppServices.getSettings().setBoolPref("is_show_box_order", selection[0] == 0);
        settings.initBoxOrder();
        dialog.dismiss();
    }
}
