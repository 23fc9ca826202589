package ru.aldera.hivetaxidriverapp.network.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A department the driver works in: its cars and the driver's callsign there.
 */
public class WS_DriverDeparmentDto {
    @SerializedName("id")
    public long id;

    @SerializedName("cars")
    public List<WS_Car> cars;

    @SerializedName("callSign")
    public String callSign;
}
