package ru.aldera.hivetaxidriverapp.network;

import com.google.gson.annotations.SerializedName;

/**
 * One named config entry. Only the typed values present in the JSON are set.
 */
public class WSSessionGetConfigs$ConfigValue {
    @SerializedName("name")
    public String name;

    @SerializedName("numberValue")
    public Double numberValue;

    @SerializedName("stringValue")
    public String stringValue;

    @SerializedName("booleanValue")
    public Boolean booleanValue;

    @SerializedName("dateValue")
    public String dateValue;
}
