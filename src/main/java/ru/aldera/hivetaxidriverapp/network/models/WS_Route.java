package ru.aldera.hivetaxidriverapp.network.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The order's route points and its length.
 */
public class WS_Route {
    @SerializedName("route")
    public List<WS_Address> route;

    @SerializedName("distance")
    public double distance;
}
