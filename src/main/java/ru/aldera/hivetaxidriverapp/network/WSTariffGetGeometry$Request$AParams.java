/*
 * Holds the tariff id, which Gson writes as "tariffId" in the params of Tariff.getGeometry.
 */
package ru.aldera.hivetaxidriverapp.network;

import com.google.gson.annotations.SerializedName;

/**
 * Parameters of "Tariff.getGeometry".
 */
public class WSTariffGetGeometry$Request$AParams extends WSRequest$Params {
    @SerializedName("tariffId")
    public long tariffId;

    public WSTariffGetGeometry$Request$AParams(long tariffId) {
        this.tariffId = tariffId;
    }
}
