/*
 * Holds window states keyed by string, serialized by Gson under the name arrayMapWindowPos.
 */
package ru.aldera.hivetaxidriverapp.ui.window;

import android.support.v4.util.ArrayMap;

import com.google.gson.annotations.SerializedName;

public class WindowPositions {
    @SerializedName("arrayMapWindowPos")
    private ArrayMap<String, WindowState> windowPositions;

    public WindowPositions(ArrayMap<String, WindowState> windowPositions) {
        this.windowPositions = windowPositions;
    }

    /**
     * Creates an empty map on first access when none was given or deserialized, so callers never
     * get null.
     */
    public ArrayMap<String, WindowState> getWindowPositions() {
        if (windowPositions == null) {
            windowPositions = new ArrayMap<>();
        }
        return windowPositions;
    }
}
