package ru.aldera.hivetaxidriverapp.network.methods;

import android.content.Intent;

import com.google.gson.annotations.SerializedName;

import ru.aldera.hivetaxidriverapp.App;
import ru.aldera.hivetaxidriverapp.AppServices;
import ru.aldera.hivetaxidriverapp.model.RideOrder;
import ru.aldera.hivetaxidriverapp.network.WSMessage;
import ru.aldera.hivetaxidriverapp.network.models.WS_Order;
import ru.aldera.hivetaxidriverapp.ui.ActivityWork;

/**
 * Offer an order to driver
 */
public class WSMethodOrderOffer extends WSMessage {
    private class Params {
        public WS_Order order;
        public int      offerId;
        public int      ttl;
    }

    @SerializedName("params")
    Params params;

    @Override
    public void handle() {
        super.handle();
        WS_Order order = params.order;
        // list type 3 holds the offered order
        RideOrder o = AppServices.getDriverData().orderList.updateFromOrder(order, 3);
        // updateFromOrder may return null. In that case no field is set and the offer screen is not
        // opened.
        if (o != null) {
            // offerId is kept in city. startTime is the offer deadline, now plus ttl on the config
            // clock.
            o.offerId         = String.valueOf(params.offerId);
            o.offerDeadline    = AppServices.getDriverData().config.getCurrentTime() + params.ttl * 1000L;
            // offerMillis is the time left in milliseconds. For example, a deadline 30000 ms past
            // the current time stores 30000.
            o.offerMillis = (int)(o.offerDeadline - AppServices.getDriverData().config.getCurrentTime());

            // The activity is started from the application context, so FLAG_ACTIVITY_NEW_TASK is
            // required. CLEAR_TOP reuses a running ActivityWork instead of stacking another one.
            Intent intent = new Intent(App.instance, ActivityWork.class);
            intent.setAction("SHOW_OFFER_ORDER");
            intent.putExtra("orderId", o.routeId);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            App.instance.startActivity(intent);
        }
    }
}
