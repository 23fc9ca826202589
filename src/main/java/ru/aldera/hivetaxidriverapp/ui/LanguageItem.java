package ru.aldera.hivetaxidriverapp.ui;

import ru.aldera.hivetaxidriverapp.AppServices;

/**
 * One row of the language dialog: its position and the locale code stored in the settings.
 */
class LanguageItem {
    final int id;
    final String code;

    LanguageItem(int id, String code) {
        this.id = id;
        this.code = code;
    }

    /**
     * The language name in its own language, e.g. "English" for "en".
     */
    String getDisplayName() {
        return AppServices.getSettings().getLocaleDisplayName(code);
    }
}
