package ru.aldera.hivetaxidriverapp.ui;

import android.content.DialogInterface;

/**
 * Confirms the profile deletion; the work runs on its own thread.
 */
class DeleteProfileConfirmListener implements DialogInterface.OnClickListener {
    final FSettingsDrivers settings;

    DeleteProfileConfirmListener(FSettingsDrivers settings) {
        this.settings = settings;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        settings.startBackgroundTask();
    }
}
