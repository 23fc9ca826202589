package ru.aldera.hivetaxidriverapp.network.models;

import com.google.gson.annotations.SerializedName;

/**
 * A phone contact; value is the number.
 */
public class WS_Contact {
    @SerializedName("value")
    public String value;
}
