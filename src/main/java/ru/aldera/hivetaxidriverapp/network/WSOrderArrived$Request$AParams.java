/*
 * Holds the order id for the arrived request; Gson writes it under the key "id", not "orderId".
 */
package ru.aldera.hivetaxidriverapp.network;

import com.google.gson.annotations.SerializedName;

/**
 * Parameters of "Order.arrived".
 */
public class WSOrderArrived$Request$AParams extends WSRequest$Params {
    @SerializedName("id")
    public long orderId;

    public WSOrderArrived$Request$AParams(long orderId) {
        this.orderId = orderId;
    }
}
