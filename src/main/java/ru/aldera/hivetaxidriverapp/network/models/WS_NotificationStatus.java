package ru.aldera.hivetaxidriverapp.network.models;

import com.google.gson.annotations.SerializedName;

/**
 * State of an SMS or call notification of the client.
 */
public class WS_NotificationStatus {
    @SerializedName("status")
    public int status;
}
