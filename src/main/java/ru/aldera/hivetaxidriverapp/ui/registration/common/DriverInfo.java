package ru.aldera.hivetaxidriverapp.ui.registration.common;

import com.google.gson.annotations.SerializedName;

/**
 * The driver found by callsign: the car account then works on behalf of this worker.
 */
public class DriverInfo {
    @SerializedName("driver")
    public Driver driver;

    public static class Driver {
        @SerializedName("id")
        public long id;
    }
}
