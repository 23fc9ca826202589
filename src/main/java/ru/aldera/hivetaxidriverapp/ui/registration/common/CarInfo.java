package ru.aldera.hivetaxidriverapp.ui.registration.common;

import com.google.gson.annotations.SerializedName;

/**
 * The account's car as the server describes it.
 */
public class CarInfo {
    @SerializedName("brandName")
    public String brandName;
    @SerializedName("modelName")
    public String modelName;
    @SerializedName("colorName")
    public String colorName;
    @SerializedName("regnum")
    public String regnum;
}
