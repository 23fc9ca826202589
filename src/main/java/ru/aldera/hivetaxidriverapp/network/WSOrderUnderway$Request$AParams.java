/*
 * Holds the order id for the underway request; Gson writes it under the key "id", not "orderId".
 */
package ru.aldera.hivetaxidriverapp.network;

import com.google.gson.annotations.SerializedName;

/**
 * Parameters of "Order.underway".
 */
public class WSOrderUnderway$Request$AParams extends WSRequest$Params {
    @SerializedName("id")
    public long orderId;

    public WSOrderUnderway$Request$AParams(long orderId) {
        this.orderId = orderId;
    }
}
