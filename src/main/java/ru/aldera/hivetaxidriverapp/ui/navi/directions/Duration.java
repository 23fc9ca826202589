/*
 * Gson model holding the numeric "value" of a duration.
 */
package ru.aldera.hivetaxidriverapp.ui.navi.directions;

import com.google.gson.annotations.SerializedName;

public class Duration {
    @SerializedName("value")
    public long value;
}
