package ru.aldera.hivetaxidriverapp.ui.navi.directions;

import com.google.gson.annotations.SerializedName;

/**
 * The encoded polyline of a whole route.
 */
public class Polyline {

    @SerializedName("points")
    public String points;
}
