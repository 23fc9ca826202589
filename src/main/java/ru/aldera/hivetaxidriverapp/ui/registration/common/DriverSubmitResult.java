package ru.aldera.hivetaxidriverapp.ui.registration.common;

import com.google.gson.annotations.SerializedName;

import ru.aldera.hivetaxidriverapp.network.rest.HRError;

/**
 * Reply of the driver submit: the id of the new registration, used for the code check.
 */
public class DriverSubmitResult {
    @SerializedName("error")
    public HRError error;
    @SerializedName("result")
    public Result result;

    public static class Result {
        @SerializedName("driverId")
        public int driverId;
    }
}
