/*
 * Lets the driver pick an address either by moving a map or by typing a search, and passes the
 * chosen address to the host activity, which must be an AdressMapsAbstract. Camera moves update
 * center and restart a timer. Nearest-address replies on the app bus fill the label and mark the
 * address resolved, while an empty reply falls back to the host's fetchAddress, and a BusAlias
 * event can also set the label at center. Typed queries go out through WSAddressFindAddress and
 * return as BusAddressFindAddress, which refills the addresses list behind the RecyclerView
 * adapter. Bus handlers act only while the fragment is visible, and registration lasts from
 * onCreateView to onDestroyView.
 */
package ru.aldera.hivetaxidriverapp.ui.order.shift_state_fre_ride;

import android.location.Location;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.UiSettings;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.TileOverlayOptions;
import com.hivetaxi.driver.kaptanist.R;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;

import ru.aldera.hivetaxidriverapp.App;
import ru.aldera.hivetaxidriverapp.AppServices;
import ru.aldera.hivetaxidriverapp.bus.BusAddressFindAddress;
import ru.aldera.hivetaxidriverapp.bus.BusAddressFindNearest;
import ru.aldera.hivetaxidriverapp.bus.BusAlias;
import ru.aldera.hivetaxidriverapp.model.OrderAddress;
import ru.aldera.hivetaxidriverapp.model.RideOrder;
import ru.aldera.hivetaxidriverapp.network.WSAddressFindAddress;
import ru.aldera.hivetaxidriverapp.network.WSAddressFindNearest;
import ru.aldera.hivetaxidriverapp.network.models.WS_Address;
import ru.aldera.hivetaxidriverapp.network.models.WS_AddressPoint;
import ru.aldera.hivetaxidriverapp.network.models.WS_Position;
import ru.aldera.hivetaxidriverapp.ui.navi.OsmTileProvider;
import ru.aldera.hivetaxidriverapp.ui.order.addaddress.AdressMapsAbstract;
import ru.aldera.hivetaxidriverapp.util.TextFormatter;

public class FFreeRideMap extends Fragment implements GoogleMap.OnCameraChangeListener, GoogleMap.OnMapClickListener, OnMapReadyCallback, AddressSelectionListener {
    /**
     * Read from the arguments in onActivityCreated and sent with every search request; it stays 0
     * when no arguments were set.
     */
    private long fareId;
    /**
     * Text of the address last applied or received as an alias, shown in aaAdressValue and passed
     * to showAddressEditor.
     */
    private String currentAddress;
    @InjectView(R.id.aa_adress_value)
    TextView aaAdressValue;
    private CountDownTimer cameraTimer;
    boolean pending = false;
    /**
     * Last camera target, first set by moveToLocation. Nearest-address fallbacks and BusAlias
     * addresses are built at this point.
     */
    LatLng center;
    GoogleMap googleMap;
    /**
     * Stored by searchAddress and returned through getSearchQuery.
     */
    private String lastSearchQuery;
    /**
     * Backing list of addressAdapter. filterAddresses and clearSearch change this same list in
     * place, so a notify on the adapter shows the new rows.
     */
    ArrayList<WS_Address> addresses;
    MAdressAdapter addressAdapter;
    @InjectView(R.id.mea_adress_list)
    RecyclerView meaAdressList;
    @InjectView(R.id.mea_clear_address)
    ImageView meaClearAddress;
    @InjectView(R.id.ic_search)
    ImageView icSearch;
    @InjectView(R.id.mea_search_address)
    public EditText meaSearchAddress;
    @InjectView(R.id.cont_search)
    public LinearLayout contSearch;
    @InjectView(R.id.set_focus)
    FrameLayout setFocus;

