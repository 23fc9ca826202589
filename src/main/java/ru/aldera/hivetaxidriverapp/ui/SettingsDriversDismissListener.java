/*
 * Button listener that only dismisses the dialog, storing no selection and leaving the settings
 * fragment untouched.
 */
package ru.aldera.hivetaxidriverapp.ui;

import android.content.DialogInterface;

class SettingsDriversDismissListener implements DialogInterface.OnClickListener {
    final FSettingsDrivers settings;

    SettingsDriversDismissListener(FSettingsDrivers settings) {
        this.settings = settings;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
