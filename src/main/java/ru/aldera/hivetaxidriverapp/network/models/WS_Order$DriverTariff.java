package ru.aldera.hivetaxidriverapp.network.models;

import com.google.gson.annotations.SerializedName;

/**
 * What the driver gets for the order: a fixed sum or a percent; undefined when neither is known.
 */
public class WS_Order$DriverTariff {
    @SerializedName("fixed")
    public Float fixed;

    @SerializedName("percent")
    public Float percent;

    @SerializedName("undefined")
    public Boolean undefined;
}
