/*
 * Drives the driver's home screen from the shared DriverData in AppServices and from Otto bus
 * events. Lifecycle callbacks and bus subscribers call refresh methods that read shift status,
 * cars, orders, stand, balance, GPS and activation info, then set text, visibility and enabled
 * state on injected views. The numeric shiftStatus selects a screen mode and which popup panel
 * (car or status) shows. The popup slides in and out through two loaded animations, with this
 * fragment as their listener. Click handlers first check the socket connection and visibility,
 * then send shift requests or ask the work activity to open another screen.
 */
package ru.aldera.hivetaxidriverapp.ui;

import android.annotation.SuppressLint;
import android.location.Location;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.hivetaxi.driver.kaptanist.R;
import com.squareup.otto.Subscribe;

import java.util.List;

import ru.aldera.hivetaxidriverapp.App;
import ru.aldera.hivetaxidriverapp.AppServices;
import ru.aldera.hivetaxidriverapp.bus.BusConnectionStateChanged;
import ru.aldera.hivetaxidriverapp.bus.BusDriverBalanceChanged;
import ru.aldera.hivetaxidriverapp.bus.BusDriverInfoChanged;
import ru.aldera.hivetaxidriverapp.bus.BusDriverPlansDeactivated;
import ru.aldera.hivetaxidriverapp.bus.BusDriverPlansGetActive;
import ru.aldera.hivetaxidriverapp.bus.BusGPSLocation;
import ru.aldera.hivetaxidriverapp.bus.BusMethodOrdersGetTariffs;
import ru.aldera.hivetaxidriverapp.bus.BusOrdersListChanged;
import ru.aldera.hivetaxidriverapp.bus.BusShiftStatusChanged;
import ru.aldera.hivetaxidriverapp.bus.BusShowProgress;
import ru.aldera.hivetaxidriverapp.bus.BusStandsPositionChanged;
import ru.aldera.hivetaxidriverapp.bus.BusUPDSeconds;
import ru.aldera.hivetaxidriverapp.bus.BusUpdButtonPlan;
import ru.aldera.hivetaxidriverapp.bus.BusUpdateOptionDrawer;
import ru.aldera.hivetaxidriverapp.bus.BusWorkFinish;
import ru.aldera.hivetaxidriverapp.bus.BusWorkPopup;
import ru.aldera.hivetaxidriverapp.model.DriverData;
import ru.aldera.hivetaxidriverapp.model.RideOrder;
import ru.aldera.hivetaxidriverapp.network.WSAppRegisterFcm;
import ru.aldera.hivetaxidriverapp.network.WSMethodOrdersGetTariffs;
import ru.aldera.hivetaxidriverapp.network.WSShiftEnd;
import ru.aldera.hivetaxidriverapp.network.WSShiftSet;
import ru.aldera.hivetaxidriverapp.network.WSConnector;
import ru.aldera.hivetaxidriverapp.network.models.WS_ActivationInfo;
import ru.aldera.hivetaxidriverapp.network.models.WS_Car;
import ru.aldera.hivetaxidriverapp.network.models.WS_ClientTariff;
import ru.aldera.hivetaxidriverapp.network.models.WS_StandsPosition;
import ru.aldera.hivetaxidriverapp.ui.order.shift_state_fre_ride.AWorkFreeRide;
import ru.aldera.hivetaxidriverapp.ui.views.StatusViewBig;
import ru.aldera.hivetaxidriverapp.ui.views.ToolbarV2;
import ru.aldera.hivetaxidriverapp.util.DeviceUtils;
import ru.aldera.hivetaxidriverapp.util.MoneyParts;
import ru.aldera.hivetaxidriverapp.util.ResourceUtils;
import ru.aldera.hivetaxidriverapp.util.TextFormatter;

/**
 * Home screen of the work flow. It shows shift status, the car, stand queue, order counts, balance,
 * tariff plan and the popup for changing status. It reacts to Otto bus events and listens to both
 * popup animations itself.
 */
