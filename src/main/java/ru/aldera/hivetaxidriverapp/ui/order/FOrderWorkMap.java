/*
 * Keeps one order in work on a Google map. onActivityCreated wires the buttons, asks for the map
 * asynchronously and fills the address and next-step texts. onMapReady then sets the camera
 * listeners, the route drawn by MapRouteManager and the driver marker. Almost every handler looks
 * the order up again by orderId in the driver's shared order list, so its actions follow the
 * latest status, and a missing order sends the screen back. Bus events refresh the texts on each
 * seconds tick or when this order changes, and remove the screen when the order is removed. The
 * route tracker leaves the bus when the view is destroyed.
 */
package ru.aldera.hivetaxidriverapp.ui.order;

import android.location.Location;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.hivetaxi.driver.kaptanist.R;
import com.squareup.otto.Subscribe;

import java.util.List;

import ru.aldera.hivetaxidriverapp.App;
import ru.aldera.hivetaxidriverapp.AppServices;
import ru.aldera.hivetaxidriverapp.bus.BusOnHamburgerPressed;
import ru.aldera.hivetaxidriverapp.bus.BusOrderForNavi;
import ru.aldera.hivetaxidriverapp.bus.BusOrderRemoved;
import ru.aldera.hivetaxidriverapp.bus.BusUPDSeconds;
import ru.aldera.hivetaxidriverapp.bus.BusUpdateOrders;
import ru.aldera.hivetaxidriverapp.model.RideOrder;
import ru.aldera.hivetaxidriverapp.network.WSConnectWithClient;
import ru.aldera.hivetaxidriverapp.network.WSConnectWithDispatcher;
import ru.aldera.hivetaxidriverapp.network.WSOrderArrived;
import ru.aldera.hivetaxidriverapp.network.WSOrderUnderway;
import ru.aldera.hivetaxidriverapp.ui.BaseArgsFragment;
import ru.aldera.hivetaxidriverapp.util.MapRouteManager;

/**
 * Order in work shown on the map, used instead of the taximeter and order screens when the
 * in-app navigator is chosen. The next button does the step the order's status asks for.
 */
public class FOrderWorkMap extends BaseArgsFragment implements OnMapReadyCallback {

    /**
     * The order id is the only argument; everything else about the order is read from the shared
     * order list each time it is needed.
     */
    public static BaseArgsFragment newInstance(long orderId) {
        return new FOrderWorkMap().withLong("id", orderId).withViewId(R.layout.f_order_work_map);
    }

    /**
     * Zero until onActivityCreated reads the "id" argument; every lookup and request uses it.
     */
    long orderId;
    /**
     * While on, every location change moves the camera. Any camera move by the user turns it off;
     * the my-location button turns it on again.
     */
    boolean followMode = true;
    boolean markerLocked = false;
    /**
     * Set only in onMapReady, so it is null until the map is ready. The camera helpers and
     * updateMarker check for that.
     */
    GoogleMap googleMap;
    List<LatLng> routePoints;

    /**
     * Created in onMapReady only when the order is found. It stays null if the map never became
     * ready, which onDestroyView allows for.
     */
    private MapRouteManager orderTracker;
    /**
     * Added on the first location and moved afterwards, so this screen adds at most one driver
     * marker to the map.
     */
    private Marker driverMarker;
    private TextView addressView;
    private TextView nextView;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (getArguments() != null) {
            orderId = getArguments().getLong("id");
        }
        View view = getView();
        view.findViewById(R.id.work_map_back).setOnClickListener(new WorkMapClickBackListener(this));
        view.findViewById(R.id.work_map_menu).setOnClickListener(new WorkMapClickMenuListener(this));
        view.findViewById(R.id.work_map_call_client).setOnClickListener(new WorkMapClickCallClientListener(this));
        view.findViewById(R.id.work_map_call_dispatcher).setOnClickListener(new WorkMapClickCallDispatcherListener(this));
        view.findViewById(R.id.work_map_navi).setOnClickListener(new WorkMapClickNaviListener(this));
        view.findViewById(R.id.work_map_order_info).setOnClickListener(new WorkMapClickOrderInfoListener(this));
        view.findViewById(R.id.work_map_time_choice).setOnClickListener(new WorkMapClickTimeChoiceListener(this));
        addressView = (TextView) view.findViewById(R.id.work_map_tap);
        addressView.setOnClickListener(new WorkMapClickTapListener(this));
        nextView = (TextView) view.findViewById(R.id.work_map_next);
        nextView.setOnClickListener(new WorkMapClickNextListener(this));

