package ru.aldera.hivetaxidriverapp.network.models;

import com.google.gson.annotations.SerializedName;

/**
 * One entry of the order history: the action id and its ISO-8601 date.
 */
public class WS_OrderAction {
    @SerializedName("id")
    public int id;

    @SerializedName("date")
    public String date;
}
