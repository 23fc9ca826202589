/*
 * Holds the order id for the try-take request; Gson writes it under the key "id", not "orderId".
 */
package ru.aldera.hivetaxidriverapp.network;

import com.google.gson.annotations.SerializedName;

/**
 * Parameters of "Order.tryTake".
 */
public class WSOrderTryTake$Request$AParams extends WSRequest$Params {
    @SerializedName("id")
    public long orderId;

    public WSOrderTryTake$Request$AParams(long orderId) {
        this.orderId = orderId;
    }
}
