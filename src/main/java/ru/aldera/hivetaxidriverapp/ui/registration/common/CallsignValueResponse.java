/*
 * Gson fills these two public fields from the reply's JSON, and a key missing from the reply
 * leaves its field null.
 */
package ru.aldera.hivetaxidriverapp.ui.registration.common;

import com.google.gson.annotations.SerializedName;

import ru.aldera.hivetaxidriverapp.network.rest.HRError;

/**
 * Reply of the car request.
 */
public class CallsignValueResponse {
    @SerializedName("error")
    public HRError error;
    @SerializedName("value")
    public CarInfo value;
}
