package ru.aldera.hivetaxidriverapp.network.rest;

import com.google.gson.annotations.SerializedName;

/**
 * Reply to a track upload; "xmlerror" means the server could not read the track.
 */
public class RespTrack {
    @SerializedName("response")
    public String response;
}
