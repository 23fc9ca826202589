/*
 * A latitude and longitude pair that Gson reads or writes under the "lat" and "lon" keys.
 */
package ru.aldera.hivetaxidriverapp.network.models;

import com.google.gson.annotations.SerializedName;

public class WS_Position {
    @SerializedName("lat")
    public double lat;

    @SerializedName("lon")
    public double lon;

    public WS_Position(double lat, double lon) {
        this.lat = lat;
        this.lon = lon;
    }
}
