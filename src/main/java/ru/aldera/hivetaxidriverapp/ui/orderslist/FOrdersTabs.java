/*
 * Drives the driver's orders screen, which has a ViewPager of order lists, four tab buttons, a
 * radar header shown on the first tab, per-category order counters and an offline button.
 * onActivityCreated starts the pager on a page far from zero, and updateTabs maps the current page
 * number to a tab index that controls the radar header and the tab highlighting. Counters and the
 * offline button are refreshed from the shared driver data in AppServices, both on resume and when
 * Otto bus events arrive. Views are injected through the matching view injector, so the view
 * fields are valid only between view creation and onDestroyView.
 */
package ru.aldera.hivetaxidriverapp.ui.orderslist;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.InjectViews;
import butterknife.OnClick;

import com.hivetaxi.driver.kaptanist.R;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;

import ru.aldera.hivetaxidriverapp.AppServices;
import ru.aldera.hivetaxidriverapp.bus.BusDriverInfoChanged;
import ru.aldera.hivetaxidriverapp.bus.BusIsStartOrdersViewApply;
import ru.aldera.hivetaxidriverapp.bus.BusOrdersDischargingChanged;
import ru.aldera.hivetaxidriverapp.bus.BusOrdersListChanged;
import ru.aldera.hivetaxidriverapp.bus.BusShiftStatusChanged;
import ru.aldera.hivetaxidriverapp.model.RadarSettings;
import ru.aldera.hivetaxidriverapp.model.RadarSettingsStore;
import ru.aldera.hivetaxidriverapp.model.TrackGpxManager;
import ru.aldera.hivetaxidriverapp.taximeter.TaximeterRegistry;
import ru.aldera.hivetaxidriverapp.ui.BaseArgsFragment;
import ru.aldera.hivetaxidriverapp.ui.views.DefSwitch;
import ru.aldera.hivetaxidriverapp.ui.views.ToolbarV1;
import ru.aldera.hivetaxidriverapp.util.DriverOptions;
import ru.aldera.hivetaxidriverapp.util.ResourceUtils;
import ru.aldera.hivetaxidriverapp.util.TextFormatter;

public class FOrdersTabs extends BaseArgsFragment {

    @InjectView(R.id.orders_tabs_viewpager)
    ViewPager mViewPager;

    /**
     * Indicator bars under each tab; only the phone branch of updateTabs uses them.
     */
    @InjectViews({R.id.order_tabs_indicator1, R.id.order_tabs_indicator2, R.id.order_tabs_indicator3
            , R.id.order_tabs_indicator4})
    View[] tabIndictors;

    @InjectViews({R.id.order_tabs_1, R.id.order_tabs_2, R.id.order_tabs_3, R.id.order_tabs_4})
    @SuppressWarnings("UnusedDeclaration")
    View[] tabCont;

    @InjectView(R.id.button_driver_offline)
    @SuppressWarnings("UnusedDeclaration")
    LinearLayout buttonDriverOffline;

    /**
     * Three labels that show order counts for categories 0 to 2; the fourth tab has no label.
     */
    @InjectViews({R.id.order_tabs_name1, R.id.order_tabs_name2, R.id.order_tabs_name3})
    TextView[] tabNames;

    @InjectView(R.id.order_tabs_toolbar)
    ToolbarV1 vToolbar;

    private OrdersPagerAdapter pagerAdapter;

    @InjectView(R.id.radar_switcher)
    DefSwitch switcher;

    /**
     * Reassigned from the driver data prefs every time updateRadar runs.
     */
    RadarSettingsStore radarModel;
    @InjectView(R.id.radar_header)
    LinearLayout radarHeader;

    @InjectView(R.id.radar_text_statys_info)
    TextView radarTextStatysInfo;

    @InjectView(R.id.radar_cost_statys_info)
    TextView radarCostStatysInfo;

    @InjectView(R.id.radar_km_info)
    TextView radarKmInfo;

    @InjectView(R.id.radar_km)
    TextView radarKm;

    @InjectView(R.id.radar_currency_string)
    TextView radarCurrencyString;

    @InjectView(R.id.radar_prefix_info)
    View radarPrefixInfo;

    @InjectViews({R.id.order_tabs_icon_name1, R.id.order_tabs_icon_name2, R.id.order_tabs_icon_name3,
            R.id.order_tabs_icon_name4})
    @SuppressWarnings("UnusedDeclaration")
    ImageView[] tabIcons;

