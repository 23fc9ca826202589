/*
 * Sends a decline for an order, first marking the matching local order as waiting if it is in the
 * order list. The reply only hides progress and runs the base error handling.
 */
package ru.aldera.hivetaxidriverapp.network;

import ru.aldera.hivetaxidriverapp.App;
import ru.aldera.hivetaxidriverapp.AppServices;
import ru.aldera.hivetaxidriverapp.bus.BusHideProgress;
import ru.aldera.hivetaxidriverapp.model.RideOrder;

public class WSOrderDecline extends WSMessage {
    public static void request(long orderId) {
        RideOrder order = AppServices.getDriverData().orderList.findById(orderId);
        if (order != null) {
            order.waiting = true;
        }

        AppServices.getWsClient().sendRequest(new WSOrderDecline$Request(orderId));
    }

    @Override
    public void handle() {
        App.instance.getBus().post(new BusHideProgress());
        super.handle();
    }
}
