/*
 * Holds the order id for the decline request; Gson writes it under the key "id", not "orderId".
 */
package ru.aldera.hivetaxidriverapp.network;

import com.google.gson.annotations.SerializedName;

/**
 * Parameters of "Order.decline".
 */
public class WSOrderDecline$Request$AParams extends WSRequest$Params {
    @SerializedName("id")
    public long orderId;

    public WSOrderDecline$Request$AParams(long orderId) {
        this.orderId = orderId;
    }
}
