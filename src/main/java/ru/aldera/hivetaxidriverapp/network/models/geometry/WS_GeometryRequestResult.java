/*
 * Pairs one zone's properties with its GeoJSON polygon, each read from its own key.
 */
package ru.aldera.hivetaxidriverapp.network.models.geometry;

import com.google.gson.annotations.SerializedName;

/**
 * One zone polygon of a tariff.
 */
public class WS_GeometryRequestResult {
    @SerializedName("properties")
    public WS_GeometryProperties properties;

    @SerializedName("geometry")
    public WS_GeoJSON geometry;
}
