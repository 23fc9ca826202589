/*
 * Holds a latitude/longitude pair that Gson reads and writes under the keys lat and lon, and can
 * be built from a map LatLng or an Android Location. The no-argument constructor leaves both
 * values null.
 */
package ru.aldera.hivetaxidriverapp.network.rest.modern;

import android.location.Location;

import com.google.android.gms.maps.model.LatLng;
import com.google.gson.annotations.SerializedName;

public class GpsPosition {

    @SerializedName("lat")
    public Double lat;
    @SerializedName("lon")
    public Double lon;

    public GpsPosition(double lat, double lon) {
        this.lat = lat;
        this.lon = lon;
    }

    public GpsPosition() {
    }

    public GpsPosition(LatLng position) {
        this.lat = position.latitude;
        this.lon = position.longitude;
    }

    public GpsPosition(android.location.Location location) {
        this.lat = location.getLatitude();
        this.lon = location.getLongitude();
    }

    /**
     * Returns null unless both coordinates are set, so a position made with the empty constructor,
     * or one with a missing key, yields no LatLng.
     */
    public LatLng getLatLng() {
        return lat != null && lon != null ? new LatLng(lat, lon) : null;
    }
}
