/*
 * Fragment that shows a Google map which follows the driver's own location. onCreateView inflates
 * the layout, binds the views and registers with the app bus, and onActivityCreated shows the
 * progress overlay and requests the child map asynchronously. onMapReady chooses Google tiles or
 * an OSM tile overlay from the maps setting, hides the progress overlay, configures the controls,
 * a zoom of 16 and the location layer, and then attaches the listeners. Each later location fix
 * moves the camera, and onDestroyView undoes the binding and the bus registration.
 */
package ru.aldera.hivetaxidriverapp.ui.navi;

import android.location.Location;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.UiSettings;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.TileOverlayOptions;
import com.hivetaxi.driver.kaptanist.R;

import ru.aldera.hivetaxidriverapp.App;
import ru.aldera.hivetaxidriverapp.AppServices;

public class FMapsOrNaviOrders extends Fragment implements GoogleMap.OnCameraChangeListener, GoogleMap.OnMyLocationChangeListener, OnMapReadyCallback {
    /**
     * Set only in onMapReady; onMyLocationChange uses it, and that listener is attached only after
     * this field is assigned.
     */
    private GoogleMap map;

    @InjectView(R.id.distance_value)
    TextView distanceValue;
    @InjectView(R.id.duration_value)
    TextView durationValue;
    @InjectView(R.id.adr_cont)
    LinearLayout adrCont;
    @InjectView(R.id.navi_progressbar)
    FrameLayout naviProgressbar;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup csontainer, Bundle savedInstansState) {
        View view = inflater.inflate(R.layout.f_maps_or_navi_orders, csontainer, false);
        ButterKnife.inject(this, view);

        // Must stay paired with the unregister call in onDestroyView.
        App.instance.getBus().register(this);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The map fragment sits inside this fragment's layout, so it is found through the child
        // fragment manager.
        SupportMapFragment mapFragment = (SupportMapFragment) getChildFragmentManager().findFragmentById(R.id.map);
        // The overlay stays visible until onMapReady hides it.
        showProgress();
        mapFragment.getMapAsync(this);
    }

    private void showProgress() {
        naviProgressbar.setVisibility(View.VISIBLE);
    }

    private void hideProgress() {
        naviProgressbar.setVisibility(View.GONE);
    }


    @Override
    public void onDestroyView() {
        ButterKnife.reset(this);
        App.instance.getBus().unregister(this);
        super.onDestroyView();
    }


    @Override
    public void onMapReady(GoogleMap googleMap) {
        // If the fragment is not visible when the map arrives, nothing is set up: the progress
        // overlay stays and no listeners are attached.
        if (!isVisible()) return;
        this.map = googleMap;

        this.map.clear();

        // A value of 0 gives normal Google tiles; 1 turns off the base map and adds 512x512 tiles
        // from OsmTileProvider; any other value skips the switch and gets the normal type further
        // down.
        int mapsApp = AppServices.getSettings().getMapsApp();
        switch (mapsApp) {
            case 0:
                this.map.setMapType(GoogleMap.MAP_TYPE_NORMAL);
                break;
            case 1:
                map.setMapType(GoogleMap.MAP_TYPE_NONE);
                OsmTileProvider tileProvider = new OsmTileProvider(512, 512, getActivity());
                TileOverlayOptions tileOverlayOptions = new TileOverlayOptions().tileProvider(tileProvider);

                map.addTileOverlay(tileOverlayOptions);
                break;
        }

        hideProgress();

        UiSettings settings = map.getUiSettings();
        settings.setZoomControlsEnabled(true);
        settings.setMyLocationButtonEnabled(true);
        settings.setMapToolbarEnabled(false);
        settings.setZoomGesturesEnabled(true);

        // This zoom is set once; the newLatLng moves in onMyLocationChange change only the target,
        // so the zoom level stays.
        this.map.moveCamera(CameraUpdateFactory.zoomTo(16.0f));

        // включаем синюю точку
        this.map.setMyLocationEnabled(true);
        // The OSM choice (1) keeps MAP_TYPE_NONE under its tiles.
        if (mapsApp != 1) this.map.setMapType(GoogleMap.MAP_TYPE_NORMAL);
        // Adds bottom padding only: at density 2.0, dpToPx(50) gives 100 px.
        map.setPadding(dpToPx(0), dpToPx(0), dpToPx(0), dpToPx(50));

        // The listeners are attached last, after map has been assigned and configured.
        this.map.setOnCameraChangeListener(this);
        this.map.setOnMyLocationChangeListener(this);
    }

    private int dpToPx(int dp) {
        float density = getResources().getDisplayMetrics().density;
        // Adding 0.5 before the cast rounds to the nearest pixel: 10 dp at density 1.75 gives 17.5
        // + 0.5 = 18.
        return (int) (dp * density + 0.5f);
    }


    @Override
    public void onCameraChange(CameraPosition cameraPosition) {
        // Only writes a debug log line; camera changes have no other effect.
        Log.d("st2", "onMapClick=");
    }

    @Override
    public void onMyLocationChange(Location location) {
        // Moves the camera onto each location fix at the current zoom, so the map follows the
        // driver.
        map.moveCamera(CameraUpdateFactory.newLatLng(new LatLng(location.getLatitude(),
                location.getLongitude())));
    }

}
