/*
 * Holds the order id, written under "id", and the new route as a list of addresses; the list
 * reference is kept, not copied, so later changes to it show up here.
 */
package ru.aldera.hivetaxidriverapp.network;

import com.google.gson.annotations.SerializedName;

import java.util.List;
import ru.aldera.hivetaxidriverapp.network.models.WS_Address;

/**
 * Parameters of "Order.editRoute".
 */
public class WSOrderEditRoute$Request$AParams extends WSRequest$Params {
    @SerializedName("id")
    public long orderId;

    @SerializedName("route")
    public List<WS_Address> route;

    public WSOrderEditRoute$Request$AParams(long orderId, List<WS_Address> route) {
        this.orderId = orderId;
        this.route = route;
    }
}
