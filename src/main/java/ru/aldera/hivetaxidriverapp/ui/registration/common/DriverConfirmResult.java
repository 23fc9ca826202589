package ru.aldera.hivetaxidriverapp.ui.registration.common;

import com.google.gson.annotations.SerializedName;

import ru.aldera.hivetaxidriverapp.network.rest.HRError;

/**
 * Reply of the SMS code check: the identity and secret of the new account.
 */
public class DriverConfirmResult {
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
