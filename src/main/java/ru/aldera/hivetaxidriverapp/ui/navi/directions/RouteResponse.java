/*
 * Gson model of a directions response. Only the first route is used: for its summary name, its
 * encoded overview polyline, and its total travel time in whole minutes.
 */
package ru.aldera.hivetaxidriverapp.ui.navi.directions;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RouteResponse {

    @SerializedName("routes")
    public List<Route> routes;


    public String getRouteName() {
        // An empty or missing route list yields null.
        return (routes == null || routes.size() == 0) ? null : routes.get(0).summary.text;
    }

    /**
     * The encoded overview polyline of the first route; null when there is none.
     */
    public String getPolyline() {
        return (routes == null || routes.size() == 0 || routes.get(0).overviewPolyline == null) ? null : routes.get(0).overviewPolyline.points;
    }

    public int getEstimatedMinutes() {
        long distance = 0;
        long duration = 0;
        // With no routes, the estimate is 0.
        if (routes == null || routes.size() == 0) return 0;
        // Durations of all steps of the first route are summed.
        for (RouteStep stp :
                routes.get(0).steps) {

            distance += stp.distance.value;
            duration += stp.duration.value;
        }

        // Durations are in seconds.
        return (int) (duration / 60);

    }
}
