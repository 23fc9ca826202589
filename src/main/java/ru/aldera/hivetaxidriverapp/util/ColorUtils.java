/*
 * Resolves theme-dependent colors: settings pickByTheme picks a color resource id for a tag,
 * falling back to defaultResId, and getThemeColor turns it into a color int.
 */
package ru.aldera.hivetaxidriverapp.util;

import android.support.v4.content.ContextCompat;

import ru.aldera.hivetaxidriverapp.App;
import ru.aldera.hivetaxidriverapp.AppServices;

public class ColorUtils {

    public static int getThemeColor(int tag, int defaultResId) {
        return ContextCompat.getColor(App.instance, AppServices.getSettings().pickByTheme(tag, defaultResId));
    }
    public static int getThemeColorId(int tag, int defaultResId) {
        return AppServices.getSettings().pickByTheme(tag, defaultResId);
    }
}
