/*
 * Shows the meter screen for one running order, picked by the order id in the fragment arguments.
 * It inflates a portrait or landscape layout and hosts a three-page ViewPager whose headers are
 * taximeter, order info and other. onCreate reads the arguments, onCreateView binds the views, and
 * onActivityCreated builds the pager and sets the first state. The Otto @Subscribe handlers keep
 * the orders-discharging toggle current and react to order removal and reestimation. Finishing
 * starts an OrderAddressLoader with this fragment. proceedToFinish then turns discharging off and
 * sends a reestimate, and BusOrderReestimated opens the finish screen.
 */
package ru.aldera.hivetaxidriverapp.ui.order;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;
import butterknife.OnPageChange;

import com.hivetaxi.driver.kaptanist.R;
import com.squareup.otto.Subscribe;

import ru.aldera.hivetaxidriverapp.App;
import ru.aldera.hivetaxidriverapp.AppServices;
import ru.aldera.hivetaxidriverapp.bus.BusDriverPlansDeactivated;
import ru.aldera.hivetaxidriverapp.bus.BusOrderForNavi;
import ru.aldera.hivetaxidriverapp.bus.BusOrderReestimated;
import ru.aldera.hivetaxidriverapp.bus.BusOrderRemoved;
import ru.aldera.hivetaxidriverapp.bus.BusOrdersDischargingChanged;
import ru.aldera.hivetaxidriverapp.bus.BusShowToast;
import ru.aldera.hivetaxidriverapp.model.RideOrder;
import ru.aldera.hivetaxidriverapp.network.WSConnectWithClient;
import ru.aldera.hivetaxidriverapp.network.WSConnectWithDispatcher;
import ru.aldera.hivetaxidriverapp.network.WSMethodOrdersDischarging;
import ru.aldera.hivetaxidriverapp.network.WSReestimateOrder;
import ru.aldera.hivetaxidriverapp.network.models.WS_ActivationInfo;
import ru.aldera.hivetaxidriverapp.taximeter.TariffStrategy;
import ru.aldera.hivetaxidriverapp.taximeter.TaximeterRegistry;
import ru.aldera.hivetaxidriverapp.taximeter.TaximeterTrip;
import ru.aldera.hivetaxidriverapp.ui.ActivityWork;
import ru.aldera.hivetaxidriverapp.ui.BaseArgsFragment;
import ru.aldera.hivetaxidriverapp.ui.order.addaddress.AddAddrActivity;
import ru.aldera.hivetaxidriverapp.ui.views.ToolbarV1;
import ru.aldera.hivetaxidriverapp.util.ResourceUtils;

public class FTaximeter extends BaseArgsFragment implements OrderActionCallback {

    /**
     * Set in onCreateView and read later by the pager adapter, refreshTabs, the Other button and
     * back handling.
     */
    private boolean landscape;
    private OrderPagerAdapter pagerAdapter;
    /**
     * Stays 0 when the fragment has no arguments, and onCallClient then does nothing.
     */
    private long orderId;
    /**
     * Read from the "isFinish" argument; when true, onActivityCreated starts the finish flow at
     * once.
     */
    private boolean finishOnCreate = false;

    @InjectView(R.id.taxi_toolbar)
    ToolbarV1 toolbar;
    @InjectView(R.id.taxi_tabs_viewpager)
    ViewPager mViewPager;
    @InjectView(R.id.tt_other_icon)
    ImageView otherIcon;

    @InjectView(R.id.tt_button_exempt_icon)
    ImageView ttButtonExemptIcon;
    @InjectView(R.id.tt_button_exempt_value)
    TextView ttButtonExemptValue;
    @InjectView(R.id.tt_button_other)
    FrameLayout buttonOther;
    @InjectView(R.id.tt_work_call)
    FrameLayout workCall;
    @InjectView(R.id.tt_work_other_land)
    FrameLayout workOtherLand;
    @InjectView(R.id.tt_button_exempt)
    FrameLayout buttonExempt;
    @InjectView(R.id.heder_menu)
    FrameLayout hederMenu;

    public static BaseArgsFragment newInstance(long orderId) {
        // The "id" key must match the one onCreate reads back.
        return new FTaximeter().withLong("id", orderId);
    }

