/*
 * Gson model of one route: its summary, its steps and an overview polyline, each read from the
 * JSON key named in its annotation.
 */
package ru.aldera.hivetaxidriverapp.ui.navi.directions;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One route of a directions reply.
 */
public class Route {

    @SerializedName("summary")
    public Summary summary;

    @SerializedName("steps")
    public List<RouteStep> steps;

    /**
     * The JSON key overview_polyline maps to this camelCase field.
     */
    @SerializedName("overview_polyline")
    public Polyline overviewPolyline;
}
