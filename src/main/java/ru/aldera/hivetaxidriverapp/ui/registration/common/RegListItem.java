package ru.aldera.hivetaxidriverapp.ui.registration.common;

import com.google.gson.annotations.SerializedName;

/**
 * One dictionary entry (brand, model, colour or body type).
 */
public class RegListItem {
    @SerializedName("id")
    public int id;
    @SerializedName("name")
    public String name;
}
