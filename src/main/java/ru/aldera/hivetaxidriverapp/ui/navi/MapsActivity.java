/*
 * Screen that draws one order's route on a Google map and shows two distance and time pairs. The
 * order id comes from the start intent or from saved state, and once the map is ready the order is
 * looked up and handed, together with the map, to MapRouteManager. Route results arrive as bus
 * events: BusResultRouteResponse fills the route fields and BusResultRouteResponseStart fills the
 * start fields. onDestroy unregisters the route manager and this activity from the bus and unbinds
 * the views.
 */
package ru.aldera.hivetaxidriverapp.ui.navi;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.hivetaxi.driver.kaptanist.R;
import com.squareup.otto.Subscribe;

import ru.aldera.hivetaxidriverapp.App;
import ru.aldera.hivetaxidriverapp.AppServices;
import ru.aldera.hivetaxidriverapp.DummyActivity;
import ru.aldera.hivetaxidriverapp.bus.BusResultRouteResponse;
import ru.aldera.hivetaxidriverapp.bus.BusResultRouteResponseStart;
import ru.aldera.hivetaxidriverapp.model.RideOrder;
import ru.aldera.hivetaxidriverapp.util.MapRouteManager;
import ru.aldera.hivetaxidriverapp.util.TextFormatter;

/**
 * Shows the route for one order. Without the order (initMaps returns true) it hands off to
 * DummyActivity and finishes.
 */
public class MapsActivity extends AppCompatActivity implements OnMapReadyCallback {

    @InjectView(R.id.a_n_maps_km_start)
    TextView kmStart;
    @InjectView(R.id.a_n_maps_time_start)
    TextView timeStart;
    @InjectView(R.id.a_n_maps_km_route)
    TextView kmRoute;
    @InjectView(R.id.a_n_maps_time_route)
    TextView timeRoute;
    @InjectView(R.id.navi_progressbar)
    FrameLayout naviProgressbar;

    private MapRouteManager routeController;
    /**
     * Zero when the intent has no extra; onSaveInstanceState keeps it across recreation.
     */
    private long orderId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // The theme is applied before super.onCreate and setContentView so the inflated layout
        // uses it.
        setTheme(AppServices.getSettings().getThemeResId());
        super.onCreate(savedInstanceState);

        setContentView(R.layout.a_navi_maps);

        // A fresh start reads the id from the intent; a recreated activity reads it from the
        // bundle under the same key.
        if (savedInstanceState == null) {
            Intent intent = getIntent();
            this.orderId = intent.getLongExtra("orderId", 0);
        } else {
            this.orderId = savedInstanceState.getLong("orderId");
        }

        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.map);

        // Views are bound and the bus registered before the map is requested, so onMapReady and
        // the bus handlers find the fields set.
        ButterKnife.inject(this);
        App.instance.getBus().register(this);

        showProgress();
        mapFragment.getMapAsync(this);
    }

    private void showProgress() {
        naviProgressbar.setVisibility(View.VISIBLE);
    }

    private void hideProgress() {
        if (naviProgressbar != null) {
            naviProgressbar.setVisibility(View.GONE);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putLong("orderId", orderId);
    }

    @Override
    public void onMapReady(GoogleMap map) {
        // A map that arrives after finish() has been called is ignored.
        if (isFinishing()) return;

        RideOrder rideOrder = AppServices.getDriverData().orderList.findById(orderId);

        this.routeController = new MapRouteManager(rideOrder, map);
        boolean noOrder = this.routeController.initMaps();

        if (noOrder) {
            startActivity(new Intent(this, DummyActivity.class));
            finish();
        } else {
            // Pads all four sides of the map by 10 dp.
            int p = TextFormatter.dpToPx(10);

            map.setPadding(p, p, p, p);

            // True means the location or the addresses are still missing: MapRouteManager then
            // retries every second, so the screen stays open and waits for its data.
            this.routeController.showOrderRoute();
            hideProgress();
        }
    }

    @Subscribe
    public void onBusResultRouteResponse(BusResultRouteResponse om) {
        // Fills the route pair from the event's values exactly as they arrive.
        this.kmRoute.setText(om.distanceValue);
        this.timeRoute.setText(om.durationValue);
    }

    @Subscribe
    public void onBusResultRouteResponseStart(BusResultRouteResponseStart om) {
        // Fills the start pair, separately from the route pair above.
        this.kmStart.setText(om.distanceValue);
        this.timeStart.setText(om.durationValue);
    }

    @Override
    public void onDestroy(){
        if(this.routeController != null) {
            this.routeController.unregisterBus();
        }
        super.onDestroy();

        if(this.routeController != null) {
            this.routeController.unregisterBus();
        }

        // Matches the register call in onCreate; the views are cleared only afterwards.
        App.instance.getBus().unregister(this);
        ButterKnife.reset(this);
    }

    public static void start(Context context, long orderId){
        Intent i = new Intent(context, MapsActivity.class);
        // Uses the same "orderId" key that onCreate reads.
        i.putExtra("orderId", orderId);
        context.startActivity(i);
    }
}
