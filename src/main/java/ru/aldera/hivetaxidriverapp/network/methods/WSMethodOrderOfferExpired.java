/*
 * Handles the expiry of an order offer by clearing the current order. When there is no error, it
 * also posts BusUpdateOrderStatusResult with null and 0.
 */
package ru.aldera.hivetaxidriverapp.network.methods;

import com.google.gson.annotations.SerializedName;

import ru.aldera.hivetaxidriverapp.App;
import ru.aldera.hivetaxidriverapp.AppServices;
import ru.aldera.hivetaxidriverapp.bus.BusUpdateOrderStatusResult;
import ru.aldera.hivetaxidriverapp.network.WSMessage;

/**
 * Called when an order offer expires
 */
public class WSMethodOrderOfferExpired extends WSMessage {
    private class Params {
    }

    @SerializedName("params")
    Params params;

    @Override
    public void handle() {
        super.handle();
        // This runs before the error check, so an error reply still clears the current order.
        AppServices.getDriverData().orderList.clearCurrent();
        if (error == null)
            App.instance.getBus().post(new BusUpdateOrderStatusResult(null, 0L));
    }
}
