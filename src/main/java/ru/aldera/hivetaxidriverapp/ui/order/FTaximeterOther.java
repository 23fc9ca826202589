/*
 * A fragment page for one order, identified by the id passed to newInstance, that lets the driver
 * add a route point at their current position and forwards finish, exempt, navigation and
 * page-switch taps. refreshAddAddressState sets addAddressEnabled from GPS fix quality and the
 * distance to the last route point. onAddPoint reads that flag and starts one geocode request.
 * onAddressResolved, matched by class name, sends the edited route through WSOrderEditRoute. Bus
 * handlers are gated by the resumed flag set in onResume and onPause, and exempt styling is shared
 * between updateLampState and greyOutBlockedExempt.
 */
package ru.aldera.hivetaxidriverapp.ui.order;

import android.app.AlertDialog;
import android.location.Location;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.google.android.gms.maps.model.LatLng;
import com.hivetaxi.driver.kaptanist.R;
import com.squareup.otto.Subscribe;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import ru.aldera.hivetaxidriverapp.App;
import ru.aldera.hivetaxidriverapp.AppServices;
import ru.aldera.hivetaxidriverapp.BaseAddressHandler;
import ru.aldera.hivetaxidriverapp.bus.BusAddressFindNearest;
import ru.aldera.hivetaxidriverapp.bus.BusAlias;
import ru.aldera.hivetaxidriverapp.bus.BusOrderEditRoute;
import ru.aldera.hivetaxidriverapp.bus.BusOrderForNavi;
import ru.aldera.hivetaxidriverapp.bus.BusOrdersDischargingChanged;
import ru.aldera.hivetaxidriverapp.bus.BusUpdateOrders;
import ru.aldera.hivetaxidriverapp.model.OrderAddress;
import ru.aldera.hivetaxidriverapp.model.RideOrder;
import ru.aldera.hivetaxidriverapp.network.WSOrderEditRoute;
import ru.aldera.hivetaxidriverapp.network.models.WS_ActivationInfo;
import ru.aldera.hivetaxidriverapp.network.models.WS_Address;
import ru.aldera.hivetaxidriverapp.network.models.WS_AddressPoint;
import ru.aldera.hivetaxidriverapp.ui.BaseArgsFragment;
import ru.aldera.hivetaxidriverapp.ui.order.addaddress.AddAddrActivity;
import ru.aldera.hivetaxidriverapp.util.ResourceUtils;

public class FTaximeterOther extends BaseAddressHandler {

    @InjectView(R.id.t_o_add_adress)
    View emptyView;

    @InjectView(R.id.ic_add_address)
    ImageView icAddAddress;

    @InjectView(R.id.ic_add_address_value)
    TextView addAddressValue;

    @InjectView(R.id.t_other_exempt_taximeter_text)
    TextView exemptTaximeter;

    @InjectView(R.id.t_other_exempt_taximeter_text_blok)
    TextView exemptTaximeterBlok;

    @InjectView(R.id.t_other_exempt_taximeter_text)
    TextView exemptText;

    @InjectView(R.id.ic_image_other_lamp)
    ImageView imageOtherLamp;

    @InjectView(R.id.cont_name_disallow_contractor)
    LinearLayout contNameDisallowContractor;

    /**
     * Set only by enableAddAddress and disableAddAddress; onAddPoint reads it right after
     * recomputing it.
     */
    private boolean addAddressEnabled = false;

    private long orderId;

    /**
     * True from the moment a geocode is requested until onAddressResolved consumes the answer, so
     * repeated taps send at most one request.
     */
    private boolean geocodeRequested;

    /**
     * Set to true in onResume and false in onPause; the bus handlers act only while it and
     * isVisible are both true.
     */
    private boolean resumed = false;

