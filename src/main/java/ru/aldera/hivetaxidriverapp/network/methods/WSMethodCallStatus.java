/*
 * Handles a server message carrying the call status of one order. The order is looked up by id in
 * the driver's order list, and its callStatus is overwritten. A BusUpdateOrders event then names
 * only that order so listeners can refresh it. Messages for orders not in the list are dropped
 * without any event.
 */
package ru.aldera.hivetaxidriverapp.network.methods;

import com.google.gson.annotations.SerializedName;

import java.util.HashSet;

import ru.aldera.hivetaxidriverapp.App;
import ru.aldera.hivetaxidriverapp.AppServices;
import ru.aldera.hivetaxidriverapp.bus.BusUpdateOrders;
import ru.aldera.hivetaxidriverapp.model.RideOrder;
import ru.aldera.hivetaxidriverapp.network.WSMessage;

public class WSMethodCallStatus extends WSMessage {

    public class CallStatus {
        public long orderId;
        public int  status;
    }

    @SerializedName("params")
    CallStatus params;

    @Override
    public void handle() {
        super.handle();
        RideOrder order = AppServices.getDriverData().orderList.findById(params.orderId);
        if (order != null) {
            order.callStatus = params.status;

            // A new one-element set is built for each message because BusUpdateOrders takes a set
            // of ids.
            HashSet<Long> ids = new HashSet<>();
            ids.add(params.orderId);
            App.instance.getBus().post(new BusUpdateOrders(ids));
        }
    }
}
