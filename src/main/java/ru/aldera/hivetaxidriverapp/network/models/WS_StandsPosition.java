/*
 * Gson model of a taxi stand queue entry: queue size, the driver's position in it, the stand
 * polygon, its id and its name.
 */
package ru.aldera.hivetaxidriverapp.network.models;

import com.google.gson.annotations.SerializedName;

import ru.aldera.hivetaxidriverapp.network.models.geometry.WS_GeoJSON;

public class WS_StandsPosition {

    @SerializedName("queueSize")
    public long queueSize;

    @SerializedName("position")
    public long position;

    @SerializedName("polygon")
    public WS_GeoJSON polygon;

    /**
     * The -1 default applies to objects built through the name constructor.
     */
    @SerializedName("taxiStandId")
    public long id = -1;

    @SerializedName("taxiStandName")
    public String name;

    public WS_StandsPosition(String name) {
        this.name = name;
    }
}
