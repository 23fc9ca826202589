package ru.aldera.hivetaxidriverapp.network.rest;

import com.google.gson.annotations.SerializedName;

/**
 * Reply to a request for a confirmation call; null error means the call was ordered.
 */
public class HRCallLoginResult {
    @SerializedName("error")
    public HRError error;
}
