package ru.aldera.hivetaxidriverapp.network;

import com.google.gson.annotations.SerializedName;

/**
 * Server time as an ISO-8601 string with offset.
 */
public class WSSessionAuthTime$Result {
    @SerializedName("time")
    public String time;
}
