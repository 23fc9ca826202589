/*
 * Hosts the screen for adding a point to one order's route and reordering its points. The order
 * comes from the "id" extra; if the driver's order list has no such order, the activity finishes.
 * On a fresh start it shows FAddEditAdress in work_container. Fragments reach it through the
 * AdressMapsAbstract callbacks: they look up addresses, swap fragments, store the picked
 * WS_Address and toggle the action bar. The picked address is kept across recreation as JSON, and
 * the activity stays registered on the app bus from onCreate until onDestroy.
 */
package ru.aldera.hivetaxidriverapp.ui.order.addaddress;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.hivetaxi.driver.kaptanist.R;

import ru.aldera.hivetaxidriverapp.App;
import ru.aldera.hivetaxidriverapp.AppServices;
import ru.aldera.hivetaxidriverapp.EmptyService;
import ru.aldera.hivetaxidriverapp.FetchAddressIntentService;
import ru.aldera.hivetaxidriverapp.model.RideOrder;
import ru.aldera.hivetaxidriverapp.network.models.WS_Address;
import ru.aldera.hivetaxidriverapp.ui.order.shift_state_fre_ride.FFreeRideMap;
import ru.aldera.hivetaxidriverapp.util.DeviceUtils;

public class AddAddrActivity extends AdressMapsAbstract {

    public long orderId;
    private RideOrder order;
    private WS_Address address;

    private FrameLayout progressBar;
    private View workSeparator;

    /**
     * The order id travels in the "id" extra that onCreate reads back, and CLEAR_TOP clears
     * activities above an existing instance in the task.
     */
    public static void start(Activity activity, long orderId){
        activity.startActivity(new Intent(activity, AddAddrActivity.class)
                .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .putExtra("id", orderId)
        );
    }

    /**
     * Holds whatever setAddress stored or onCreate restored, and is null before either runs;
     * FAddEditAdress reads it once while building its list.
     */
    public WS_Address getAddress() {
        return address;
    }

    /**
     * Starts EmptyService with the window taximeter flag off and the caller's name passed as
     * "appIdParent".
     */
    private void startEmptyService(String nameActivity){
        Intent intent = new Intent(this, EmptyService.class);
        intent.putExtra("enabledWindowTaximetr", false);
        intent.putExtra("appIdParent", nameActivity);
        startService(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        startEmptyService("AddAddrActivity");

        // The theme is set before super.onCreate and setContentView so the light or dark style
        // applies to every view inflated below.
        setTheme(AppServices.getSettings().isLightTheme()
                ? R.style.AppTheme_Light_AA
                : R.style.AppTheme_Dark_AA
        );
        super.onCreate(savedInstanceState);

        ButterKnife.inject(this);
        App.instance.getBus().register(this);

        // Phones are locked to portrait, while devices whose isPlanshet resource is true keep free
        // rotation.
        if(!getResources().getBoolean(R.bool.isPlanshet))
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_add_addr);

        workSeparator = findViewById(R.id.work_separator);

        Toolbar t = (Toolbar) findViewById(R.id.aa_toolbar);
        setSupportActionBar(t);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeButtonEnabled(true);
            actionBar.setTitle(R.string.title_aa_addr);
        }


        t.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        t.setTitleTextColor(ContextCompat.getColor(this, AppServices.getSettings().pickByTheme(R.color.text_main, R.color.night_text_main))); // color text toolbar

        progressBar = (FrameLayout) findViewById(R.id.aa_progressbar);

        // A missing extra gives 0, and findById then decides; when no order is found the early
        // return skips the fragment setup.
        orderId = getIntent().getLongExtra("id", 0);
        order = AppServices.getDriverData().orderList.findById(orderId);


        if(order == null) {
            finish();
            return;
        }

        // After recreation the fragment manager restores the shown fragment itself, so only the
        // address needs restoring; a fresh start opens the editor with no added name, which means
        // reorder only.
        if(savedInstanceState!=null){
            address = new Gson().fromJson(savedInstanceState.getString("WS_Address"), WS_Address.class);
        }else
            showFragment(FAddEditAdress.newInstance(null));
    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // A null address is also written, and it reads back as null.
        outState.putString("WS_Address", new Gson().toJson(address));
    }

    @Override
    public void onBackPressed() {
        // On the map fragment, back runs its search toggle instead of leaving; any other fragment
        // ends the activity.
        Fragment currentFragment = getSupportFragmentManager().findFragmentById(R.id.work_container);
        if(currentFragment!=null && currentFragment instanceof FFreeRideMap){
            FFreeRideMap fFreeRideMap = (FFreeRideMap) currentFragment;
            fFreeRideMap.onSearchToggleClick();
        }else {
            finish();
            super.onBackPressed();
        }
    }

    @Override
    public void goBack() {
        onBackPressed();
    }

    @Override
    public void onAddressText(String title) {

    }

    @Override
    public void setAddress(WS_Address ad) {
        address = ad;
    }

    /**
     * Replaces whatever is in work_container, and does nothing once the activity is finishing;
     * allowing state loss lets the switch run even after state was saved.
     */
    public void showFragment(Fragment f) {
        if(!this.isFinishing())
        getSupportFragmentManager().beginTransaction().replace(R.id.work_container, f).commitAllowingStateLoss();
    }

    @Override
    protected void onDestroy() {
        ButterKnife.reset(this);
        App.instance.getBus().unregister(this);
        super.onDestroy();
    }

    @Override
    public void fetchAddress(double lat, double lon) {
        Intent intent = new Intent(this, FetchAddressIntentService.class);
        intent.putExtra("lat", lat);
        intent.putExtra("lon", lon);
        intent.putExtra("order_id", orderId);
        startService(intent);

    }

    @Override
    public void showAddressEditor(String addressName) {
        showFragment(FAddEditAdress.newInstance(addressName));
    }

    @Override
    public RideOrder getOrder() {
        return order;
    }

    @Override
    public void hideKeyboard(View view){
        DeviceUtils.hideKeyboard(this, view);
    }

    @Override
    public void showActionBar() {
        // The separator line is shown and hidden together with the action bar.
        workSeparator.setVisibility(View.VISIBLE);
        getSupportActionBar().show();
    }

    @Override
    public void hideActionBar() {
        workSeparator.setVisibility(View.GONE);
        getSupportActionBar().hide();
    }
}
