/*
 * Sends a new route for an order only when the order id is found in the local order list;
 * otherwise nothing is sent. The reply hides progress, runs the base error handling and always
 * posts whether the edit succeeded.
 */
package ru.aldera.hivetaxidriverapp.network;

import android.util.Log;

import com.google.gson.Gson;

import java.util.List;

import ru.aldera.hivetaxidriverapp.App;
import ru.aldera.hivetaxidriverapp.AppServices;
import ru.aldera.hivetaxidriverapp.bus.BusHideProgress;
import ru.aldera.hivetaxidriverapp.bus.BusOrderEditRoute;
import ru.aldera.hivetaxidriverapp.network.models.WS_Address;

public class WSOrderEditRoute extends WSMessage {
    /**
     * Set only when a request is actually sent, and 0 until then.
     */
    static long requestedOrderId = 0;

    public static void request(long orderId, List<WS_Address> routeModern) {
        Log.d("hghgb","routeModern = "+new Gson().toJson(routeModern));
        if (AppServices.getDriverData().orderList.findById(orderId) != null) {
            requestedOrderId = orderId;
            AppServices.getWsClient().sendRequest(new WSOrderEditRoute$Request(orderId, routeModern));
        }
    }

    @Override
    public void handle() {
        App.instance.getBus().post(new BusHideProgress());
        super.handle();
        App.instance.getBus().post(new BusOrderEditRoute(error == null));
    }
}
