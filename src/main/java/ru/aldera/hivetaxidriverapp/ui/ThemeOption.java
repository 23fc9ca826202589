/*
 * Pairs an id with a key and builds its label on each call by asking the settings for the key's
 * locale display name.
 */
package ru.aldera.hivetaxidriverapp.ui;

import ru.aldera.hivetaxidriverapp.AppServices;

class ThemeOption {
    private int id;
    String key;

    public ThemeOption(int id, String key) {
        this.id = id;
        this.key = key;
    }

    public String getLabel() {
        return AppServices.getSettings().getLocaleDisplayName(key);
    }
}
