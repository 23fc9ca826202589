package ru.aldera.hivetaxidriverapp.network.rest;

import com.google.gson.annotations.SerializedName;

/**
 * Reply to a phone login request; null error means the SMS code was sent.
 */
public class HRLoginResult {
    @SerializedName("error")
    public HRError error;
}
