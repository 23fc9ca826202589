/*
 * Coordinates of a "Location.send" call, both held as doubles.
 */
package ru.aldera.hivetaxidriverapp.network;

import com.google.gson.annotations.SerializedName;

/**
 * Parameters of "Location.send".
 */
public class WSSendLocation$Request$AParams extends WSRequest$Params {
    @SerializedName("lat")
    public double lat;

    /**
     * The field is named lng, but its JSON key is "lon", the same key WS_Position uses.
     */
    @SerializedName("lon")
    public double lng;

    public WSSendLocation$Request$AParams(double lat, double lng) {
        this.lat = lat;
        this.lng = lng;
    }
}
