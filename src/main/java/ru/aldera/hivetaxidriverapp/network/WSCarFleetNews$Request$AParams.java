/*
 * Holds the limit the news request sends, written under the key "limit"; no range is checked here.
 */
package ru.aldera.hivetaxidriverapp.network;

import com.google.gson.annotations.SerializedName;

/**
 * Parameters of "CarFleet.news".
 */
public class WSCarFleetNews$Request$AParams extends WSRequest$Params {
    @SerializedName("limit")
    public int limit;

    public WSCarFleetNews$Request$AParams(int limit) {
        this.limit = limit;
    }
}
