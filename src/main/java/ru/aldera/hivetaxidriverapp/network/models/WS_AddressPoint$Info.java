package ru.aldera.hivetaxidriverapp.network.models;

import com.google.gson.annotations.SerializedName;

/**
 * Porch, flat and comment, read from the JSON in WS_AddressPoint.info.
 */
public class WS_AddressPoint$Info {
    @SerializedName("porch")
    public String porch;

    @SerializedName("flat")
    public String flat;

    @SerializedName("comment")
    public String comment;
}
