/*
 * Holds the id of the order whose taximeter tariff is asked for, written by Gson under the key
 * "id".
 */
package ru.aldera.hivetaxidriverapp.network;

import com.google.gson.annotations.SerializedName;

/**
 * Parameters of "Order.getTariffForTaximeter".
 */
public class WSOrderTariffForTaximeter$Request$AParams extends WSRequest$Params {
    @SerializedName("id")
    public long orderId;

    public WSOrderTariffForTaximeter$Request$AParams(long orderId) {
        this.orderId = orderId;
    }
}