public class FHome extends BaseArgsFragment implements Animation.AnimationListener {
    //-----------------------
    //	Constant
    //-----------------------
    public static final String CLASS_NAME = FHome.class.getName();
    /**
     * Argument key written by newShowCarsInstance and read in onActivityCreated only when there is
     * no saved state.
     */
    private final static String SHOW_CARS = "showCars";
    /**
     * Argument key from newWorkInstance; only whether it is non-null matters, and when set the
     * popup starts animating on creation.
     */
    private static final String SET_WORK = "setWork";

    //-----------------------
    //	Constant
    //-----------------------
    private final static int MODE_CLOSED_SHIFT = 1;
    private final static int MODE_OPEN_SHIFT = 2;
    private final static int MODE_NO_ORDERS = 3;
    private final static int MODE_MY_ORDERS = 4;
    private final static int MODE_WORK_ORDER = 5;
    private final static int MODE_NO_CAR = 6;
    //-----------------------
    //	UI references.
    //-----------------------
    @InjectView(R.id.toolbar_v2) ToolbarV2 toolbarV2;
    @InjectView(R.id.status_view_planshet) StatusViewBig statusViewBig;
    @InjectView(R.id.homepagemod_stand_name) TextView vStandName;
    @InjectView(R.id.homepagemod_stand_queue) TextView vStandQueue;
    @InjectView(R.id.homepagemod_stand_total) TextView vStandTotal;
    @InjectView(R.id.homepagemod_shade) View vShade;
    @InjectView(R.id.homepagemod_stand_placement) LinearLayout homepagemodStandPlacement;
    @InjectView(R.id.homepagemod_car_list) LinearLayout vCarListLayout;
    @InjectView(R.id.homepagemod_popup) LinearLayout vPopup;
    @InjectView(R.id.layot_gps_info) LinearLayout vGpsInfo;
    @InjectView(R.id.i_gps_state_value) TextView vGpsStateValue;
    @InjectView(R.id.homepagemod_popup_car) View vPopupCar;
    @InjectView(R.id.homepagemod_popup_status) View vPopupStatus;
    @InjectView(R.id.layot_connect_info) LinearLayout vConnectInfo;
    @InjectView(R.id.regnum_container) TextView vRegnumContainer;
    @InjectView(R.id.car_model_container) TextView vCarModelContainer;
    @InjectView(R.id.home_cont_plan) LinearLayout homeContPlan;
    @InjectView(R.id.home_value_plan) TextView homePlan;
    @InjectView(R.id.callsign_value) TextView callsignValue;
    @InjectView(R.id.cont_call_sign) FrameLayout contCallSign;
    @InjectView(R.id.ic_taximeter) ImageView icTaximeter;
    @InjectView(R.id.ic_callsign) ImageView icCallsign;
    @InjectView(R.id.home_value_finance) TextView homeValueFinance;
    @InjectView(R.id.home_value_finance_short) TextView homeValueFinanceShort;
    @InjectView(R.id.home_cont_finance) LinearLayout homeContFinance;
    @InjectView(R.id.home_value_finance_fraction) TextView financeFraction;
    @InjectView(R.id.home_cont_taximetr) LinearLayout homeContTaximetr;
    @InjectView(R.id.home_cont_option) LinearLayout homeContOption;
    @InjectView(R.id.progress_money) FrameLayout progressMoney;
    @InjectView(R.id.home_value_order_my_count) TextView myCount;
    @InjectView(R.id.home_value_option) TextView homeValueOption;
    @InjectView(R.id.home_value_order_count) TextView orderCount;
    @InjectView(R.id.sub_stand) LinearLayout subStand;
    /**
     * Animate for show popup
     */
    private Animation popupShowAnimation;
    /**
     * Animate for hide popup
     */
    Animation popupHideAnimation;
    /**
     * Current screen mode
     */
    private int screenMode;
    /**
     * Default screen mode
     */
    private final int initialMode = MODE_NO_ORDERS;
    /**
     * Set only on a fresh creation and cleared once the list has been shown. After state restore
     * it stays false.
     */
    private boolean showCarsOnStart = false;

    /**
     * Framework-required no-argument constructor; the static factories below build instances and
     * attach arguments.
     */
    public FHome() {
    }

