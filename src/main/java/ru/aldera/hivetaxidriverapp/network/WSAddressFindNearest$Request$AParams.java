/*
 * Holds the two coordinates for a nearest-address lookup, written as JSON keys "lat" and "lon".
 */
package ru.aldera.hivetaxidriverapp.network;

import com.google.gson.annotations.SerializedName;

/**
 * Parameters of "Address.findNearest".
 */
public class WSAddressFindNearest$Request$AParams extends WSRequest$Params {
    @SerializedName("lat")
    public double lat;

    /**
     * The field is named lng, but Gson writes it under the key "lon".
     */
    @SerializedName("lon")
    public double lng;

    public WSAddressFindNearest$Request$AParams(double lat, double lng) {
        this.lat = lat;
        this.lng = lng;
    }
}
