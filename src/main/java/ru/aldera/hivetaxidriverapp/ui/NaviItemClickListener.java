package ru.aldera.hivetaxidriverapp.ui;

import android.app.Dialog;
import android.view.View;

import ru.aldera.hivetaxidriverapp.ui.navi.NaviDialogHelper;

/**
 * Row of an installed navigator: stores it as the driver's navigator.
 */
final class NaviItemClickListener implements View.OnClickListener {
    final FSettingsDrivers settings;
    final Dialog dialog;
    final String name;
    final String[] names;

    NaviItemClickListener(FSettingsDrivers settings, Dialog dialog, String name, String[] names) {
        this.settings = settings;
        this.dialog = dialog;
        this.name = name;
        this.names = names;
    }

    @Override
    public void onClick(View v) {
        // The index of the name in navilist is stored, the same index as in navilistId.
        NaviDialogHelper.saveNaviChoice(name, names);
        settings.settingsNaviValue.setText(name);
        dialog.dismiss();
    }
}