    /**
     * The id goes into the arguments under "fareId", the key onActivityCreated reads back.
     */
    public static FFreeRideMap newInstance(long fareId) {
        FFreeRideMap fragment = new FFreeRideMap();
        Bundle args = new Bundle();
        args.putLong("fareId", fareId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.f_map_add_edit_adress, container, false);
        ButterKnife.inject(this, view);
        // This registration is undone in onDestroyView; without it the @Subscribe handlers below
        // receive nothing.
        App.instance.getBus().register(this);
        // The map is a child fragment with id map inside the inflated layout, and onMapReady runs
        // later, once the map is available.
        SupportMapFragment supportMapFragment = (SupportMapFragment) this.getChildFragmentManager().findFragmentById(R.id.map);
        supportMapFragment.getMapAsync(this);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (this.getArguments() != null) {
            fareId = getArguments().getLong("fareId");
        }
        // Starts collapsed: the search container and clear icon are hidden and the search icon is
        // shown.
        resetSearchViews();
        addresses = new ArrayList<>();
        // The adapter receives this fragment as its AddressSelectionListener, so a tapped row
        // comes back to onAddressSelected.
        addressAdapter = new MAdressAdapter(addresses, this);
        meaAdressList.setAdapter(addressAdapter);
        meaAdressList.setLayoutManager(new LinearLayoutManager(AppServices.getContext()));
        // Both listeners receive the fragment itself, as the adapter does.
        meaSearchAddress.addTextChangedListener(new SearchTextWatcher(this));
        meaSearchAddress.setOnFocusChangeListener(new SearchFocusListener(this));
    }

    private void resetSearchViews() {
        meaClearAddress.setVisibility(View.GONE);
        icSearch.setVisibility(View.VISIBLE);
        contSearch.setVisibility(View.GONE);
    }

    @Override
    public void onAddressSelected(WS_Address address) {
        // An address with neither an alias nor the name flag is treated as partial. Its city and
        // street text, followed by a comma and space, goes back into the search box with the
        // cursor at the end, and awaitingSingleResult lets the next reply apply itself if it holds
        // exactly one match. For example, city "A" and street "B" give the text "A, B, ".
        if (address.getAlias() == null && !address.isName()) {
            searchActive = true;
            awaitingSingleResult = true;
            meaSearchAddress.setText(String.format("%s, %s, ", address.getCitySettlementString(), address.getStringAdressSearsh()));
            meaSearchAddress.setSelection(meaSearchAddress.getText().length());
        } else {
            // applyAddress has set currentAddress before it put that text into the alias.
            applyAddress(address);
            getHostActivity().hideKeyboard(meaSearchAddress);
            getHostActivity().showAddressEditor(currentAddress);
        }
    }

    @Override
    public String getSearchQuery() {
        return lastSearchQuery;
    }

    /**
     * Sends the query with the last known device position, or with null when there is no fix yet;
     * the reply arrives as BusAddressFindAddress.
     */
    void searchAddress(String query) {
        lastSearchQuery = query;
        WS_Position userLocation = null;
        Location l = App.instance.getLocationManager().lastLocation;
        if (l != null) {
            userLocation = new WS_Position(l.getLatitude(), l.getLongitude());
        }
        WSAddressFindAddress.request(query, fareId, userLocation);
    }

