package ru.aldera.hivetaxidriverapp.network.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A client tariff offered for a free ride, with its options.
 */
public class WS_ClientTariff {
    @SerializedName("id")
    public long id;

    @SerializedName("name")
    public String name;

    @SerializedName("options")
    public List<WS_ClientTariffOption> options;
}
