/*
 * Cancel button of the navigator choice dialog. A click only dismisses the dialog it was built
 * with, so the stored navigator stays as it was.
 */
package ru.aldera.hivetaxidriverapp.ui;

import android.app.Dialog;
import android.view.View;

final class NaviCancelListener implements View.OnClickListener {
    final FSettingsDrivers settings;
    final Dialog dialog;

    NaviCancelListener(FSettingsDrivers settings, Dialog dialog) {
        this.settings = settings;
        this.dialog = dialog;
    }

    /**
     * Closes the navigator dialog without a change.
     */
    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
