package ru.aldera.hivetaxidriverapp.ui.navi.directions;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RouteResponse {

    @SerializedName("routes")
    public List<Route> routes;


    public String getRouteName() {
        // Only the first route's summary is used; null when there are no routes.
        return (routes == null || routes.size() == 0) ? null : routes.get(0).summary.text;
    }

    public int getEstimatedMinutes() {
        long distance = 0;
        long duration = 0;
        for (RouteStep stp :
                routes.get(0).steps) {

            distance += stp.distance.value;
            duration += stp.duration.value;
        }

        return (int) ((distance/1000.0)/(duration/3600.0)) - 1;

    }
}
