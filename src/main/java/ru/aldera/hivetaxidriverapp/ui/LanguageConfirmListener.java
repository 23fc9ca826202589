/*
 * Confirm handler of the language dialog. The one-element selection array is shared with whoever
 * built it, so the index read is the one current at the click, not at construction. The new code
 * is stored before both initLocale calls and before recreate.
 */
package ru.aldera.hivetaxidriverapp.ui;

import android.content.DialogInterface;

import java.util.ArrayList;

import ru.aldera.hivetaxidriverapp.App;
import ru.aldera.hivetaxidriverapp.AppServices;

/**
 * Stores the language of the chosen row and rebuilds the screen so its texts follow it.
 */
class LanguageConfirmListener implements DialogInterface.OnClickListener {
    final FSettingsDrivers settings;
    final ArrayList<LanguageItem> items;
    final int[] selection;

    LanguageConfirmListener(FSettingsDrivers settings, ArrayList<LanguageItem> items, int[] selection) {
        this.settings = settings;
        this.items = items;
        this.selection = selection;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // selection[0] must be a valid index into items.
        String code = items.get(selection[0]).code;
        // The same language again changes nothing.
        if (code.equals(AppServices.getSettings().getLocale())) {
            return;
        }
        AppServices.getSettings().setLocale(code);
        App.instance.initLocale();
        settings.initLocale();
        // A detached fragment gets null here and skips recreation; the new locale is still stored.
        ActivityWork activity = settings.getWorkActivity();
        if (activity != null) {
            activity.recreate();
        }
    }
}
