/*
 * Holds the order id, written under "id", and the late arrival time as a long under
 * "lateArrivalTime"; both values are sent as given, with no check.
 */
package ru.aldera.hivetaxidriverapp.network;

import com.google.gson.annotations.SerializedName;

/**
 * Parameters of "Order.lateArrival".
 */
public class WSOrderLateArrival$Request$AParams extends WSRequest$Params {
    @SerializedName("id")
    public long orderId;

    @SerializedName("lateArrivalTime")
    public long lateArrivalTime;

    public WSOrderLateArrival$Request$AParams(long orderId, long lateArrivalTime) {
        this.orderId = orderId;
        this.lateArrivalTime = lateArrivalTime;
    }
}