    public static BaseArgsFragment newInstanceWithFinish(long orderId, boolean isFinish) {
        return new FTaximeter().withLong("id", orderId).withBoolean("isFinish", isFinish);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Recorded here because onActivityCreated, which runs later, needs the same orientation to
        // build the adapter and hide toolbar options.
        landscape = AppServices.isLandscape();
        int layoutRes;
        layoutRes = landscape ? R.layout.f_taximeter_landscape : R.layout.f_taximeter_portrait;
        View rootView = inflater.inflate(layoutRes, container, false);
        // The @InjectView fields stay null until this line has run on the inflated root.
        ButterKnife.inject(this, rootView);
        return rootView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments the defaults stay, that is order 0 and no finish on create.
        if (getArguments() != null) {
            orderId = getArguments().getLong("id");
            finishOnCreate = getArguments().getBoolean("isFinish", false);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The finish flow starts before the pager adapter below is created.
        if (finishOnCreate) {
            onFinishClicked();
        }
        if (landscape) {
            toolbar.hideOptionsButton();
        }
        updateExemptState();
        checkOrderStatus();
        getWorkActivity().closeRightDrawer();
        // The adapter uses the child fragment manager, so its page fragments belong to this
        // fragment; onDestroyView removes them.
        pagerAdapter = new OrderPagerAdapter(this.getChildFragmentManager(), orderId, landscape);
        mViewPager.setAdapter(pagerAdapter);
        // refreshTabs reads the current page, so page 0 is selected before it runs.
        mViewPager.setCurrentItem(0);
        setToolbar(toolbar, false, "");
        refreshTabs();
        mViewPager.setCurrentItem(0, false);
        updateExemptIcon();
    }

    @SuppressWarnings("unused")
    @OnPageChange(R.id.taxi_tabs_viewpager)
    public void mViewPagerPageSelected(int position) {
        refreshTabs();
    }


    /**
     * Only greys the exempt icon and text when the config is always-allowed and there is no
     * activation info; it never restores colours. For that reason updateExemptState has to run
     * before it for the grey to stick.
     */
    private void updateExemptIcon() {
        WS_ActivationInfo activationInfo = AppServices.getDriverData().activationInfo;
        if (AppServices.getDriverData().config.isAlwaysAllowed() && activationInfo == null) {
            int clr = AppServices.getSettings().pickByTheme(R.color.disabled_text_day, R.color.disabled_text_night);
            ResourceUtils.tintImageView(ttButtonExemptIcon, clr);
            ttButtonExemptValue.setTextColor(getColorCompat(clr));
        }
    }

    @SuppressWarnings("unused")
    @Subscribe
    public void onBusBusDriverPlansDeactivated(BusDriverPlansDeactivated msg) {
        updateExemptIcon();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        // The right drawer is closed again whenever the screen pauses, not only on creation.
        getWorkActivity().closeRightDrawer();
    }

    /**
     * For an order found in the list whose status is not 4, the info fragment is hidden. A missing
     * order, or status 4, leaves it as it is.
     */
    private void checkOrderStatus() {
        RideOrder order = AppServices.getDriverData().orderList.findById(orderId);
        if (order != null && order.orderStatus != 4) {
            getWorkActivity().hideInfoFragment();
        }
    }

    /*
    Обновить и отрисовать табс
     */
    private void refreshTabs() {
        // Nothing is redrawn when the order is no longer in the list.
        RideOrder order = AppServices.getDriverData().orderList.findById(orderId);
        if (order != null) {
            // The background is reset on each refresh, so the page-2 highlight set below is
            // cleared when leaving page 2.
            buttonOther.setBackgroundResource(AppServices.getSettings().pickByTheme(R.color.bg_main, R.color.night_bg_main));
            // This default is overridden by the switch for pages 0 to 2. For example, on portrait
            // page 2 it is first GONE and then case 2 makes it VISIBLE.
            hederMenu.setVisibility(landscape || mViewPager.getCurrentItem() != 2 ? View.VISIBLE : View.GONE);
            if (!landscape && mViewPager.getCurrentItem() == 2) {
                toolbar.hideOptionsButton();
            } else {
                toolbar.showOptionsButton();
            }
            switch (mViewPager.getCurrentItem()) {
                case 0:
                    toolbar.updateHeader(false, getString(R.string.taximeter));
                    hederMenu.setVisibility(View.VISIBLE);
                    // The preorder colour and preliminary time appear only on page 0, the
                    // taximeter page.
                    if (order.preorder) {
                        toolbar.setThemeBackground(R.color.bg_blue);
                        toolbar.showPreliminaryTime(orderId);
                    }
                    break;
                case 1:
                    hederMenu.setVisibility(View.GONE);
                    toolbar.updateHeader(true, getString(R.string.tt_order_info));
                    break;
                case 2:
                    hederMenu.setVisibility(View.VISIBLE);
                    buttonOther.setBackgroundResource(R.color.bg_extra);
                    toolbar.updateHeader(true, getString(R.string.tt_title_order_other));
                    break;
            }
        }
    }

    @SuppressWarnings("unused")
    @OnClick(R.id.tt_button_exempt)
    public void onExemptClicked() {
        WS_ActivationInfo activationInfo = AppServices.getDriverData().activationInfo;
        // b is true when the toggle is locked: the config is always-allowed and there is no
        // activation info, the same test that greys the icon.
        boolean b = AppServices.getDriverData().config.isAlwaysAllowed() && activationInfo == null;
        if (!b) {
            toggleExempt();
        }
    }

    @SuppressWarnings("unused")
    @OnClick(R.id.tt_button_navi)
    public void onNaviClicked() {
        RideOrder order = AppServices.getDriverData().orderList.findById(orderId);
        // The looked-up order is posted as is, for the navigation handler to pick up.
        App.instance.getBus().post(new BusOrderForNavi(order));
    }

    //Показать варианты кнопки Связи
    @SuppressWarnings("unused")
    @OnClick(R.id.tt_button_call)
    public void onShowOptionButtonPressed() {
        workCall.setVisibility(View.VISIBLE);

    }

    //Убрать варианты кнопки Связи
    @SuppressWarnings("unused")
    @OnClick({R.id.tt_close_optin, R.id.tt_work_call_cont})
    public void onHideOptionButtonPressed() {
        workCall.setVisibility(View.GONE);
    }

    //Убрать все по кнопке Прочее
    @SuppressWarnings("unused")
    @OnClick({R.id.tt_close_other, R.id.tt_other_order_info_cont})
    public void onHideAllViewBg() {
        workOtherLand.setVisibility(View.GONE);
    }

    //Совершить звонок клиеннту
    @SuppressWarnings("unused")
    @OnClick(R.id.tt_option_call_client)
    public void onCallClient() {
        // Mode 1 turns client calls off. Mode 3 dials the contact number from this device, and any
        // other mode asks the server to connect. For example, mode 2 with order 57 sends
        // WSConnectWithClient.request(57).
        int callMode = AppServices.getDriverData().config.getClientCallMode();
        if (callMode != 1) {
            onHideOptionButtonPressed();
            if (orderId != 0) {
                if (callMode == 3) {
                    RideOrder order = AppServices.getDriverData().orderList.findById(orderId);
                    if (order != null && order.contact != null) {
                        // Devices without telephony get a dialog showing the number instead of a
                        // dialer.
                        if (!getWorkActivity().getPackageManager().hasSystemFeature(PackageManager.FEATURE_TELEPHONY)) {
                            showClientNumberDialog(order);
                        } else {
                            try {
                                String uri = "tel:" + order.contact.value;
                                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(uri)));
                            } catch (Exception ignored) {
                                showClientNumberDialog(order);
                            }
                        }
                    } else {
                        App.instance.getBus().post(new BusShowToast(getString(R.string.menu_no_client_number)));
                    }
                } else {
                    WSConnectWithClient.request(orderId);
                }
            }
        }
    }

    /**
     * The caller must have checked that order.contact is not null, because its value is formatted
     * into the message.
     */
    private void showClientNumberDialog(RideOrder order) {
        new AlertDialog.Builder(getActivity())
                .setMessage(String.format(getString(R.string.menu_client_number), order.contact.value))
                .setPositiveButton(R.string.ok, null)
                .create()
                .show();
    }

    //Совершить звонок диспетчеру
    @SuppressWarnings("unused")
    @OnClick(R.id.tt_option_call_disp)
    public void onCallDisp() {
        onHideOptionButtonPressed();
        String dispatcherPhone = AppServices.getDriverData().config.getDispatcherCallMode();
        // A null dispatcher phone means calling the dispatcher is switched off; an empty one asks
        // the server to connect.
        if (dispatcherPhone == null) {
            return;
        }
        if (dispatcherPhone.isEmpty()) {
            WSConnectWithDispatcher.request(orderId);
        } else {
            // A non-empty phone is dialed directly, with the same telephony check and dialog
            // fallback as client calls.
            if (!getWorkActivity().getPackageManager().hasSystemFeature(PackageManager.FEATURE_TELEPHONY)) {
                showDispatcherNumberDialog(dispatcherPhone);
            } else {
                try {
                    String uri = "tel:" + dispatcherPhone;
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(uri)));
                } catch (Exception ignored) {
                    showDispatcherNumberDialog(dispatcherPhone);
                }
            }
        }
    }

    private void showDispatcherNumberDialog(String dispatcherPhone) {
        new AlertDialog.Builder(getActivity())
                .setMessage(String.format(getString(R.string.menu_dispatcher_number), dispatcherPhone))
                .setPositiveButton(R.string.ok, null)
                .create()
                .show();
    }

    @SuppressWarnings("unused")
    @OnClick(R.id.tt_option_call_sos)
    public void onCallSos() {
        // The SOS option only closes the call options menu.
        onHideOptionButtonPressed();
    }

    private void toggleExempt() {
        // The setting is flipped before the request reads it back, so the server gets the new
        // value. For example, false becomes true and true is sent.
        AppServices.getSettings().setOrdersDischarging(!AppServices.getSettings().isOrdersDischarging());
        WSMethodOrdersDischarging.request(AppServices.getSettings().isOrdersDischarging());
    }

    @SuppressWarnings("unused")
    @Subscribe
    public void onBusOrdersDischargingChanged(BusOrdersDischargingChanged event) {
        updateExemptState();
        updateExemptIcon();
    }


    /**
     * Redraws the exempt button from the stored discharging setting: blue with the lamp on when
     * set, theme colours with the lamp off otherwise.
     */
    private void updateExemptState() {
        if (AppServices.getSettings().isOrdersDischarging()) {
            ttButtonExemptIcon.setImageResource(R.drawable.ic_taximetr_lamp_on);
            ttButtonExemptValue.setTextColor(getColorCompat(R.color.text_white));
            buttonExempt.setBackgroundResource(R.color.bg_blue);
        } else {
            ttButtonExemptIcon.setImageResource(R.drawable.ic_taximetr_lamp_off);
            ttButtonExemptValue.setTextColor(getColorCompat(AppServices.getSettings().pickByTheme(R.color.text_main, R.color.night_text_main)));
            buttonExempt.setBackgroundResource(AppServices.getSettings().pickByTheme(R.color.bg_main, R.color.night_bg_main));
        }
    }

    @SuppressWarnings("unused")
    @OnClick(R.id.tt_button_finish)
    public void onFinishClicked() {
        OrderAddressLoader loader = new OrderAddressLoader();
        // The fragment is passed as the loader's target, along with the order id.
        loader.start(this, orderId);
    }

    @Override
    public void proceedToFinish() {
        // Leaves the Other page so the finish flow is shown from the taximeter page.
        if (mViewPager.getCurrentItem() == 2) {
            mViewPager.setCurrentItem(0, false);
        }
        // Discharging is switched off locally and on the server even when it is already off,
        // before reestimation is requested.
        AppServices.getSettings().setOrdersDischarging(false);
        WSMethodOrdersDischarging.request(false);
        requestReestimate();
    }

    @Override
    public void notifyOrderUpdate(long orderId, boolean finished, String reason) {
        getWorkActivity().showFinishOrder(orderId, finished, reason);
    }

    @Override
    public void onNoLocationFix() {
        showLongToast(getString(R.string.no_connection_with_satellites));
    }

    //Показать другие варианты действий
    @SuppressWarnings("unused")
    @OnClick(R.id.tt_button_other)
    public void onOtherClicked() {
        // Portrait shows Other as pager page 2, while landscape opens the workOtherLand overlay
        // over the current page.
        if (!landscape) {
            mViewPager.setCurrentItem(2, false);
        } else {
            workOtherLand.setVisibility(View.VISIBLE);
        }
    }

    //Действие информация о заказе
    @SuppressWarnings("unused")
    @OnClick(R.id.tt_other_order_info)
    public void onOtherOrderInfo() {
        mViewPager.setCurrentItem(1, false);
        workOtherLand.setVisibility(View.GONE);
    }

    //Действие Доб. адрес
    @SuppressWarnings("unused")
    @OnClick(R.id.tt_other_adress_add)
    public void onOtherAdressAdd() {
        AddAddrActivity.start(getWorkActivity(), orderId);
        workOtherLand.setVisibility(View.GONE);
    }

    //Обработать отмену закза
    @SuppressWarnings("unused")
    @Subscribe
    public void onBusOrderRemoved(BusOrderRemoved busMsg) {
        // Only the event for this fragment's own order removes it.
        if (busMsg.orderId == orderId) getWorkActivity().removeFragment(this);
    }

    //Перерасчитать тариф по пройденному маршруту
    private void requestReestimate() {
        // Asks the server to reprice the trip from the taximeter rides kept for the order's route
        // and continuation keys. Nothing happens without the order and its main tariff, or without
        // an activity and a main taximeter. Once progress is shown, it is hidden here only when a
        // needed ride can't be built; otherwise it is left for the reestimation response.
        ActivityWork activityWork = getWorkActivity();
        RideOrder order = AppServices.getDriverData().orderList.findById(orderId);
        if (order != null && order.mainTariff != null) {

            TariffStrategy taximeterMain = TaximeterRegistry.getInstance()
                    .getTaximeter(order.getRouteKey());

            TariffStrategy taximeterCont = TaximeterRegistry.getInstance()
                    .getTaximeter(order.getContinuationKey());

            if (activityWork != null && taximeterMain != null) {
                getWorkActivity().showProgress();
                TaximeterTrip rideMain = taximeterMain.createRide(order);
                TaximeterTrip rideCont = null;
                if (taximeterCont != null && order.continuationTariff != null) {
                    rideCont = taximeterCont.createRide(order);
                }
                // A continuation taximeter that exists requires a continuation ride. For example,
                // a registered continuation taximeter with a null continuationTariff leaves
                // rideCont null, so progress is hidden and no request is sent.
                if (rideMain != null && (taximeterCont == null || rideCont != null)) {
                    WSReestimateOrder.request(order.routeId, rideMain, rideCont);
                } else {
                    getWorkActivity().hideProgress();
                }
            }
        }
    }

    @SuppressWarnings("unused")
    @Subscribe
    public void onBusOrderReestimated(BusOrderReestimated busMsg) {
        // Idle-only reestimates are ignored, and the finish screen opens only while the order is
        // still in the list.
        if (!busMsg.onlyIdle && AppServices.getDriverData().orderList.findById(orderId) != null) {
            ActivityWork activityWork = getWorkActivity();
            if (activityWork != null) {
                activityWork.showOrderWorkFinish(orderId, busMsg.theRide, busMsg.rideCont);
            }
        }
    }

    @Override
    public void onDestroyView() {
        // Any exception from removing the page fragments is swallowed, so super.onDestroyView
        // always runs.
        if (pagerAdapter != null) try {
            pagerAdapter.removeFragments();
        } catch (Exception ignored) {
        }
        super.onDestroyView();
    }

    @Override
    public boolean isBackHandled() {
        boolean handled = false;
        if (mViewPager.getCurrentItem() == 1) {
            mViewPager.setCurrentItem(landscape ? 0 : 2, false);
            handled = true;
        } else if (mViewPager.getCurrentItem() == 2) {
            mViewPager.setCurrentItem(0, false);
            handled = true;
        }
        return handled;
    }
}