    /**
     * orderType is stored in the arguments and later added to the base page 500000 to choose the
     * first page shown.
     */
    public static BaseArgsFragment newInstance(int orderType) {
        return new FOrdersTabs()
                .withInt("orderType", orderType)
                .withViewId(R.layout.f_orders_tabbed);
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setToolbar(vToolbar, false, getString(R.string.menu_orders));

        if (getArguments() != null) {
            // The taximeters are cleared and track files rescanned only when no order is running
            // and a session exists.
            if (!AppServices.getDriverData().orderList.hasRunning()
                    && AppServices.getConfig().getIdentity() != null) {
                TaximeterRegistry.getInstance().clearAll();
                new TrackGpxManager().scanTrackFiles();
            }

            // The offline button shows only while shiftStatus is -1 (no shift). The two bus handlers below
            // repeat the same check.
            buttonDriverOffline.setVisibility(
                    (-1 == AppServices.getDriverData().shiftStatus) ? View.VISIBLE : View.GONE);

            // Tabs
            pagerAdapter = new OrdersPagerAdapter(getChildFragmentManager());
            mViewPager.setAdapter(pagerAdapter);
            // With the default orderType of 1 the page is 500001, and 500001 % 3 is 0, so the
            // screen opens on the radar tab.
            mViewPager.setCurrentItem(500000
                    + getArguments().getInt("orderType", 1), false);

            mViewPager.addOnPageChangeListener(new TabsPageChangeListener(this));
            // Called once here so the tab styling matches the starting page before any page change
            // is reported.
            updateTabs();


            vToolbar.updateStandView();
            vToolbar.vStandPlacement.setOnClickListener(new ReloadClickListener(this));


        }
    }

    @Subscribe
    public void onBusIsStartOrdersViewApply(BusIsStartOrdersViewApply ev) {
    }

    @Subscribe
    public void onBusShiftStatusChanged(BusShiftStatusChanged ev) {
        buttonDriverOffline.setVisibility(
                (-1 == AppServices.getDriverData().shiftStatus) ? View.VISIBLE : View.GONE);
    }

    @Subscribe
    public void onBusDriverInfoChanged(BusDriverInfoChanged ev) {
        buttonDriverOffline.setVisibility(
                (-1 == AppServices.getDriverData().shiftStatus) ? View.VISIBLE : View.GONE);
    }

    @OnClick(R.id.radar_settings)
    @SuppressWarnings("UnusedDeclaration")
    public void onShowSettingsRadar() {
        getWorkActivity().showRadar();
    }

    private void updateRadar() {
        // Shows the header and then hides every optional part, so each call starts from the same
        // state and only the parts enabled in the active template become visible again.
        radarHeader.setVisibility(View.VISIBLE);
        radarModel = AppServices.getDriverData().prefs;
        RadarSettings settings = radarModel.loadSettings();

        radarCurrencyString.setVisibility(View.GONE);
        radarCostStatysInfo.setVisibility(View.GONE);
        radarKmInfo.setVisibility(View.GONE);
        radarKm.setVisibility(View.GONE);
        radarPrefixInfo.setVisibility(View.GONE);

        DriverOptions active_item = findActiveRadarItem(settings);
        // This is a resolved color value, which is also passed to RadarToggleListener for the off
        // state. In updateTabs the same name holds a color resource id instead.
        int mBackGreyBg = getColorCompat(AppServices.getSettings()
                .pickByTheme(R.color.bg_disabled_day, R.color.bg_disabled_night));

        // The minimum cost is converted by TextFormatter.toCents and shown with the prefix and the
        // currency label.
        if (active_item.costEnabled) {
            radarCostStatysInfo.setVisibility(View.VISIBLE);
            radarPrefixInfo.setVisibility(View.VISIBLE);
            String mString = "" + TextFormatter.toCents(active_item.minCost);

            radarCurrencyString.setVisibility(View.VISIBLE);
            radarCostStatysInfo.setText(mString);
        }

        if (active_item.radiusEnabled) {
            radarKmInfo.setText(TextFormatter.formatDecimal(active_item.radiusKm));
            radarKm.setVisibility(View.VISIBLE);
            radarKmInfo.setVisibility(View.VISIBLE);
        }

        switcher.setEnabled(true);

        // The switch mirrors the saved autoMode, and the header text and background follow it:
        // grey when off, and a theme-dependent blue when on.
        switcher.setChecked(settings.autoMode);
        if (!switcher.checked) {
            radarTextStatysInfo.setText(R.string.radar_of);
            radarHeader.setBackgroundColor(mBackGreyBg);
        } else {
            radarTextStatysInfo.setText(R.string.radar_on);
            radarHeader.setBackgroundColor(
                    getColorCompat(AppServices.getSettings()
                            .pickByTheme(R.color.bg_blue, R.color.bg_radar_night)));
        }

        switcher.setOnClickListener(new RadarToggleListener(this, settings, mBackGreyBg));
    }

    // Returns the last template flagged as active, or marks the first one active if none is
    private DriverOptions findActiveRadarItem(RadarSettings settings) {
        DriverOptions active_item = null;
        ArrayList<DriverOptions> tempaltes = settings.templates;
        for (DriverOptions item : tempaltes) {
            active_item = (item.autoStart) ? item : active_item;
        }
        // Requires at least one template. The autoStart flag is changed only on the loaded
        // settings object and is not saved here.
        if (null == active_item) {
            active_item = tempaltes.get(0);
            active_item.autoStart = true;
        }

        return active_item;
    }