    @Subscribe
    public void onBusAddressFindAddress(BusAddressFindAddress bus) {
        // Replies arriving while the fragment is hidden are dropped, as are null or empty results,
        // which leave the current list unchanged.
        if (this.isVisible()) {
            List<WS_Address> adresses = bus.result;
            if (adresses == null) {
                return;
            }
            if (adresses.size() == 0) {
                return;
            }
            filterAddresses(adresses);
            // The size test and get(0) use the filtered list, not the raw result.
            if (awaitingSingleResult && addresses.size() == 1) {
                applyAddress(addresses.get(0));
                getHostActivity().hideKeyboard(meaSearchAddress);
                getHostActivity().showAddressEditor(currentAddress);
            } else {
                addressAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Rebuilds addresses from result, dropping entries with no point or with an empty label. When
     * an alias exists, the label is the alias and the search text joined by a newline, so only
     * alias-less entries can be dropped for empty text; for example, alias "Home" with empty text
     * gives "Home\n" and is kept.
     */
    private void filterAddresses(List<WS_Address> result) {
        if (addresses == null) {
            addresses = new ArrayList<>();
        } else {
            addresses.clear();
        }
        String s;
        for (WS_Address address : result) {
            s = address.getStringAdressSearsh();
            if (address.getAlias() != null) {
                s = address.getAlias() + "\n" + s;
            }
            if (address.point == null || "".equals(s)) {
                continue;
            }
            addresses.add(address);
        }
    }

    @OnClick(R.id.mea_clear_address)
    public void onClearClick() {
        clearSearch();
        focusSearch();
    }

    /**
     * Search-state flags: clearSearch resets all three, onAddressSelected sets two of them, and
     * onBusAddressFindAddress reads awaitingSingleResult.
     */
    boolean searchActive = false;
    int selectionIndex = 0;
    boolean awaitingSingleResult = false;

    final void clearSearch() {
        awaitingSingleResult = false;
        searchActive = false;
        selectionIndex = 0;
        // Expects addresses to exist already, which onActivityCreated ensures.
        addresses.clear();
        meaSearchAddress.setText("");
        meaSearchAddress.setSelection(meaSearchAddress.getText().length());
        if (addressAdapter != null) {
            addressAdapter.notifyDataSetChanged();
        }
    }

    private void focusSearch() {
        resetSearchViews();
        getHostActivity().hideKeyboard(meaSearchAddress);
        // Moving focus to the setFocus frame takes it off the search field.
        setFocus.requestFocus();
    }


    @Override
    public void onCameraChange(CameraPosition cameraPosition) {
        // The first change after setup turns on the my-location button and layer that onMapReady
        // left off, and starts the location timer. Every change then restarts the camera timer, so
        // that timer can finish only after the camera stops moving.
        if (googleMap != null) {
            center = cameraPosition.target;
            if (!googleMap.getUiSettings().isMyLocationButtonEnabled()) {
                googleMap.getUiSettings().setMyLocationButtonEnabled(true);
                googleMap.setMyLocationEnabled(true);
                startMyLocationTimer();
            }
            if (cameraTimer != null) {
                cameraTimer.cancel();
            }
            startCameraTimer();
        }
    }

    private CountDownTimer myLocationTimer;

    /**
     * Any running timer is cancelled first, so at most one exists; it is built with the values
     * 10000 and 10.
     */
    private void startMyLocationTimer() {
        if (myLocationTimer != null) {
            myLocationTimer.cancel();
        }
        long millis = 10000;
        myLocationTimer = new MyLocationTimer(FFreeRideMap.this, millis, 10);
        myLocationTimer.start();
    }

    @Override
    public void onPause() {
        // The action bar is shown before the fragment pauses and hidden again on resume.
        getHostActivity().showActionBar();
        super.onPause();
    }

    @Override
    public void onResume() {
        getHostActivity().hideActionBar();
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        // Views are released, bus events stop, and both timers are cancelled so that neither keeps
        // running after the views are gone.
        ButterKnife.reset(this);
        App.instance.getBus().unregister(this);
        if (cameraTimer != null) {
            cameraTimer.cancel();
        }
        if (myLocationTimer != null) {
            myLocationTimer.cancel();
        }
        super.onDestroyView();
    }

    /**
     * Each call cancels the previous timer and starts a new one with the values 1000 and 1, so
     * rapid camera changes keep replacing it.
     */
    private void startCameraTimer() {
        if (cameraTimer != null) {
            cameraTimer.cancel();
        }
        cameraTimer = new CameraDebounceTimer(FFreeRideMap.this, 1000, 1);
        cameraTimer.start();
    }

    /**
     * Asks for the address nearest to a point; the answer arrives as BusAddressFindNearest.
     */
    void findNearestAddress(LatLng center) {
        WSAddressFindNearest.request(center.latitude, center.longitude);
    }

    private boolean addressResolved = false;

    @Subscribe
    public void onBusAddressFindNearest(BusAddressFindNearest bus) {
        // When the reply holds at least one address, the first one is applied and confirmation is
        // allowed. A null or empty reply asks the host to resolve center itself instead, and
        // addressResolved keeps its value.
        if (this.isVisible()) {
            List<WS_Address> result = bus.result;
            if (result == null) {
                getHostActivity().fetchAddress(center.latitude, center.longitude);
            } else if (result.size() == 0) {
                getHostActivity().fetchAddress(center.latitude, center.longitude);
            } else {
                applyAddress(result.get(0));
                addressResolved = true;
            }
        }
    }

    /**
     * Shows the address text and clears the city and region fields on the object passed in. It
     * then sets the point's alias to that text, or to a fixed placeholder when the text is empty,
     * before handing the object to the host. address.point must be non-null.
     */
    private void applyAddress(WS_Address address) {
        currentAddress = address.getStringAdressSearsh();
        aaAdressValue.setText(currentAddress);
        address.cityName = null;
        address.regionShortName = null;
        address.regionName = null;
        address.cityShortName = null;
        address.point.alias = "".equals(currentAddress) ? "Точка на карте" : currentAddress;
        getHostActivity().setAddress(address);
    }

    @Subscribe
    public void onBusAlias(BusAlias bus) {
        if (this.isVisible()) {
            currentAddress = bus.alias;
            aaAdressValue.setText(currentAddress);
            addressResolved = true;
            getHostActivity().setAddress(buildAddress(center, currentAddress));
        }
    }

    /**
     * Casts on every call, so the fragment must be hosted by an AdressMapsAbstract.
     */
    final AdressMapsAbstract getHostActivity() {
        return ((AdressMapsAbstract) getActivity());
    }

    @Override
    public void onMapClick(LatLng latLng) {
        // A tap only recentres the camera; the move that follows then goes through onCameraChange.
        if (latLng != null && googleMap != null) {
            googleMap.animateCamera(CameraUpdateFactory.newLatLng(latLng));
        }

    }

    /**
     * GjPoint takes longitude before latitude, the same order moveToLocation reads from stored
     * coordinates.
     */
    private WS_Address buildAddress(LatLng center, String alasName) {
        final WS_Address address = new WS_Address();
        address.point = new WS_AddressPoint();
        address.point.alias = alasName;
        address.point.point = new WS_AddressPoint.GjPoint(center.longitude, center.latitude);
        return address;
    }

    @OnClick(R.id.aa_button_cancel)
    public void onCancelClick() {
        getHostActivity().goBack();
    }

    @OnClick(R.id.aa_button_ready_adress)
    public void onConfirmClick() {
        // Only nearest-address replies and BusAlias events set addressResolved; otherwise the host
        // shows the geocode error text.
        if (addressResolved) {
            getHostActivity().showAddressEditor(currentAddress);
        } else {
            getHostActivity().onAddressText(getString(R.string.error_gecode_adress));
        }
    }

    @Override
    public void onMapReady(GoogleMap _googleMap) {
        // Without a stored location, or with a latitude of exactly 0, googleMap stays null and no
        // listeners are attached, so camera and click callbacks never fire for this map.
        if (App.instance.getLocationManager().lastLocation == null) {
            return;
        }
        if (App.instance.getLocationManager().lastLocation.getLatitude() != 0) {
            googleMap = _googleMap;

            Log.d("typeGeocode", "onMapReady=");
            UiSettings settings = googleMap.getUiSettings();
            settings.setZoomControlsEnabled(false);
            settings.setMyLocationButtonEnabled(false);
            settings.setRotateGesturesEnabled(false);
            settings.setMapToolbarEnabled(false);
            settings.setZoomGesturesEnabled(true);
            settings.setCompassEnabled(false);

            // Setting 0 keeps the normal map. Setting 1 hides the base map and draws 512 by 512
            // tiles from OsmTileProvider. Any other value leaves the map type unchanged.
            switch (AppServices.getSettings().getMapsApp()) {
                case 0:
                    googleMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
                    break;
                case 1:
                    googleMap.setMapType(GoogleMap.MAP_TYPE_NONE);
                    // Forming TileProvider
                    OsmTileProvider tileProvider;
                    tileProvider = new OsmTileProvider(512, 512, getActivity());
                    TileOverlayOptions options = new TileOverlayOptions();
                    options.tileProvider(tileProvider);
                    googleMap.addTileOverlay(options);
                    break;
            }

            // dpToPx(0) is 0, so all four paddings are zero.
            googleMap.setPadding(dpToPx(0), dpToPx(0), dpToPx(0), dpToPx(0));
            googleMap.setOnMapClickListener(this);

            googleMap.setOnCameraChangeListener(this);
            googleMap.setBuildingsEnabled(true);

            // Centres on the last known location, which also sets center before any camera change.
            moveToLocation(App.instance.getLocationManager().lastLocation.getLatitude(), App.instance.getLocationManager().lastLocation.getLongitude());
        }
    }

    /**
     * Draws up to five order stops, using the loc1 to loc5 icons by index, then places the camera
     * at the location with zoom 17, tilt 45 and bearing 0. Coordinates are stored longitude first,
     * so {30.3, 59.9} becomes LatLng(59.9, 30.3). A stop without coordinates is skipped but still
     * uses up its icon, and stops past the fifth get no marker.
     */
    private void moveToLocation(double lat, double lon) {
        center = new LatLng(lat, lon);
        final RideOrder order = getHostActivity().getOrder();
        if (order != null && order.getPoints() != null) {
            List<OrderAddress> points = order.getPoints();
            int[] res = new int[]{R.drawable.loc1, R.drawable.loc2, R.drawable.loc3, R.drawable.loc4, R.drawable.loc5};
            if (points != null) {
                final int size = points.size();
                for (int i = 0; i < size; i++) {
                    if (i >= res.length) {
                        break;
                    }
                    OrderAddress orderAddress = points.get(i);
                    if (orderAddress != null && orderAddress.getPoint() != null && orderAddress.getPoint().point != null && orderAddress.getPoint().point.coordinates.length != 0) {
                        float[] locations = orderAddress.getPoint().point.coordinates;
                        String addressText = orderAddress.getAddressText();
                        LatLng position = new LatLng(locations[1], locations[0]);
                        addMarker(position, addressText, res[i], googleMap);
                    }
                }
            }
        }
        CameraUpdate update = CameraUpdateFactory.newCameraPosition(new CameraPosition(center, 17, 45, 0));
        googleMap.moveCamera(update);
    }

    /**
     * Does nothing when the map is null; otherwise the icon resource is scaled to 24 by 29 before
     * the marker is added.
     */
    private void addMarker(LatLng location, String addressText, int res, GoogleMap googleMap) {
        double lat = location.latitude;
        double lon = location.longitude;
        if (googleMap != null) {
            BitmapDescriptor fromResource;
            fromResource = BitmapDescriptorFactory.fromBitmap(TextFormatter.decodeScaledBitmap(24, 29, res));
            googleMap.addMarker(new MarkerOptions().icon(fromResource).position(new LatLng(lat, lon)).title(addressText));
        }
    }

    /**
     * Rounds to the nearest pixel: density 1.5 and 3 dp give 4.5 + 0.5 = 5.
     */
    private int dpToPx(int dp) {
        return (int) (getResources().getDisplayMetrics().density * dp + 0.5f);
    }

    @OnClick(R.id.ic_back)
    public void onSearchToggleClick() {
        // When the search container is hidden, this opens the host's address editor with no text;
        // otherwise it clears and collapses the search.
        if (contSearch.getVisibility() == View.GONE) {
            getHostActivity().showAddressEditor(null);
        } else {
            onClearClick();
        }
    }
}
