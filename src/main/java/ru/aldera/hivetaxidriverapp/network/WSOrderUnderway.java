/*
 * Sends the underway request for an order id. The reply hides progress, runs the base error
 * handling, and only on success posts a status result with no status and order id 0.
 */
package ru.aldera.hivetaxidriverapp.network;

import ru.aldera.hivetaxidriverapp.App;
import ru.aldera.hivetaxidriverapp.AppServices;
import ru.aldera.hivetaxidriverapp.bus.BusHideProgress;
import ru.aldera.hivetaxidriverapp.bus.BusUpdateOrderStatusResult;

public class WSOrderUnderway extends WSMessage {
    public static void request(long orderId) {
        AppServices.getWsClient().sendRequest(new WSOrderUnderway$Request(orderId));
    }

    @Override
    public void handle() {
        App.instance.getBus().post(new BusHideProgress());
        super.handle();

        if (error == null) {
            App.instance.getBus().post(new BusUpdateOrderStatusResult(null, 0l));
        }
    }
}
