/*
 * Parameter object for the route request. Gson serializes the list of GPS positions under the
 * "points" key.
 */
package ru.aldera.hivetaxidriverapp.network;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import ru.aldera.hivetaxidriverapp.network.rest.modern.GpsPosition;

public class WSAddressGetRoute$Request$AParams extends WSRequest$Params {
    @SerializedName("points") public List<GpsPosition> points;

    /**
     * Stores the caller's list reference as given.
     */
    public WSAddressGetRoute$Request$AParams(List<GpsPosition> points) {
        this.points = points;
    }
}
