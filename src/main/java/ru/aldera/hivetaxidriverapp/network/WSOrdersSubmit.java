/*
 * Submits the chosen order ids and free-ride routes for a shift instance. After the base error
 * handling, the reply posts a submit event whether or not the server returned an error.
 */
package ru.aldera.hivetaxidriverapp.network;

import java.util.List;

import ru.aldera.hivetaxidriverapp.App;
import ru.aldera.hivetaxidriverapp.AppServices;
import ru.aldera.hivetaxidriverapp.bus.BusOrdersSubmit;
import ru.aldera.hivetaxidriverapp.network.models.WS_FreeRideRoute;

public class WSOrdersSubmit extends WSMessage {
    public static void request(long shiftInstanceId, List<Long> submitOrderIds, List<WS_FreeRideRoute> freeRideRoutes) {
        AppServices.getWsClient().sendRequest(new WSOrdersSubmit$Request(shiftInstanceId, submitOrderIds, freeRideRoutes));
    }

    @Override public void handle() {
        super.handle();
        App.instance.getBus().post(new BusOrdersSubmit());
    }
}
