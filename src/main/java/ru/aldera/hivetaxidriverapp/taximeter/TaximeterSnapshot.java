package ru.aldera.hivetaxidriverapp.taximeter;

import com.google.gson.Gson;

/**
 * Stored form of a tariff: its type name plus its Gson JSON. The name lets Tariff.fromJson2 choose
 * the concrete type when reading back.
 */
public class TaximeterSnapshot {
    String name;
    String json;

    public TaximeterSnapshot(Tariff tariff)
    {
        this.name = tariff.getType();
        this.json = new Gson().toJson(tariff);
    }

    public static TaximeterSnapshot fromJson(String json)
    {
        return new Gson().fromJson(json, TaximeterSnapshot.class);
    }

    public String toJson()
    {
        return new Gson().toJson(this);
    }
}