    /**
     * Stores the car-list flag and the f_home_mod_p layout id in the fragment arguments.
     */
    public static BaseArgsFragment newShowCarsInstance(boolean showCarList) {
        return new FHome().withBoolean(SHOW_CARS, showCarList).withViewId(R.layout.f_home_mod_p);
    }

    /**
     * The work name itself is never read; its presence makes onActivityCreated start the popup
     * animation.
     */
    public static BaseArgsFragment newWorkInstance(String workName) {
        return new FHome().withString(SET_WORK, workName).withViewId(R.layout.f_home_mod_p);
    }

    @Subscribe
    public void onBusUpdButtonPlan(BusUpdButtonPlan ev) {
        updatePlanState();
    }

    /**
     * Refreshes the plan view only when shiftStatus is 1, the config always allows plans, and
     * activation info exists; otherwise the view keeps its last state.
     */
    private void updatePlanState() {
        WS_ActivationInfo ai = AppServices.getDriverData().activationInfo;
        if (AppServices.getDriverData().shiftStatus == 1 &&
               AppServices.getDriverData().config.isAlwaysAllowed() && ai != null) {
            refreshPlanView();
        }
    }

    /**
     * Clears the stored activation info first, so canActivate is asked about null; the view
     * refreshes only when that answer is false.
     */
    @Subscribe
    public void onBusBusDriverPlansDeactivated(BusDriverPlansDeactivated ev) {

        AppServices.getDriverData().activationInfo = null;
        if (!AppServices.getDriverData().orderList.canActivate(AppServices.getDriverData().activationInfo)) {
            refreshPlanView();
        }
    }

    /**
     * Stores the new info, then refreshes when activation is not possible or the info is non-null.
     * A null info that canActivate accepts changes nothing on screen.
     */
    @Subscribe
    public void onBusDriverPlansActivate(BusDriverPlansGetActive ev) {
        AppServices.getDriverData().activationInfo = ev.ws_activationInfo;
        if (!AppServices.getDriverData().orderList.canActivate(AppServices.getDriverData().activationInfo) ||
               ev.ws_activationInfo != null) {
            updatePlanState();
        }
    }

    @OnClick(R.id.home_cont_plan)
    public void onContPlan() {
        getWorkActivity().showSetTariff(1);
    }

    @Subscribe
    public void onBusUpdateOptionDrawer(BusUpdateOptionDrawer e) {
        refreshPlanView();
    }

