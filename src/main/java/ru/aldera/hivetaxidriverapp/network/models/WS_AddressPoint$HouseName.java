package ru.aldera.hivetaxidriverapp.network.models;

import com.google.gson.annotations.SerializedName;

/**
 * Parts of a house number, read from the JSON in WS_AddressPoint.name.
 */
public class WS_AddressPoint$HouseName {
    @SerializedName("viewHouse")
    public String viewHouse;

    @SerializedName("house")
    public String house;

    @SerializedName("housing")
    public String housing;

    @SerializedName("building")
    public String building;

    @SerializedName("lit")
    public String lit;
}
