package ru.aldera.hivetaxidriverapp.ui.window;

import com.google.gson.annotations.SerializedName;

/**
 * Saved position of the floating taximeter window, in pixels from the top left corner.
 */
public class WindowState {
    @SerializedName("x")
    public int x;
    @SerializedName("y")
    public int y;

    public WindowState(int x, int y) {
        this.x = x;
        this.y = y;
    }
}
