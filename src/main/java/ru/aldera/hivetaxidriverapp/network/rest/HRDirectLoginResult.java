package ru.aldera.hivetaxidriverapp.network.rest;

import com.google.gson.annotations.SerializedName;

/**
 * Reply to the login code check: on success the identity and secret of the session signature.
 */
public class HRDirectLoginResult {
    @SerializedName("error")
    public HRError error;

    @SerializedName("result")
    public Result result;

    public static class Result {
        @SerializedName("identity")
        public String identity;

        @SerializedName("secret")
        public String secret;
    }
}
