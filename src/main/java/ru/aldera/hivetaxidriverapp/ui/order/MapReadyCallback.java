/*
 * Receives the ready GoogleMap for a V3FOrderWork screen and, only while that screen is visible,
 * stores the map and builds a MapRouteManager for the screen's order. The order is looked up by
 * orderId in the driver's order list. When initMaps returns false, 10 dp padding is set on every
 * side and the route is drawn.
 */
package ru.aldera.hivetaxidriverapp.ui.order;

import android.util.Log;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;

import ru.aldera.hivetaxidriverapp.AppServices;
import ru.aldera.hivetaxidriverapp.model.RideOrder;
import ru.aldera.hivetaxidriverapp.util.MapRouteManager;
import ru.aldera.hivetaxidriverapp.util.TextFormatter;

class MapReadyCallback implements OnMapReadyCallback {
    final V3FOrderWork orderWork;

    MapReadyCallback(V3FOrderWork orderWork) {
        this.orderWork = orderWork;
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        // A map delivered after the screen is hidden is neither stored nor configured.
        if (orderWork.isVisible()) {
            orderWork.map = googleMap;
            RideOrder order = AppServices.getDriverData().orderList.findById(orderWork.orderId);

            if (order == null) {
                // The order has left the list, so instead of tracking it the toolbar action
                // handler runs.
                orderWork.onToolbarActionButtonClicked();
            } else {
                Log.d("erffgg", "MapsUtilites=");
                orderWork.orderTracker = new MapRouteManager(order, orderWork.map);
                if (!orderWork.orderTracker.initMaps()) {

                    int padding = TextFormatter.dpToPx(10);
                    orderWork.map.setPadding(padding, padding, padding, padding);

                    // No route could be shown, let the user zoom manually
                    if (!orderWork.orderTracker.showOrderRoute()) {
                        // Example: if showOrderRoute returns false, zoom buttons appear on the
                        // padded map.
                        orderWork.map.getUiSettings().setZoomControlsEnabled(true);
                    }
                }
            }
        }
    }
}
