package ru.aldera.hivetaxidriverapp.network.models;

import com.google.gson.annotations.SerializedName;

/**
 * The client tariff of an order. typeId 1 is a fixed price, 2 the taximeter, 3 "at least".
 */
public class WS_Tariff {
    @SerializedName("id")
    public long id;

    @SerializedName("shortName")
    public String shortName;

    @SerializedName("typeId")
    public int typeId;

    public int getTypeId() {
        return typeId;
    }
}
