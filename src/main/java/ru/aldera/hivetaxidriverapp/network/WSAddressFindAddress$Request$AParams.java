/*
 * Holds the search text, city id and position for an address search; Gson writes each field under
 * the key in its SerializedName annotation.
 */
package ru.aldera.hivetaxidriverapp.network;

import com.google.gson.annotations.SerializedName;

import ru.aldera.hivetaxidriverapp.network.models.WS_Position;

/**
 * Parameters of "Address.findAddress".
 */
public class WSAddressFindAddress$Request$AParams extends WSRequest$Params {
    @SerializedName("text")
    public String text;

    @SerializedName("cityId")
    public long cityId;

    /**
     * Written under the key "position", not under the field name pos.
     */
    @SerializedName("position")
    public WS_Position pos;

    public WSAddressFindAddress$Request$AParams(String text, long cityId, WS_Position pos) {
        this.text = text;
        this.cityId = cityId;
        this.pos = pos;
    }
}
