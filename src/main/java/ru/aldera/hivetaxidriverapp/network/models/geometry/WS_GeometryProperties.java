package ru.aldera.hivetaxidriverapp.network.models.geometry;

import com.google.gson.annotations.SerializedName;

/**
 * A tariff zone: id is the geolocation id, polygonId its polygon.
 */
public class WS_GeometryProperties {
    @SerializedName("id")
    public long id;

    @SerializedName("name")
    public String name;

    @SerializedName("priority")
    public int priority;

    @SerializedName("polygonId")
    public long polygonId;
}
