/*
 * Runs the free-ride flow in one activity whose container shows one fragment at a time through
 * showFragment. onCreate sets the theme before the layout, sets up the toolbar, registers on the
 * bus and asks the server for client tariffs. The answer fills the shared tariffs list, which
 * selectTariff picks from. The chosen tariff and the address picked on the map are kept here, so
 * the pages can share them. As an AdressMapsAbstract, it also serves the map and address pages:
 * address lookup goes to FetchAddressIntentService, and a back press on the map goes to the map's
 * search toggle.
 */
package ru.aldera.hivetaxidriverapp.ui.order.shift_state_fre_ride;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Toast;

import com.hivetaxi.driver.kaptanist.R;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;

import ru.aldera.hivetaxidriverapp.App;
import ru.aldera.hivetaxidriverapp.AppServices;
import ru.aldera.hivetaxidriverapp.FetchAddressIntentService;
import ru.aldera.hivetaxidriverapp.bus.BusMethodOrdersGetTariffs;
import ru.aldera.hivetaxidriverapp.model.RideOrder;
import ru.aldera.hivetaxidriverapp.network.WSMethodOrdersGetTariffs;
import ru.aldera.hivetaxidriverapp.network.models.WS_Address;
import ru.aldera.hivetaxidriverapp.network.models.WS_ClientTariff;
import ru.aldera.hivetaxidriverapp.ui.order.addaddress.AdressMapsAbstract;
import ru.aldera.hivetaxidriverapp.util.DeviceUtils;

/**
 * Free ride from home: the driver picks a client tariff (FFreeSetTariff), its options
 * (FFreeRideOptions) and an address (FFreeRideAdress, with FFreeRideMap as the picker). The
 * tariffs are asked from the server when the screen opens; the list shows once they arrive.
 */
public class AWorkFreeRide extends AdressMapsAbstract {

    /**
     * Null until selectTariff is given an index inside the list.
     */
    public WS_ClientTariff selectedTariff;
    /**
     * Only its contents change, never the reference, so anything holding this list sees each new
     * answer.
     */
    final List<WS_ClientTariff> tariffs = new ArrayList<>();
    /**
     * Set through setAddress and null until then; getAddress hands out this same object.
     */
    private WS_Address address;
    private View workSeparator;

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, AWorkFreeRide.class));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Theme 0 picks light and any other value picks dark, as on the route editor.
        setTheme(AppServices.getSettings().isLightTheme()
                ? R.style.AppTheme_Light_AA
                : R.style.AppTheme_Dark_AA
        );
        // The theme must be set before super.onCreate and setContentView, so the layout is
        // inflated with it.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_addr);

        workSeparator = findViewById(R.id.work_separator);
        Toolbar t = (Toolbar) findViewById(R.id.aa_toolbar);
        setSupportActionBar(t);
        // The action bar is the toolbar just set. It is checked for null before the up arrow is
        // shown.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        // The navigation arrow runs the same back handling as the back key, including the map
        // case.
        t.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // The title colour is picked by theme from the main text colour and its night variant.
        t.setTitleTextColor(ContextCompat.getColor(this, AppServices.getSettings().pickByTheme(R.color.text_main, R.color.night_text_main)));

        // Registers before sending the request, so this activity is already subscribed when the
        // answer is posted. It is unregistered in onDestroy.
        App.instance.getBus().register(this);
        WSMethodOrdersGetTariffs.request();
    }

    @Subscribe
    public void onBusMethodOrdersGetTariffs(BusMethodOrdersGetTariffs event) {
        // Clears first, so a repeated answer replaces the list instead of doubling it.
        tariffs.clear();
        tariffs.addAll(event.result);
        Fragment current = getSupportFragmentManager().findFragmentById(R.id.work_container);
        // The tariff page is shown again only when the container is empty or already holds it. An
        // answer that arrives late therefore does not pull the driver back from the options or
        // address page.
        if (current == null || current instanceof FFreeSetTariff) {
            showFragment(FFreeSetTariff.newInstance());
        }
    }

    /**
     * An index outside the list keeps the previous choice.
     */
    public void selectTariff(int index) {
        // Example: with 3 tariffs, index 3 or -1 leaves selectedTariff unchanged.
        if (index >= 0 && index < tariffs.size()) {
            selectedTariff = tariffs.get(index);
        }
    }

    public int resolveColor(int colorRes) {
        return ContextCompat.getColor(this, colorRes);
    }

    public void showError(String message) {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
    }

    /**
     * The switched options are already written into selectedTariff; the address comes next.
     */
    public void applyOptions() {
        showFragment(FFreeRideAdress.newInstance(null));
    }

    public void showFragment(Fragment f) {
        // Nothing is replaced while the activity is finishing. commitAllowingStateLoss lets the
        // replace go through even after the state has been saved, but then the change is not kept
        // on restore.
        if (!isFinishing()) {
            getSupportFragmentManager().beginTransaction().replace(R.id.work_container, f).commitAllowingStateLoss();
        }
    }

    public WS_Address getAddress() {
        return address;
    }

    /**
     * On the map, back goes to its search toggle, as in the route editor.
     */
    @Override
    public void onBackPressed() {
        Fragment currentFragment = getSupportFragmentManager().findFragmentById(R.id.work_container);
        // On any other page, the normal activity back handling applies.
        if (currentFragment instanceof FFreeRideMap) {
            ((FFreeRideMap) currentFragment).onSearchToggleClick();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // Matches the register call in onCreate, so bus events stop reaching a destroyed activity.
        App.instance.getBus().unregister(this);
        super.onDestroy();
    }

    @Override
    public void fetchAddress(double lat, double lon) {
        // The coordinates go as "lat" and "lon" extras. startService returns at once, and the
        // lookup runs in the service.
        Intent intent = new Intent(this, FetchAddressIntentService.class);
        intent.putExtra("lat", lat);
        intent.putExtra("lon", lon);
        startService(intent);
    }

    @Override
    public void goBack() {
        onBackPressed();
    }

    @Override
    public void onAddressText(String title) {
        // Address text is shown to the driver as a long toast.
        showError(title);
    }

    @Override
    public void setAddress(WS_Address ad) {
        address = ad;
    }

    @Override
    public void showAddressEditor(String addressName) {
        // Opens the address page with the given name; applyOptions opens the same page with null.
        showFragment(FFreeRideAdress.newInstance(addressName));
    }

    /**
     * A free ride has no order yet.
     */
    @Override
    public RideOrder getOrder() {
        return null;
    }

    @Override
    public void hideKeyboard(View view) {
        DeviceUtils.hideKeyboard(this, view);
    }

    @Override
    public void showActionBar() {
        // The separator under the toolbar is shown and hidden together with the action bar.
        workSeparator.setVisibility(View.VISIBLE);
        getSupportActionBar().show();
    }

    @Override
    public void hideActionBar() {
        workSeparator.setVisibility(View.GONE);
        getSupportActionBar().hide();
    }
}
