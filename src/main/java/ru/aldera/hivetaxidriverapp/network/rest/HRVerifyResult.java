/*
 * Verify reply: error is read from "error" and stays null when the reply has none.
 */
package ru.aldera.hivetaxidriverapp.network.rest;

import com.google.gson.annotations.SerializedName;

public class HRVerifyResult {
    @SerializedName("error")
    public HRError error;
}
