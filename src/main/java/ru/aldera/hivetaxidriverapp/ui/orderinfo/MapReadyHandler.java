package ru.aldera.hivetaxidriverapp.ui.orderinfo;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;

import ru.aldera.hivetaxidriverapp.AppServices;
import ru.aldera.hivetaxidriverapp.model.RideOrder;
import ru.aldera.hivetaxidriverapp.util.MapRouteManager;
import ru.aldera.hivetaxidriverapp.util.TextFormatter;

class MapReadyHandler implements OnMapReadyCallback {


    final V3FOrderInfo orderInfo;


    MapReadyHandler(V3FOrderInfo orderInfo) {
        this.orderInfo  = orderInfo;
    }


    @Override
    public void onMapReady(GoogleMap map) {

        // The map may become ready after the screen is hidden, so nothing is done then.
        if ( orderInfo.isVisible() ) {

            RideOrder order = AppServices.getDriverData().orderList.findById(orderInfo.orderId);

            if ( order == null ) {

                // If the order is no longer stored, the extra fragment is removed instead of
                // drawing a map.
                orderInfo.removeExtraFragment();

            } else {

                orderInfo.mapController = new MapRouteManager(order, map);
                // Further setup runs only when initMaps returns false. initMaps has already
                // registered the manager on the bus.
                if ( !orderInfo.mapController.initMaps() ) {

                    try {
                        // 10 dp of padding on every side, converted to pixels.
                        int insets = TextFormatter.dpToPx(10);
                        map.setPadding(insets, insets, insets, insets);
                        // When the route is shown (showOrderRoute returns false), zoom controls are
                        // left untouched. If it is not shown or it throws, they are turned on.
                        if ( !orderInfo.mapController.showOrderRoute() )
                            return;

                    } catch ( Exception ex ) {
                        // no action
                    }
                    map.getUiSettings().setZoomControlsEnabled(true);

                }
            }
        }
    }
}
