package ru.aldera.hivetaxidriverapp.ui.order;

import android.util.Log;

import com.google.android.gms.maps.model.LatLng;
import com.google.gson.Gson;
import com.squareup.otto.Subscribe;

import ru.aldera.hivetaxidriverapp.App;
import ru.aldera.hivetaxidriverapp.AppServices;
import ru.aldera.hivetaxidriverapp.BaseAddressHandler;
import ru.aldera.hivetaxidriverapp.bus.BusAddressFindNearest;
import ru.aldera.hivetaxidriverapp.bus.BusAlias;
import ru.aldera.hivetaxidriverapp.model.RideOrder;
import ru.aldera.hivetaxidriverapp.network.models.WS_Address;

/**
 * Turns the last known location into an address for one order and reports to the callback
 * according to the order's state.
 */
public class OrderAddressLoader extends BaseAddressHandler {

    private OrderActionCallback callback;
    private long orderId;
    private boolean geocodeStarted;
    private int orderState = 0;

    /**
     * Registers on the bus before loading because the answer arrives through bus events.
     */
    public void start(OrderActionCallback callback, long orderId) {
        this.callback = callback;
        this.orderId = orderId;

        App.instance.getBus().register(this);

        loadOrder(orderId);
    }

    private void loadOrder(long orderId) {
        RideOrder order = AppServices.getDriverData().orderList.findById(orderId);
        // Geocoding runs only when settings are enabled and the order is completed. Otherwise
        // the finish proceeds and the loader unregisters.
        if (AppServices.getDriverData().config.isDestinationCorrectionOffer() && order.completed) {

            LatLng location = App.instance.getLocationManager().getLatLng();
            // With no known location nothing is requested, the missing fix is reported and the
            // loader stops listening.
            if (location == null) {
                callback.onNoLocationFix();
                App.instance.getBus().unregister(this);
            } else {
                orderState = order.getOrderState();
                Log.d("hghgb", "typeGeocode = val");
                // geocodeStarted is never reset, so one loader sends at most one request.
                if (!geocodeStarted) {
                    geocodeStarted = true;
                    requestAddress(location, getClass().getName());
                }
            }
        } else {
            callback.proceedToFinish();
            App.instance.getBus().unregister(this);
        }
    }

    @Override
    public void onAddressResolved(WS_Address resolvedAddress) {
        Log.d("gfgghhg", "createRest");
        // Only handle answers to this loader's own request
        if (geocodeStarted && getClass().getName().equals(address)) {
            // Stops bus delivery before acting on the answer.
            App.instance.getBus().unregister(this);
            // The answer is dropped if the order was removed while waiting.
            if (AppServices.getDriverData().orderList.findById(orderId) != null) {
                // States 1 and 2 send the address as JSON with true or false. 3 reports a missing
                // fix, 4 proceeds to the finish, and any other state does nothing.
                switch (orderState) {
                    case 1:
                        callback.notifyOrderUpdate(orderId, true, new Gson().toJson(resolvedAddress));
                        break;

                    case 2:
                        callback.notifyOrderUpdate(orderId, false, new Gson().toJson(resolvedAddress));
                        break;
                    case 3:
                        callback.onNoLocationFix();
                        break;
                    case 4:
                        callback.proceedToFinish();
                        break;
                }
            }
        }
    }

    @Override
    @Subscribe
    public void onBusAlias(BusAlias alias) {
        super.onBusAlias(alias);
    }

    @Override
    @Subscribe
    public void onBusAddressFindNearest(BusAddressFindNearest nearest) {
        super.onBusAddressFindNearest(nearest);
    }

}
