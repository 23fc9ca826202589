/*
 * Gson model of one route section: a list of numeric coordinate lists and its length in meters.
 */
package ru.aldera.hivetaxidriverapp.network.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class WS_RoutePartInfo {

    @SerializedName("points")
    public List<List<Double>> points;

    @SerializedName("meters")
    public long meters;
}
