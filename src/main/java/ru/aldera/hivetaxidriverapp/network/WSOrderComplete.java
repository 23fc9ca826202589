/*
 * Sends the order-complete request and handles its reply. request() marks the local order as
 * waiting, sends the trip data and finishes the reporter's track. On a successful reply, handle()
 * posts a "complete" status result and asks for a fresh balance.
 */
package ru.aldera.hivetaxidriverapp.network;

import java.math.BigDecimal;

import ru.aldera.hivetaxidriverapp.App;
import ru.aldera.hivetaxidriverapp.AppServices;
import ru.aldera.hivetaxidriverapp.bus.BusHideProgress;
import ru.aldera.hivetaxidriverapp.bus.BusUpdateOrderStatusResult;
import ru.aldera.hivetaxidriverapp.model.RideOrder;
import ru.aldera.hivetaxidriverapp.taximeter.TaximeterTrip;

public class WSOrderComplete extends WSMessage {
    /**
     * Holds the order id of the latest request, and handle() reports this value in its status
     * result.
     */
    private static long id;

    public static void request(long orderId, TaximeterTrip trip, TaximeterTrip contractorTrip, BigDecimal costCorrection) {
        id = orderId;

        RideOrder order = AppServices.getDriverData().orderList.findById(id);
        if (order != null) {
            order.waiting = true;
        }

        AppServices.getWsClient().sendRequest(new WSOrderComplete$Request(orderId, trip, contractorTrip, costCorrection));
        // The track is finished right after sending, without waiting for the reply.
        AppServices.getTaximeterReporter().finishTrack(orderId);
    }

    @Override
    public void handle() {
        App.instance.getBus().post(new BusHideProgress());
        super.handle();

        if (error == null) {
            App.instance.getBus().post(new BusUpdateOrderStatusResult("complete", id));
            WSAccountGetBalance.request();
        }
    }
}
