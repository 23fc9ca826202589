/*
 * Holds the single active flag the discharging request sends, written by Gson under the key
 * "active".
 */
package ru.aldera.hivetaxidriverapp.network;

import com.google.gson.annotations.SerializedName;

/**
 * Parameters of "Orders.discharging".
 */
public class WSMethodOrdersDischarging$Request$AParams extends WSRequest$Params {
    @SerializedName("active")
    public boolean active;

    public WSMethodOrdersDischarging$Request$AParams(boolean active) {
        this.active = active;
    }
}
