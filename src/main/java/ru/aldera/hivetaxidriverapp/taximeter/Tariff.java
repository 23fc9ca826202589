/*
 * Base for Gson-serialized tariffs, holding code, name and revision under short keys. Each
 * subclass names its type and builds its pricing strategy.
 */
package ru.aldera.hivetaxidriverapp.taximeter;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

public abstract class Tariff {
    @SerializedName("a1002")
    public int code;

    @SerializedName("a1003")
    public String name;

    @SerializedName("a1004")
    public Integer revision;

    public abstract String getType();
    public abstract TariffStrategy createStrategy();

    /**
     * Only "classic" is recognised; any other type gives null, and type must not be null.
     */
    public static Tariff fromJson2(String type, String json) {
        if (type.equals("classic")) {
            return new Gson().fromJson(json, ClassicTariff.class).normalize();
        }
        return null;
    }
}
