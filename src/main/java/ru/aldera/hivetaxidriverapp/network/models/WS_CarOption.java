package ru.aldera.hivetaxidriverapp.network.models;

import com.google.gson.annotations.SerializedName;

/**
 * One car option and whether it is switched on.
 */
public class WS_CarOption {
    @SerializedName("id")
    public long id;

    @SerializedName("name")
    public String name;

    @SerializedName("checked")
    public boolean checked;
}
