/*
 * Sends a late-arrival time for an order. The reply hides progress, runs the base error handling
 * and, only when no error came back, posts a late-arrival event.
 */
package ru.aldera.hivetaxidriverapp.network;

import ru.aldera.hivetaxidriverapp.App;
import ru.aldera.hivetaxidriverapp.AppServices;
import ru.aldera.hivetaxidriverapp.bus.BusHideProgress;
import ru.aldera.hivetaxidriverapp.bus.BusOrderLateArrival;

public class WSOrderLateArrival extends WSMessage {

    public static void request(long orderId, long lateArrivalTime) {
        AppServices.getWsClient().sendRequest(new WSOrderLateArrival$Request(orderId, lateArrivalTime));
    }

    @Override
    public void handle() {
        App.instance.getBus().post(new BusHideProgress());
        super.handle();

        if (error == null) {
            App.instance.getBus().post(new BusOrderLateArrival());
        }
    }


}