    public static BaseArgsFragment newInstance(long orderId) {
        // Stores the order id under the key "id", which onCreate reads back; without arguments
        // orderId stays 0.
        return new FTaximeterOther().withLong("id", orderId).withViewId(R.layout.f_taximeter_other);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            orderId = getArguments().getLong("id");
        }
    }

    @Override
    public void onDetach() {

        super.onDetach();
        try {
            // Reflection on the support Fragment's private child manager field; if that field name
            // is absent, the exception is rethrown unchecked and detaching crashes.
            Field childFragmentManager = Fragment.class.getDeclaredField("mChildFragmentManager");
            childFragmentManager.setAccessible(true);
            childFragmentManager.set(this, null);
        } catch (NoSuchFieldException e) {
            throw new RuntimeException(e);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The lamp and exempt styling is applied before the order lookup, so it is applied even
        // when the order is gone.
        updateLampState();

        RideOrder ride = AppServices.getDriverData().orderList.findById(orderId);
        if (ride == null && getWorkActivity() != null) {
            getWorkActivity().hideInfoFragment();
        }

        if (ride != null && getWorkActivity() != null) {
            // A completed order shows the disallow-contractor block and hides it otherwise.
            boolean periodicDischargDisabled = ride.completed;
            contNameDisallowContractor.setVisibility(periodicDischargDisabled ? View.VISIBLE : View.GONE);
            // The block overlay is shown only when greyOutBlockedExempt actually greyed the
            // control.
            if (greyOutBlockedExempt()) {
                exemptTaximeterBlok.setVisibility(View.VISIBLE);
            }
        }
    }

    @Subscribe
    public void onBusUpdateOrder(BusUpdateOrders event) {
        // Only updates that list this order's id trigger a recompute.
        if (event.ids.contains(orderId)) {
            refreshAddAddressState();
        }
    }

    final void refreshAddAddressState() {
        // Enabling first means the button stays enabled when there is no ride or no work activity
        // to evaluate.
        enableAddAddress();
        RideOrder ride = AppServices.getDriverData().orderList.findById(orderId);
        if (ride == null && getWorkActivity() != null) {
            getWorkActivity().hideInfoFragment();
        }

        if (ride != null && getWorkActivity() != null) {
            List<OrderAddress> addrs = ride.getPoints();
            // Requires getPoints to return at least one entry, since an empty list makes this
            // index -1.
            OrderAddress lastAddr = addrs.get(addrs.size() - 1);
            WS_AddressPoint address = lastAddr.getPoint();

            if (address == null) {
                disableAddAddress();
            } else if (AppServices.getDriverData().config.isDestinationCorrectionOffer() && ride.completed) {
                enableAddAddress();
            } else {
                WS_AddressPoint.GjPoint coords = address.point;
                if (coords == null) {
                    disableAddAddress();
                } else {
                    // The point uses the GeoJSON order, longitude first and latitude second.
                    double longitude = coords.coordinates[0];
                    double latitude = coords.coordinates[1];
                    Location lastLocation = App.instance.getLocationManager().lastLocation;

                    // A latitude of exactly 0 is treated as no fix. Adding stays enabled here, so
                    // onAddPoint can run its own location check and report it again.
                    if (lastLocation == null || lastLocation.getLatitude() == 0) {
                        // нет подключения
                        showLongToast(getString(R.string.no_connection_with_satellites));
                        enableAddAddress();

                    } else {
                        // Accuracy is in metres. A value at or above the location manager's
                        // maxAccuracy counts as a poor fix and is handled like having no fix.
                        if (lastLocation.getAccuracy() >= App.instance.getLocationManager().maxAccuracy) {
                            // плохая точность определения координат
                            showLongToast(getString(R.string.no_connection_with_satellites));
                            enableAddAddress();
                        } else {
                            float[] results = new float[1];
                            Location.distanceBetween(latitude, longitude,
                                    lastLocation.getLatitude(), lastLocation.getLongitude(), results);
                            // the point can be added only when the driver is over 150 m away from the last route point
                            if (results[0] > 150.0f) {
                                enableAddAddress();
                            } else {
                                disableAddAddress();
                            }
                        }
                    }
                }
            }
        }
    }

    @OnClick(R.id.t_other_add_point)
    public void onAddPoint() {
        RideOrder ride = AppServices.getDriverData().orderList.findById(orderId);
        if (ride == null) {
            getWorkActivity().hideInfoFragment();
        } else {
            // Recomputes the flag from the current location so a stale colour state is not
            // trusted.
            refreshAddAddressState();
            if (addAddressEnabled) {
                Location lastLocation = App.instance.getLocationManager().lastLocation;
                if (lastLocation == null || lastLocation.getLatitude() == 0) {
                    // нет подключения
                    showLongToast(getString(R.string.no_connection_with_satellites));
                } else {
                    if (lastLocation.getAccuracy() >= App.instance.getLocationManager().maxAccuracy) {
                        // плохая точность определения координат
                        showLongToast(getString(R.string.no_connection_with_satellites));
                    } else {

                        android.util.Log.d("hghgb", "typeGeocode = other");
                        if (!geocodeRequested) {
                            geocodeRequested = true;
                            // The class name serves as the request tag; onAddressResolved only
                            // accepts answers whose inherited address field holds this same name.
                            requestAddress(new LatLng(lastLocation.getLatitude(), lastLocation.getLongitude()),
                                    this.getClass().getName());
                        }
                    }
                }
            }
        }
    }

    // region events & handlers

    @Subscribe
    public void onBusOrdersDischargingChanged(BusOrdersDischargingChanged event) {
        // The lamp styling must come before greyOutBlockedExempt, because both colour the same
        // TextView (exemptText and exemptTaximeter share an id) and the grey must win.
        updateLampState();
        greyOutBlockedExempt();
    }

    /**
     * Greys the exempt control out while exempting is allowed but no activation info exists yet,
     * and says whether it did.
     */
    private boolean greyOutBlockedExempt() {
        // The same condition as onExemptClicked: exempting is always allowed in config, but
        // activationInfo is still null.
        if (!(AppServices.getDriverData().config.isAlwaysAllowed() && AppServices.getDriverData().activationInfo == null))
            return false;
        int disabledColor = AppServices.getSettings().pickByTheme(R.color.disabled_text_day, R.color.disabled_text_night);
        exemptTaximeter.setTextColor(getColorCompat(disabledColor));
        ResourceUtils.tintImageView(imageOtherLamp, disabledColor);
        return true;
    }

    private void updateLampState() {
        boolean nightMode = !AppServices.getSettings().isLightTheme();
        // Night theme uses ic_other_lamp, and the light theme uses the lamp-off drawable.
        imageOtherLamp.setImageResource(nightMode? R.drawable.ic_other_lamp: R.drawable.ic_taximetr_lamp_off);
        int textColor = AppServices.getSettings().pickByTheme(R.color.text_main, R.color.night_text_main);
        // In night theme the text gets the link colour, so the themed main text colour only
        // applies in the light theme.
        exemptText.setTextColor(getColorCompat(!AppServices.getSettings().isLightTheme() ? R.color.text_link : textColor));

    }

    // endregion

    // region address

    @Override
    public void onResume() {
        super.onResume();

        resumed = true;
        // Recomputed on every resume because the driver may have moved while the page was hidden.
        refreshAddAddressState();
    }

    @Override
    public void onPause() {
        resumed = false;
        super.onPause();
    }

    @Override
    public void onAddressResolved(WS_Address address) {
        if (getClass().getName().equals(this.address) && geocodeRequested) {
            // Cleared before sending, so a later tap can start a new geocode even if the route
            // edit fails.
            geocodeRequested = false;
            RideOrder order = AppServices.getDriverData().orderList.findById(orderId);
            if (order != null) {
                sendRouteEdit(order, address);
            }
        }
    }

    @Override
    @Subscribe
    public void onBusAlias(BusAlias event) {
        if (isVisible() && resumed) {
            super.onBusAlias(event);
        }
    }

    @Override
    @Subscribe
    public void onBusAddressFindNearest(BusAddressFindNearest event) {
        if (isVisible() && resumed) {
            super.onBusAddressFindNearest(event);
        }
    }

    private void showErrorDialog(String s) {
        AlertDialog ad = new AlertDialog.Builder(getContext(), R.style.V3OrderDialog)
                .setMessage(s)
                .setCancelable(true)
                .setPositiveButton(R.string.ok, new OtherDialogConfirmListener(this))
                .create();
        ad.show();
    }

    @Subscribe
    public void onBusOrderEditRoute(BusOrderEditRoute event) {
        if (isVisible() && resumed) {
            showErrorDialog(getString(R.string.point_add_route));

        }
    }

    private void sendRouteEdit(RideOrder order, WS_Address address) {
        // These four name fields are nulled on the resolved address object itself before it goes
        // into the route.
        address.cityName = null;
        address.regionShortName = null;
        address.regionName = null;
        address.cityShortName = null;

        List<WS_Address> route = order.route.route;
        List<WS_Address> routeModern = new ArrayList<WS_Address>();
        // Works on a copy, so order.route.route itself is not changed by the edit.
        routeModern.addAll(route);

        // Example: for route [A, B] with an empty B the result is [A, X]; otherwise it is [A, B,
        // X].
        if (order.hasEmptyLastPoint()) {
            routeModern.set(routeModern.size() - 1, address);
        } else {
            routeModern.add(address);
        }

        // A progress indicator is shown before the request.
        getWorkActivity().showProgress();

        android.util.Log.d("hghgb", "routeModern = other");

        // Sends the whole modified route, not just the new point.
        WSOrderEditRoute.request(orderId, routeModern);

    }

    // endregion

    // region add address

    private void disableAddAddress() {
        // The disabled tint is the day colour regardless of theme, unlike enableAddAddress, which
        // picks the text colour by theme.
        ResourceUtils.tintImageView(icAddAddress, R.color.bg_disabled_day);
        addAddressValue.setTextColor(getColorCompat(R.color.bg_disabled_day));
        addAddressEnabled = false;
    }

    private void enableAddAddress() {
        ResourceUtils.tintImageView(icAddAddress, R.color.bg_ic_other_taxometr);
        int textColor = AppServices.getSettings().pickByTheme(R.color.text_main, R.color.night_text_main);
        addAddressValue.setTextColor(getColorCompat(textColor));
        addAddressEnabled = true;
    }

    @OnClick(R.id.t_o_add_adress)
    public void onAddAdress() {
        AddAddrActivity.start(getWorkActivity(), orderId);
    }

    // endregion

    @OnClick(R.id.t_o_show_taximeter)
    public void onShowTaximeter() {
        selectPage(0);
    }

    @OnClick(R.id.t_o_finish_taximeter)
    public void onFinishClicked() {
        getTaximeterFragment().onFinishClicked();
    }

    @OnClick(R.id.t_o_exempt_taximeter)
    public void onExemptClicked() {
        WS_ActivationInfo activationInfo = AppServices.getDriverData().activationInfo;
        // Forwards the tap unless exempting is always allowed and no activation info exists yet,
        // which is the state greyOutBlockedExempt shows as greyed.
        if (!AppServices.getDriverData().config.isAlwaysAllowed() || activationInfo != null) {
            getTaximeterFragment().onExemptClicked();
        }
    }

    private FTaximeter getTaximeterFragment() {
        // Casts whatever fragment occupies work_info_fragment_container in the activity, which
        // must be an FTaximeter, or this throws ClassCastException.
        return ((FTaximeter) getWorkActivity().getSupportFragmentManager().findFragmentById(R.id.work_info_fragment_container));
    }

    private void selectPage(int position) {
        // Uses the parent fragment's pager, unlike getTaximeterFragment; nothing happens when
        // there is no parent.
        FTaximeter taximeterFragment = (FTaximeter) getParentFragment();
        if (null != taximeterFragment)
            taximeterFragment.mViewPager.setCurrentItem(position, false);
    }

    @OnClick(R.id.t_o_show_order_info)
    public void onShowOrderWorkInfo() {
        // Page index 1 is the order-info page, and index 0 is the taximeter page used by
        // onShowTaximeter.
        selectPage(1);
    }

    @OnClick(R.id.t_o_show_navi)
    public void onShowNavi() {
        RideOrder order = AppServices.getDriverData().orderList.findById(orderId);
        // The order is posted even if findById returned null.
        App.instance.getBus().post(new BusOrderForNavi(order));
    }
}