    /**
     * The plan container is enabled from activation info, then forced off unless shiftStatus is 1
     * with always-allowed config. Example: info present but status 3 gives the empty-plan text and
     * a disabled container. The call-sign block is shown last, from the final enabled state, so it
     * hides whenever the plan is disabled.
     */
    private void refreshPlanView() {
        WS_ActivationInfo ai = AppServices.getDriverData().activationInfo;
        boolean hasAI = (ai != null);

        String plan = (hasAI ? ai.driverPlanName : getString(R.string.empty_plan_tarif));

        homeContPlan.setEnabled(hasAI);
        homePlan.setText(plan);
        if (!(AppServices.getDriverData().shiftStatus == 1 && AppServices.getDriverData().config.isAlwaysAllowed())) {
            homePlan.setText(getString(R.string.empty_plan_tarif));
            homeContPlan.setEnabled(false);
        }

        String sign = AppServices.getDriverData().callSign;
        callsignValue.setText(sign == null ? "" : sign);
        contCallSign.setVisibility(homeContPlan.isEnabled() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // A restored fragment keeps showCarsOnStart false, so the car list is not reopened after
        // rotation.
        if (savedInstanceState == null && getArguments() != null) {
            showCarsOnStart = getArguments().getBoolean(SHOW_CARS);
        }

        setSecondaryToolbar(toolbarV2, false, "");

        // All action containers start disabled; the later refresh methods re-enable the ones the
        // current state allows.
        homeContFinance.setEnabled(false);
        homeContTaximetr.setEnabled(false);
        homepagemodStandPlacement.setEnabled(false);
        homeContOption.setEnabled(false);
        refreshPlanView();
        updateTaximeterEnabled(false);
        updateOptionEnabled(false);

        refreshGps();
        vPopupStatus.setVisibility(View.GONE);
        vPopupCar.setVisibility(View.GONE);
        // Shows the list at once and clears the flag, so the next refreshAll does not show it a
        // second time.
        if (savedInstanceState == null && getArguments().getBoolean(SHOW_CARS)) {
            showCarsOnStart = false;
            showCarList();
        }
        // Must run before startPopupAnimation below, which does nothing while the animations are
        // null.
        initPopupAnimations();
        if (AppServices.getConfig().getThisToken() == null) {
        }

        getWorkActivity().refreshWorkState();
        if (getArguments() != null && getArguments().getString(SET_WORK) != null) {
            startPopupAnimation();
        }
        refreshOrderCounts();
    }

    /**
     * Opens options only while the container is enabled, which updateOptionEnabled ties to shift
     * status and car options.
     */
    @OnClick(R.id.home_cont_option)
    public void onOptions() {
        if (homeContOption.isEnabled()) {
            getWorkActivity().showOptions();
        }
    }

    @OnClick(R.id.home_cont_exit)
    public void onExit() {
        getWorkActivity().exitApp();
    }

    /**
     * Enabled only when both the caller asks for it and the work activity reports car options.
     */
    private void updateOptionEnabled(boolean enable) {
        enable = enable && getWorkActivity().hasCarOptions();
        homeContOption.setEnabled(enable);
    }

    /**
     * Without any known location the taximeter is disabled and nothing starts; otherwise free ride
     * starts only if the container is still enabled.
     */
    @OnClick(R.id.home_cont_taximetr)
    public void onFreeRide() {
        if (App.instance.getLocationManager().lastLocation == null) {
            homeContTaximetr.setEnabled(false);
            return;
        }

        if (homeContTaximetr.isEnabled()) {
            AWorkFreeRide.start(getWorkActivity());
        }
    }

    /**
     * Per-second tick: redraws the balance and then the whole screen, which also rebuilds the car
     * list each time.
     */
    @Subscribe
    public void onBusUPDSeconds(BusUPDSeconds ev) {
        refreshFinance();
        refreshAll();
    }

    /**
     * Ignored while hidden. It disables the taximeter first, then re-enables it only if at least
     * one tariff came back.
     */
    @Subscribe
    public void onBusMethodOrdersGetTariffs(BusMethodOrdersGetTariffs ev) {
        if (!isVisible()) {
            return;
        }
        updateTaximeterEnabled(false);
        List<WS_ClientTariff> freeRideList = ev.result;
        if (freeRideList == null || freeRideList.size() == 0) {
            return;
        }

        updateTaximeterEnabled(true);
    }

    /**
     * When category-2 orders exist, the argument is ignored and the result depends on preorders
     * alone. Example: preorders with statuses 7 and 3 disable it; all at 7, or no preorders,
     * enable it. With no category-2 orders the argument decides.
     */
    private void updateTaximeterEnabled(boolean enabled) {
        int countOrders = AppServices.getDriverData().orderList.countCategory(2);
        if (countOrders != 0) {
            // можно включить только когда нет уже рабочих заказов
            enabled = true;
            for (RideOrder ro : AppServices.getDriverData().orderList.getPreorders()) {
                if (ro.orderStatus != 7) {
                    enabled = false;
                    break;
                }
            }
        }
        homeContTaximetr.setEnabled(enabled);
    }

    /**
     * With no cars it shows a toast and vibrates instead of building the list.
     */
    private void showCarList() {
        if (AppServices.getDriverData().getCars().size() > 0) {
            buildCarList();
        } else {
            showToast(getString(R.string.home_no_cars));
            DeviceUtils.vibrate();
        }
    }

    /**
     * Clears the layout first, so repeated calls replace rows rather than append them. Each row
     * shows brand and model, the spaced registration number, and gets a CarClickListener holding
     * this fragment and its car.
     */
    private void buildCarList() {
        final List<WS_Car> cars = AppServices.getDriverData().getCars();
        vCarListLayout.removeAllViews();

        if (cars.size() == 0) {
            return;
        }
        for (final WS_Car car : cars) {
            ViewGroup carContainer = (ViewGroup) LayoutInflater.from(vCarListLayout.getContext()).inflate(
                    R.layout.f_car_list_mod, vCarListLayout, false);

            TextView model = (TextView) carContainer.findViewById(R.id.carBrandModel);
            model.setText(String.format("%s %s", car.brandName, car.modelName));

            String regNum = car.regnum;
            TextView num = (TextView) carContainer.findViewById(R.id.popup_reg_num);
            num.setText(TextFormatter.spaceDigitLetters(regNum));

            vCarListLayout.addView(carContainer);
            carContainer.setOnClickListener(new CarClickListener(this, car));
        }
    }

    /**
     * Starts with popup and shade hidden and registers this fragment as listener of both
     * animations, so the callbacks below run for show and hide alike.
     */
    private void initPopupAnimations() {
        vPopup.setVisibility(View.GONE);
        vShade.setVisibility(View.GONE);
        popupShowAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.popup_show);
        popupShowAnimation.setAnimationListener(this);

        popupHideAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.popup_hide);
        popupHideAnimation.setAnimationListener(this);
        vPopup.clearAnimation();
    }

    /**
     * Runs for the hide animation as well, so the popup is visible while it slides out.
     */
    @Override
    public void onAnimationStart(Animation animation) {
        vPopup.setVisibility(View.VISIBLE);
        vShade.setVisibility(View.VISIBLE);
    }

    /**
     * Compares against the stored instances to tell the animations apart; only the end of hide
     * actually hides popup and shade.
     */
    @Override
    public void onAnimationEnd(Animation animation) {
        if (animation.equals(popupShowAnimation)) {
            vPopup.setVisibility(View.VISIBLE);
        } else if (animation.equals(popupHideAnimation)) {
            hidePopup();
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshAll();
        vPopup.clearAnimation();
        // The big status view is registered on the bus only on configurations whose resources set
        // isStatusViewBig; otherwise it stays hidden.
        if (getResources().getBoolean(R.bool.isStatusViewBig)) {
            statusViewBig.registerBus();
            statusViewBig.setVisibility(View.VISIBLE);
        } else {
            statusViewBig.setVisibility(View.GONE);
        }
        // The tariff list comes back through onBusMethodOrdersGetTariffs, which then decides the
        // taximeter state.
        WSMethodOrdersGetTariffs.request();
        refreshFinance();

        String token = AppServices.getConfig().getThisToken();
        // Registers for push only when a token exists and the config says registration is still
        // needed.
        if (token != null && AppServices.getConfig().needsRegistration()) {
            //  включаем пуши если они не включены
            WSAppRegisterFcm.request(token);
        }
    }

    @Override
    public void onDestroyView() {
        // Unregistered before super tears the view down, so the status view stops receiving bus
        // events.
        statusViewBig.unregisterBus();
        statusViewBig.setVisibility(View.GONE);
        super.onDestroyView();
    }

    /**
     * Order matters: car info and mode are applied before the stand and plan views, which read the
     * same shiftStatus. applyModeFromState posts BusUpdateOptionDrawer, an event this class also
     * subscribes to.
     */
    @SuppressLint("DefaultLocale")
    private void refreshAll() {
        buildCarList();
        // Shown once: the flag is cleared so later refreshes do not repeat the toast and vibration.
        if (showCarsOnStart) {
            showCarsOnStart = false;
            showCarList();
        }
        DriverData dd = refreshCarInfo();
        if (screenMode == MODE_OPEN_SHIFT && dd.hasShift()) {
            screenMode = MODE_NO_ORDERS;
            updatePopupForState();
        }
        refreshOrderCounts();
        applyModeFromState();
        refreshStand();
        refreshPlanView();
        int textColor = AppServices.getSettings().pickByTheme(R.color.text_main, R.color.night_text_main);
        ResourceUtils.tintImageView(icTaximeter, textColor);
        ResourceUtils.tintImageView(icCallsign, textColor);
        WS_Car currentCar = AppServices.getDriverData().getCurrentCar();
        // With no current car the option count keeps whatever text it had.
        if (currentCar != null) {
            int optionNum = currentCar.getCountCheckedOptions();
            homeValueOption.setText(String.format("%d", optionNum));
            homeValueOption.setEnabled(true);
        }
    }

    /**
     * Same rule as the toolbar's stand view: no running order, or already on a known stand.
     */
    private boolean canPlaceOnStand() {
        return AppServices.getDriverData().shiftStatus == 1 &&
               (!AppServices.getDriverData().orderList.hasRunning() ||
                   AppServices.getDriverData().parkingPosition.id != -1);
    }

    /**
     * Visibility is decided twice: first from placeability, then overwritten by the stand id when
     * a position exists. Example: not placeable but stand id 12 still shows the sub-stand block.
     */
    @SuppressLint({"DefaultLocale"})
    private void refreshStand() {
        boolean placeable = canPlaceOnStand();

        homepagemodStandPlacement.setEnabled(placeable);
        subStand.setVisibility(!placeable ? View.GONE : View.VISIBLE);
        WS_StandsPosition parkingPosition = AppServices.getDriverData().parkingPosition;
        if (parkingPosition != null) {
            subStand.setVisibility(parkingPosition.id != -1 ? View.VISIBLE : View.GONE);
            vStandName.setText(parkingPosition.name);
            vStandQueue.setText(String.format("%d", parkingPosition.position));
            vStandTotal.setText(String.format("%d", parkingPosition.queueSize));
        }
    }

    /**
     * Returns when offline or hidden. Otherwise it recomputes placeability before opening the
     * stand selector, since state may have changed since the last refresh.
     */
    @OnClick(R.id.homepagemod_stand_placement)
    public void changeStand() {
        if (checkConnection() || !isVisible()) {
            return;
        }
        homepagemodStandPlacement.setEnabled(canPlaceOnStand());
        if (canPlaceOnStand()) {
            getWorkActivity().showStandSelect();
        }
    }

    /**
     * Shows registration and model only in status 1 with a current car that has a registration
     * number; otherwise both are hidden. Returns the driver data for the caller's checks.
     */
    private DriverData refreshCarInfo() {
        DriverData dd = AppServices.getDriverData();
        if (1 == AppServices.getDriverData().shiftStatus &&
               AppServices.getDriverData().getCurrentCar() != null &&
               AppServices.getDriverData().getCurrentCar().regnum != null) {
            vRegnumContainer.setVisibility(View.VISIBLE);
            vCarModelContainer.setVisibility(View.VISIBLE);
            String regNum = AppServices.getDriverData().getCurrentCar().regnum;
            vRegnumContainer.setText(TextFormatter.spaceDigitLetters(regNum));
            String car = String.format("%s %s", AppServices.getDriverData().getCurrentCar().brandName,
                                          AppServices.getDriverData().getCurrentCar().modelName);
            vCarModelContainer.setText(car);
        } else {
            vCarModelContainer.setVisibility(View.GONE);
            vRegnumContainer.setVisibility(View.GONE);
        }
        return dd;
    }

    /**
     * Maps shiftStatus to a mode: -1 closed, 1 no orders, 3 work order, 5 my orders, 8 no car; any
     * other value falls back to initialMode.
     */
    private void applyModeFromState() {
        App.instance.getBus().post(new BusUpdateOptionDrawer());
        switch (AppServices.getDriverData().shiftStatus) {
            case -1:
                screenMode = MODE_CLOSED_SHIFT;
                break;
            case 1:
                screenMode = MODE_NO_ORDERS;
                break;
            case 3:
                screenMode = MODE_WORK_ORDER;
                break;
            case 5:
                screenMode = MODE_MY_ORDERS;
                break;
            case 8:
                screenMode = MODE_NO_CAR;
                break;
            default:
                screenMode = initialMode;
                break;
        }
        updatePopupForState();
    }

    /**
     * Options are allowed only for positive statuses. -1 shows the car panel; 1, 6 and 5 show the
     * status panel; other statuses leave the panels as they were. The stand view is refreshed
     * afterwards in every case.
     */
    private void updatePopupForState() {
        int status = AppServices.getDriverData().shiftStatus;
        updateOptionEnabled(status > 0);
        switch (status) {
            case -1:
                showCarPopup();
                break;

            case 1:
            case 6:
                showStatusPopupNoCar();
                break;
            case 5:
                showStatusPopup();
                break;
            default:
                break;
        }
        refreshStand();
    }

    private void showStatusPopup() {
        vPopupCar.setVisibility(View.GONE);
        vPopupStatus.setVisibility(View.VISIBLE);
        refreshCarInfo();
    }

    /**
     * Same result as showStatusPopup; only the order of the car-info refresh differs.
     */
    private void showStatusPopupNoCar() {
        refreshCarInfo();
        vPopupCar.setVisibility(View.GONE);
        vPopupStatus.setVisibility(View.VISIBLE);
    }

    private void showCarPopup() {
        refreshCarInfo();
        vPopupCar.setVisibility(View.VISIBLE);
        vPopupStatus.setVisibility(View.GONE);
    }

    /**
     * Active orders fill the main counter; the preorder badge hides at zero.
     */
    @SuppressLint("DefaultLocale")
    private void refreshOrderCounts() {
        int countOrders = AppServices.getDriverData().orderList.getActive().size();
        int countMyOrders = AppServices.getDriverData().orderList.getPreorders().size();
        myCount.setVisibility(countMyOrders == 0 ? View.GONE : View.VISIBLE);
        myCount.setText(String.format("%d", countMyOrders));
        orderCount.setText(String.format("%d", countOrders));
    }

    private void refreshFinance() {
        // Hides the money progress and enables the finance container on every call, whatever the
        // balance.
        progressMoney.setVisibility(View.GONE);

        // Shows the balance as whole and fraction parts. A null suffix shows no dot; suffix
        // "50" shows ".50".
        MoneyParts money = TextFormatter.buildSplitAmountFromFloat(AppServices.getDriverData().balance);
        homeContFinance.setEnabled(true);
        homeValueFinance.setText(money.integerPart);
        financeFraction.setText(money.fractionalPart == null? "" : "." + money.fractionalPart);

        homeValueFinanceShort.setText("");

        homeContFinance.setBackgroundResource(R.drawable.bg_home_finance);
    }

    /**
     * Returns true when offline; any state other than 5 counts as offline. When online it hides the
     * activity's progress on every check, including each guarded click.
     */
    final boolean checkConnection() {
        // Besides the return value, it toggles the connection banner, so every guarded click also
        // updates it.
        boolean noConnection = (AppServices.getWsClient().connectionState != WSConnector.STATE_READY);
        if (noConnection) {
            vConnectInfo.setVisibility(View.VISIBLE);
        } else {
            getWorkActivity().hideProgress();
            vConnectInfo.setVisibility(View.GONE);
        }
        return noConnection;
    }

    private void hidePopup() {
        vPopup.setVisibility(View.GONE);
        vShade.setVisibility(View.GONE);
    }


    /**
     * The banner shows when there is no location, latitude is exactly 0, or accuracy is at or
     * above maxAccuracy. Example: accuracy 50 with maxAccuracy 50 shows it.
     */
    private void refreshGps() {
        Location location = App.instance.getLocationManager().lastLocation;
        if (location == null || location.getLatitude() == 0 ||
               location.getAccuracy() >= App.instance.getLocationManager().maxAccuracy) {
            vGpsInfo.setVisibility(View.VISIBLE);
            vGpsInfo.setBackgroundResource(R.color.bg_danger);
            vGpsStateValue.setText(R.string.no_connection_with_satellites);
        } else {
            vGpsInfo.setVisibility(View.GONE);
        }
    }

    @Subscribe public void onBusStandsPositionChanged(BusStandsPositionChanged ev) {
        refreshStand();
    }

    /**
     * Tariffs are requested again because the taximeter state depends on them, then the whole
     * screen redraws.
     */
    @Subscribe
    public void onBusShiftStatusChanged(BusShiftStatusChanged ev) {
        WSMethodOrdersGetTariffs.request();
        refreshAll();
    }

    /**
     * updatePopupForState runs again after refreshAll, which already applied it through
     * applyModeFromState.
     */
    @Subscribe
    public void onBusDriverInfoChanged(BusDriverInfoChanged ev) {
        WSMethodOrdersGetTariffs.request();
        refreshAll();
        updatePopupForState();
    }

    @Subscribe
    public void onBusDriverBalanceChanged(BusDriverBalanceChanged ev) {
        refreshFinance();
    }

    @Subscribe
    public void onBusGPSLocation(BusGPSLocation ev) {
        refreshGps();
    }

    @Subscribe
    public void onBusOrdersListChanged(BusOrdersListChanged ev) {
        refreshOrderCounts();
    }

    @Subscribe
    public void onBusConnectionStateChanged(BusConnectionStateChanged ev) {
        checkConnection();
    }

    @OnClick(R.id.home_cont_finance)
    public void openStatistic() {
        getWorkActivity().showMoney();
    }

    @OnClick(R.id.home_cont_order)
    public void openActualOrdersEmpty() {
        getWorkActivity().showOrdersTabs(1);
    }

    /**
     * Always starts the hide animation once the guards pass. Status 8 or 5 asks to return to work,
     * status 1 asks for a break; other statuses only close the popup. Progress is shown before
     * each request.
     */
    @OnClick(R.id.status_button_left)
    public void statusLeftButtonClicked() {
        if (checkConnection() || !isVisible() || popupShowAnimation == null ||
               popupHideAnimation == null || vPopup == null) {
            return;
        }
        vPopup.startAnimation(popupHideAnimation);
        int status = AppServices.getDriverData().shiftStatus;
        switch (status) {
            case 8:
            case 5:
                postBusEvent(new BusShowProgress());
                WSShiftSet.request(WSShiftSet.SS_WORK);
                break;
            case 1:
                postBusEvent(new BusShowProgress());
                WSShiftSet.request(WSShiftSet.SS_DINER);
                break;
            default:
                break;
        }
    }

    /**
     * In status 5 the tap sends the back-to-work request directly; in any other status it only
     * toggles the popup.
     */
    @OnClick({R.id.homepagemod_popup_close_status, R.id.homepagemod_button_popup_close })
    public void onWorkButtonClicked(View view) {
        if (checkConnection() || !isVisible()) return;
        if (AppServices.getDriverData().shiftStatus == 5) {
            postBusEvent(new BusShowProgress());
            WSShiftSet.request(WSShiftSet.SS_WORK);
        } else {
            startPopupAnimation();
        }
    }

    @Subscribe public void onBusWorkPopup(BusWorkPopup ev) {
        startPopupAnimation();
    }

    @Subscribe public void onBusBusWorkFinish(BusWorkFinish ev) {
        stopWork();
    }

    /**
     * Toggles: a GONE popup gets the show animation, any other visibility gets the hide animation.
     */
    private void startPopupAnimation() {
        vPopup.clearAnimation();// отменить все действия
        if (popupShowAnimation != null && popupHideAnimation != null && vPopup != null) {
            try {
                vPopup.startAnimation(vPopup.getVisibility() == View.GONE ?
                                            popupShowAnimation : popupHideAnimation);
            } catch (Exception e) {
            }
        }
    }

    /**
     * Shares the guards of the click path, including when triggered by BusWorkFinish. Shows
     * progress and requests shift end; when category-2 orders exist the popup panels are
     * recomputed.
     */
    @OnClick(R.id.status_button_finish_work)
    public void stopWork() {
        if (checkConnection() || !isVisible() || popupShowAnimation == null ||
               popupHideAnimation == null || vPopup == null) {
            return;
        }
        getWorkActivity().showProgress();
        WSShiftEnd.request();
        if (AppServices.getDriverData().orderList.countCategory(2) > 0) {
            updatePopupForState();
        }
    }
}
