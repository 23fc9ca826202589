/*
 * Sends a try-take request for an order id. The reply only hides progress and then runs the shared
 * error handling.
 */
package ru.aldera.hivetaxidriverapp.network;

import ru.aldera.hivetaxidriverapp.App;
import ru.aldera.hivetaxidriverapp.AppServices;
import ru.aldera.hivetaxidriverapp.bus.BusHideProgress;

public class WSOrderTryTake extends WSMessage {
    public static void request(long orderId) {
        AppServices.getWsClient().sendRequest(new WSOrderTryTake$Request(orderId));
    }

    @Override
    public void handle() {
        App.instance.getBus().post(new BusHideProgress());
        super.handle();
    }
}
