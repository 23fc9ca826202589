/*
 * Holds the order id for the try-apply request; Gson writes it under the key "id", not "orderId".
 */
package ru.aldera.hivetaxidriverapp.network;

import com.google.gson.annotations.SerializedName;

/**
 * Parameters of "Order.tryApply".
 */
public class WSOrderTryApply$Request$AParams extends WSRequest$Params {
    @SerializedName("id")
    public long orderId;

    public WSOrderTryApply$Request$AParams(long orderId) {
        this.orderId = orderId;
    }
}
