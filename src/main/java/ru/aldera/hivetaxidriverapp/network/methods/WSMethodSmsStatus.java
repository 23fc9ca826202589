/*
 * Handles a server message that reports the SMS status of an order. The order is found by id in
 * the driver's order list, and BusUpdateOrders, carrying a one-element id set, tells listeners to
 * refresh that order.
 */
package ru.aldera.hivetaxidriverapp.network.methods;

import com.google.gson.annotations.SerializedName;

import java.util.HashSet;

import ru.aldera.hivetaxidriverapp.App;
import ru.aldera.hivetaxidriverapp.AppServices;
import ru.aldera.hivetaxidriverapp.bus.BusUpdateOrders;
import ru.aldera.hivetaxidriverapp.model.RideOrder;
import ru.aldera.hivetaxidriverapp.network.WSMessage;

public class WSMethodSmsStatus extends WSMessage {
    public class SmsStatus {
        public long orderId;
        public int  status;
    }

    @SerializedName("params")
    SmsStatus params;

    @Override
    public void handle() {
        super.handle();
        // This follows WSMethodCallStatus, but the status goes to smsStatus instead of callStatus.
        // Unknown orders are ignored and nothing is posted.
        RideOrder order = AppServices.getDriverData().orderList.findById(params.orderId);
        if (order != null) {
            order.smsStatus = params.status;

            // A fresh set is built for each message and holds only this order's id.
            HashSet<Long> order_ids = new HashSet<>();
            order_ids.add(params.orderId);
            App.instance.getBus().post(new BusUpdateOrders(order_ids));
        }
    }
}