        // The map arrives later in onMapReady. refreshOrder runs now, so the address and button
        // text show before the map is ready.
        SupportMapFragment f = (SupportMapFragment) getChildFragmentManager().findFragmentById(R.id.map);
        f.getMapAsync(this);
        refreshOrder();
    }

    @Override
    public void onMapReady(GoogleMap map) {
        // The callback can come after the fragment is no longer visible. In that case the map is
        // left untouched and googleMap stays null, so the helpers below do nothing.
        if (!isVisible()) {
            return;
        }
        googleMap = map;
        RideOrder order = AppServices.getDriverData().orderList.findById(orderId);
        // The order may have been removed while the map was loading. The screen is left instead of
        // drawing a route with no order.
        if (order == null) {
            onBackClicked();
            return;
        }
        googleMap.setOnCameraMoveStartedListener(new CameraMoveStartListener(this));
        googleMap.setOnMyLocationButtonClickListener(new MyLocationButtonListener(this));
        googleMap.setOnMyLocationChangeListener(new MyLocationChangeListener(this));
        googleMap.getUiSettings().setMyLocationButtonEnabled(true);
        orderTracker = new MapRouteManager(order, googleMap);
        if (!orderTracker.initMaps()) {
            orderTracker.showOrderRoute();
        }
        // Without a known last location, the map starts with no driver marker and the camera stays
        // where it is.
        Location lastLocation = App.instance.getLocationManager().lastLocation;
        if (lastLocation != null) {
            updateMarker(lastLocation);
            // moveCamera jumps without animation and keeps the current zoom, unlike
            // animateToLocation.
            moveCamera(googleMap, lastLocation);
        }
    }

    /**
     * Animates to zoom 17 with no tilt and the given bearing, so the map turns to the driver's
     * heading. It does nothing before the map is ready.
     */
    void animateToLocation(GoogleMap map, Location location, float bearing) {
        if (map != null) {
            LatLng target = new LatLng(location.getLatitude(), location.getLongitude());
            map.animateCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(target, 17, 0, bearing)));
        }
    }

    void moveCamera(GoogleMap map, Location location) {
        if (map != null) {
            map.moveCamera(CameraUpdateFactory.newLatLng(new LatLng(location.getLatitude(), location.getLongitude())));
        }
    }

    /**
     * Locations that arrive before the map is ready are not drawn.
     */
    void updateMarker(Location location) {
        if (googleMap == null) {
            return;
        }
        LatLng position = new LatLng(location.getLatitude(), location.getLongitude());
        if (driverMarker == null) {
            driverMarker = googleMap.addMarker(new MarkerOptions().position(position));
        } else {
            driverMarker.setPosition(position);
        }
    }

    /**
     * Shows the first point's address and names the next step: arrived for status 2, start trip
     * for status 3, finish for status 4.
     */
    private void refreshOrder() {
        // A missing order leaves the texts as they were. Removal of the screen is left to
        // onBusOrderRemoved.
        RideOrder order = AppServices.getDriverData().orderList.findById(orderId);
        if (order == null) {
            return;
        }
        addressView.setText(order.startAddress);
        // Any other status leaves the button with its previous text.
        switch (order.orderStatus) {
            case 2:
                nextView.setText(R.string.work_map_arrived);
                break;
            case 3:
                nextView.setText(R.string.work_map_start_trip);
                break;
            case 4:
                nextView.setText(R.string.work_map_finish);
                break;
        }
    }

    /**
     * Goes through the activity's back handling, the same path as the hardware back key.
     */
    void onBackClicked() {
        getWorkActivity().onBackPressed();
    }

    void onMenuClicked() {
        App.instance.getBus().post(new BusOnHamburgerPressed());
    }

    void onCallClientClicked() {
        WSConnectWithClient.request(orderId);
    }

    void onCallDispatcherClicked() {
        WSConnectWithDispatcher.request(orderId);
    }

    void onNaviClicked() {
        RideOrder order = AppServices.getDriverData().orderList.findById(orderId);
        // Posts the order as it stands in the list at this moment.
        App.instance.getBus().post(new BusOrderForNavi(order));
    }

    /**
     * Status 2 reports arrival (only in range), status 3 starts the trip and status 4 opens the
     * taximeter's finish flow.
     */
    void onNextClicked() {
        // Read again on each click, so the step follows the status as it is now, not as it was
        // when the screen opened.
        RideOrder order = AppServices.getDriverData().orderList.findById(orderId);
        if (order == null) {
            onBackClicked();
            return;
        }
        switch (order.orderStatus) {
            case 2:
                // Progress shows only when a request is sent. Example: an assigned order out of
                // range only gets a toast, and nothing goes to the server.
                if (order.isInRange()) {
                    getWorkActivity().showProgress();
                    WSOrderArrived.request(orderId);
                } else {
                    showToast(getString(R.string.you_are_so_far));
                }
                break;
            case 3:
                getWorkActivity().showProgress();
                WSOrderUnderway.request(orderId);
                break;
            // Status 4 sends no request here and goes straight to the taximeter. Any status other
            // than 2, 3 or 4 makes the button do nothing.
            case 4:
                getWorkActivity().replaceInfoFragment(FTaximeter.newInstanceWithFinish(orderId, true));
                break;
        }
    }

    /**
     * Opens the order's own screen: the taximeter for status 4, the order in work otherwise.
     */
    void onOrderInfoClicked() {
        RideOrder order = AppServices.getDriverData().orderList.findById(orderId);
        if (order == null) {
            onBackClicked();
        } else if (order.orderStatus == 4) {
            getWorkActivity().replaceInfoFragment(FTaximeter.newInstance(orderId));
        } else {
            getWorkActivity().replaceInfoFragment(V3FOrderWork.newInstance(orderId));
        }
    }

    /**
     * A tap on the address turns follow mode on and brings the camera back to the driver.
     */
    void onTapClicked() {
        // Follow mode turns on even when no location is known yet. The camera only moves when a
        // last location exists.
        followMode = true;
        Location lastLocation = App.instance.getLocationManager().lastLocation;
        if (lastLocation != null) {
            // Uses the last fix's own bearing, so the map turns to the driver's heading at that
            // fix.
            animateToLocation(googleMap, lastLocation, lastLocation.getBearing());
        }
    }

    void onTimeChoiceClicked() {
        // FOrderLateArrival returns to the order's screen once it is closed or the server answers.
        getWorkActivity().showLateArrival(orderId);
    }

    @Subscribe
    public void onBusUPDSeconds(BusUPDSeconds eve) {
        // Refreshes on every BusUPDSeconds event, as well as on updates to this order.
        refreshOrder();
    }

    @Subscribe
    public void onBusUpdateOrders(BusUpdateOrders eve) {
        // Updates that only touch other orders are ignored.
        if (eve.ids.contains(orderId)) {
            refreshOrder();
        }
    }

    @Subscribe
    public void onBusOrderRemoved(BusOrderRemoved eve) {
        if (eve.orderId == orderId) {
            // The order is gone, so the screen removes itself rather than keep showing it.
            getWorkActivity().removeFragment(this);
        }
    }

    @Override
    public void onDestroyView() {
        // Ends the tracker's bus registration together with the view. The tracker is null when the
        // map never became ready or the order was missing.
        if (orderTracker != null) {
            orderTracker.unregisterBus();
        }
        super.onDestroyView();
    }
}
