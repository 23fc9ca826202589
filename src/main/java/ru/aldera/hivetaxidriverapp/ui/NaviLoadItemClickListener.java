/*
 * Handles a tap on the row of a navigator that is not installed. It passes this row's name and
 * both string arrays to NaviDialogHelper, then closes the dialog.
 */
package ru.aldera.hivetaxidriverapp.ui;

import android.app.Dialog;
import android.view.View;

import ru.aldera.hivetaxidriverapp.ui.navi.NaviDialogHelper;

/**
 * Row of a navigator that is not installed: opens its market page.
 */
final class NaviLoadItemClickListener implements View.OnClickListener {
    final FSettingsDrivers settings;
    final Dialog dialog;
    final String name;
    final String[] packages;
    final String[] names;

    NaviLoadItemClickListener(FSettingsDrivers settings, Dialog dialog, String name, String[] packages, String[] names) {
        this.settings = settings;
        this.dialog = dialog;
        this.name = name;
        this.packages = packages;
        this.names = names;
    }

    @Override
    public void onClick(View v) {
        // The helper gets the work activity to start from, and the dialog is dismissed only after
        // the helper returns.
        NaviDialogHelper.openMarketPageByIndex(name, packages, names, settings.getWorkActivity());
        dialog.dismiss();
    }
}