    @OnClick(R.id.button_driver_offline)
    @SuppressWarnings("UnusedDeclaration")
    public void setDriverOffline() {
        // Only opens the work home screen through the hosting activity; this method changes no
        // status.
        getWorkActivity().showWorkHome();
    }

    final void updateTabs() {
        // Pages 500001, 500002 and 500003 give 0, 1 and 2 because 500001 is divisible by 3. Page
        // 499990 would give 1 by remainder, so it is tested first and mapped to 3 for the fourth
        // tab.
        int tabShown = mViewPager.getCurrentItem() == 499990 ? 3
                : mViewPager.getCurrentItem() % 3;

        if (tabShown == 0) updateRadar();
        else hideRadar();

        boolean isPlanshet = getResources().getBoolean(R.bool.isPlanshet);

        // In the phone layout the selected tab gets an indicator bar, except the fourth tab, which
        // never shows one. Icons are tinted with the primary color or the theme's disabled color
        // resource.
        if (!isPlanshet) {
            for (int i = 0; i < 4; i++)
                tabIndictors[i].setVisibility((tabShown == i) && tabShown != 3 ? View.VISIBLE : View.INVISIBLE);

            int mBackGreyBg = AppServices.getSettings()
                    .pickByTheme(R.color.bg_disabled_day, R.color.bg_disabled_night);

            for (int i = 0; i < 4; i++) {
                int drawable = (tabShown == i) ? R.color.button_primary : mBackGreyBg;
                ResourceUtils.tintImageView(tabIcons[i], drawable);
            }
        } else {

        // In the tablet layout the selected tab gets a white label on a primary background. This
        // loop stops at 3 because tabNames has only three entries.
        for (int i = 0; i < 3; i++)
            tabNames[i].setTextColor(tabShown == i ?
                    getColorCompat(R.color.bg_white) : getColorCompat(R.color.bg_disabled_day));

        for (int i = 0; i < 4; i++)
            tabCont[i].setBackgroundColor(tabShown == i ? getColorCompat(R.color.button_primary) :
                    getColorCompat(R.color.transparent));

        for (int i = 0; i < 4; i++) {
            int drawable = (tabShown == i) ? R.color.bg_white : R.color.bg_disabled_day;
            ResourceUtils.tintImageView(tabIcons[i], drawable);
        }

        }

    }

    private void hideRadar() {
        radarHeader.setVisibility(View.GONE);
    }

    @SuppressWarnings("deprecation")
    @SuppressLint("DefaultLocale")
    private void updateCounters() {
        // Each count is written as a plain integer, and category i appears on tab i+1.
        tabNames[0].setText(String.format("%d", AppServices.getDriverData().orderList.countCategory(0)));
        tabNames[1].setText(String.format("%d", AppServices.getDriverData().orderList.countCategory(1)));
        tabNames[2].setText(String.format("%d", AppServices.getDriverData().orderList.countCategory(2)));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Counts are refreshed on every resume so that changes made while the fragment was paused
        // are shown.
        updateCounters();
    }

    @Subscribe
    public void onBusOrdersListChanged(BusOrdersListChanged ev) {
        updateCounters();
    }

    @Subscribe
    public void onBusOrdersDischargingChanged(BusOrdersDischargingChanged ev) {
        // The toolbar's stand view is redrawn whenever the discharging state of the orders
        // changes.
        vToolbar.updateStandView();
    }


    @OnClick(R.id.order_tabs_1)
    @SuppressWarnings("UnusedDeclaration")
    public void onTab1Clicked() {
        mViewPager.setCurrentItem(500001, false);
    }

    @OnClick(R.id.order_tabs_2)
    @SuppressWarnings("UnusedDeclaration")
    public void onTab2Clicked() {
        mViewPager.setCurrentItem(500002, false);
    }

    @OnClick(R.id.order_tabs_3)
    @SuppressWarnings("UnusedDeclaration")
    public void onTab3Clicked() {
        mViewPager.setCurrentItem(500003, false);
    }

    @OnClick(R.id.order_tabs_4)
    @SuppressWarnings("UnusedDeclaration")
    public void onTab4Clicked() {
        // The fourth tab uses its own page, 499990, which updateTabs recognizes by exact value
        // rather than by remainder.
        mViewPager.setCurrentItem(499990, false);
    }


    @Override
    public void onDestroyView() {
        // pagerAdapter stays null when the fragment had no arguments. Failures while removing the
        // child order fragments are ignored so that super.onDestroyView always runs.
        if (pagerAdapter != null) {
            try {
                pagerAdapter.removeOrdersFragments();
            } catch (Exception ex) {
                // empty
            }
        }
        super.onDestroyView();
    }


}
