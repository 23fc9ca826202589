/*
 * Gson-mapped country entry whose four fields all carry @Expose and use their own names as JSON
 * keys.
 */
package ru.aldera.hivetaxidriverapp.ui.registration.common;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CountryItem {
    @Expose
    @SerializedName("id")
    public long id;
    @Expose
    @SerializedName("name")
    public String name;
    @Expose
    @SerializedName("countryId")
    public int countryId;
    @Expose
    @SerializedName("format")
    public String format;
}
