/*
 * Button listener that only dismisses the dialog, so nothing chosen in it is saved.
 */
package ru.aldera.hivetaxidriverapp.ui;

import android.content.DialogInterface;

class SettingsDriversCloseListener implements DialogInterface.OnClickListener {
    final FSettingsDrivers settings;

    SettingsDriversCloseListener(FSettingsDrivers settings) {
        this.settings = settings;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
