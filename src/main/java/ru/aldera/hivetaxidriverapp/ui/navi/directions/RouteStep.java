/*
 * Gson model of a step, holding distance and duration objects read from the JSON keys of the same
 * names.
 */
package ru.aldera.hivetaxidriverapp.ui.navi.directions;

import com.google.gson.annotations.SerializedName;

public class RouteStep {

    @SerializedName("distance")
    public Distance distance;

    @SerializedName("duration")
    public Duration duration;
}
