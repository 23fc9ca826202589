package ru.aldera.hivetaxidriverapp.ui.orderinfo;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.google.android.gms.maps.SupportMapFragment;
import com.hivetaxi.driver.kaptanist.R;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;
import com.squareup.otto.Subscribe;

import java.math.BigDecimal;
import java.util.List;

import ru.aldera.hivetaxidriverapp.App;
import ru.aldera.hivetaxidriverapp.AppServices;
import ru.aldera.hivetaxidriverapp.bus.BusOnOptionButtonPressed;
import ru.aldera.hivetaxidriverapp.bus.BusOrderForNavi;
import ru.aldera.hivetaxidriverapp.bus.BusOrderRemoved;
import ru.aldera.hivetaxidriverapp.bus.BusResultRouteResponse;
import ru.aldera.hivetaxidriverapp.bus.BusResultRouteResponseStart;
import ru.aldera.hivetaxidriverapp.bus.BusUPDSeconds;
import ru.aldera.hivetaxidriverapp.bus.BusUpdateOrderStatusResult;
import ru.aldera.hivetaxidriverapp.bus.BusUpdateOrders;
import ru.aldera.hivetaxidriverapp.model.OrderAddress;
import ru.aldera.hivetaxidriverapp.model.OrderExtra;
import ru.aldera.hivetaxidriverapp.model.RideOrder;
import ru.aldera.hivetaxidriverapp.network.WSOrderDecline;
import ru.aldera.hivetaxidriverapp.network.WSOrderOfferAccept;
import ru.aldera.hivetaxidriverapp.network.WSOrderOfferDecline;
import ru.aldera.hivetaxidriverapp.network.WSOrderTryApply;
import ru.aldera.hivetaxidriverapp.network.WSOrderTryTake;
import ru.aldera.hivetaxidriverapp.network.models.WS_Route;
import ru.aldera.hivetaxidriverapp.network.models.WS_Tariff;
import ru.aldera.hivetaxidriverapp.ui.ActivityWork;
import ru.aldera.hivetaxidriverapp.ui.BaseArgsFragment;
import ru.aldera.hivetaxidriverapp.ui.BaseToolbarFragment;
import ru.aldera.hivetaxidriverapp.ui.order.FTaximeter;
import ru.aldera.hivetaxidriverapp.util.MapRouteManager;
import ru.aldera.hivetaxidriverapp.util.ResourceUtils;
import ru.aldera.hivetaxidriverapp.util.TextFormatter;
import ru.aldera.hivetaxidriverapp.util.VerticalCenterSpan;

/**
 * Shows one order, looked up by orderId in the session's order list on every refresh, so nothing
 * about the order is cached here. It covers three cases: a city offer (isOffer), a radar offer,
 * and a regular order in status 7 or 1.
 */
public class V3FOrderInfo extends BaseArgsFragment {

    @InjectView(R.id.io_address_list) LinearLayout ioAddressList;
    @InjectView(R.id.order_cancel) FrameLayout ioCancelPanel;
    @InjectView(R.id.i_o_beznal) LinearLayout IOBeznal;
    @InjectView(R.id.io_fare_short_name) TextView ioFareShortName;
    @InjectView(R.id.bonus_container) LinearLayout bonusContainer;
    @InjectView(R.id.io_cont_button_buy) LinearLayout ioContButtonBuy;
    @InjectView(R.id.bonus_value)TextView bonusValue;
    @InjectView(R.id.total_value) TextView totalValue;
    @InjectView(R.id.cont_has_preorder_time) LinearLayout contHasPreorderTime;
    @InjectView(R.id.io_pre_time) TextView ioPreTime;
    @InjectView(R.id.io_distance_to_start) TextView ioDistanceToStart;
    @InjectView(R.id.io_cont_distance_to_start) LinearLayout ioContDistanceToStart;
    @InjectView(R.id.cont_dist_route) LinearLayout contDistRoute;
    @InjectView(R.id.track_distance) TextView trackDistance;
    @InjectView(R.id.title) TextView titleText;
    @InjectView(R.id.toolbar) LinearLayout toolbar;
    @InjectView(R.id.io_button_buy) TextView ioButtonBuy;
    @InjectView(R.id.io_button_cancel) ImageView ioButtonCancel;
    @InjectView(R.id.io_confirm_progressbar) ProgressBar ioConfirmProgressbar;
    @InjectView(R.id.io_button_buy_rub) TextView ioButtonBuyRub;
    @InjectView(R.id.image_ok) ImageView imageOk;
    @InjectView(R.id.toolbar_action_button) ImageView toolbarActionButton;
    @InjectView(R.id.phone_number) ImageView phoneNumber;
    @InjectView(R.id.cost_default) TextView costDefault;
    @InjectView(R.id.cost_taximetr) LinearLayout costTaximetr;
    @InjectView(R.id.io_order_cost_modifier) LinearLayout ioOrderCostModifier;
    @InjectView(R.id.io_distance_to_start_icon) ImageView ioDistanceToStartIcon;
    @InjectView(R.id.valye_add) TextView valyeAdd;
    @InjectView(R.id.valye_currency_short) TextView valyeCurrencyShort;
    @InjectView(R.id.ic_add_cost) ImageView icAddCost;

    long orderId;
    MapRouteManager mapController;
    SlidingUpPanelLayout slidingPanel;
    private ImageView baskButton;
    private boolean radar;
    private long radarStartTime;
    private V3VOrderDopInfo dopInfo;
    /**
     * 0 = no offer sound yet, 1 = sound 2 played, 2 = sound 3 played.
     */
    private int stage = 0;
    /**
     * Set once a decline is sent. A later refresh that sees status 1 then leaves for the orders
     * tab.
     */
    private boolean cancelRequested = false;
    /**
     * Set only in release mode, just before a try-take request.
     */
    private boolean autoTake = false;


    public static BaseArgsFragment newInstance(long orderId, boolean radar) {
        V3FOrderInfo fragment = new V3FOrderInfo();
        return fragment.withLong("orderId", orderId)
                .withBoolean("radar", radar)
                .withViewId(R.layout.v3_f_order_info);
    }

    @OnClick(R.id.order_cancel_back)
    public void onOrderCancelBackClicked() {
        if(ioCancelPanel != null) {
            ioCancelPanel.setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.order_cancel_ok)
    public void onOrderCancelOkClicked() {
        if(getWorkActivity() != null) {
            getWorkActivity().showProgress();
        }
        cancelRequested = true;
        WSOrderDecline.request(orderId);
    }

    @OnClick(R.id.phone_number)
    public void onOpenOptionsMenuClicked() {
        App.instance.getBus().post(new BusOnOptionButtonPressed());
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        Bundle args = getArguments();
        if (args != null) {
            orderId = args.getLong("orderId", 0);
            radar = args.getBoolean("radar", false);
        }

        // The 30 s radar window counts from this moment; recreating the fragment restarts it.
        radarStartTime = App.instance.getLastServerTime();

        View view = getView();
        if(view != null){
            dopInfo = (V3VOrderDopInfo) view.findViewById(R.id.fr_dop_info);
            refreshOrder();
        }
    }

    private void refreshOrder() {
        // This check comes first. Once a take was sent in release mode, any order in status 4,
        // even another order id, replaces this screen with the taximeter.
        if (autoTake && openTaximeterIfActive()) return;

        final RideOrder order = AppServices.getDriverData().orderList.findById(orderId);

        if (order == null) {
            removeExtraFragment();
            return;
        }

        setupMapPanel();

        ioDistanceToStartIcon.setImageResource(order.enabled ? R.drawable.io_distance : R.drawable.v3_ic_distance_from_finish);

        // Only statuses 7 and 1 stay on this screen; every other status hands over to showOrder.
        // Status 1 after our own decline jumps to orders tab 3 instead.
        if (order.orderStatus == 7 ||
                order.orderStatus == 1) {
            if(order.orderStatus == 1 && cancelRequested) {
                getWorkActivity().showOrdersTabs(3);
                return;
            }
        } else {
            getWorkActivity().showOrder(orderId);
            return;
        }

        // The branches are exclusive and checked in priority order: city offer, cancelled, release
        // mode, radar, then paid vs unpaid.
        if (order.isOffer()) {
            ioConfirmProgressbar.setVisibility(View.VISIBLE);
            ResourceUtils.tintImageView(toolbarActionButton, R.color.bg_white);
            ResourceUtils.tintImageView(phoneNumber, R.color.bg_white);
            ioContButtonBuy.setBackgroundResource(R.drawable.v3_bg_oval_orang);
            ioButtonCancel.setVisibility(View.VISIBLE);
            if (baskButton != null) baskButton.setVisibility(View.GONE);
            titleText.setText(R.string.auto_set_order);
            titleText.setTextColor(getColorCompat(R.color.text_white));
            toolbar.setBackgroundResource(R.color.bg_danger);
        } else if (order.preorder) {
            titleText.setText(R.string.order_info_header_order);
        } else if (AppServices.getSettings().isOrdersDischarging()) {
            titleText.setText(R.string.ordering_for_release);
            titleText.setTextColor(getColorCompat(R.color.text_white));
            toolbar.setBackgroundResource(R.color.button_primary);
        } else if (radar) {
            ioContButtonBuy.setBackgroundResource(R.drawable.v3_bg_oval_while);
            ioButtonCancel.setVisibility(View.VISIBLE);
            if (baskButton != null) baskButton.setVisibility(View.GONE);
            titleText.setText(R.string.auto_set_order);
            ioButtonBuyRub.setTextColor(getColorCompat(R.color.bg_blue));
            ioButtonBuy.setTextColor(getColorCompat(R.color.bg_blue));
            ResourceUtils.tintImageView(imageOk, R.color.bg_blue);
            ResourceUtils.tintImageView(toolbarActionButton, R.color.bg_white);
            ResourceUtils.tintImageView(phoneNumber, R.color.bg_white);
            titleText.setTextColor(getColorCompat(R.color.text_white));
            toolbar.setBackgroundResource(R.color.bg_blue);
        } else {
            if (order.paid) {
                titleText.setText(R.string.order_info_cashless);
                int primaryColor = getColorCompat(
                        AppServices.getSettings().pickByTheme(
                                R.color.text_main,
                                R.color.night_text_main)
                );
                titleText.setTextColor(primaryColor);
            } else {
                ioContButtonBuy.setBackgroundResource(R.drawable.v3_bg_oval_orang);
                toolbar.setBackgroundColor(getColorCompat(AppServices.getSettings().pickByTheme(R.color.bg_main, R.color.night_bg_main)));
                int primaryColor = getColorCompat(AppServices.getSettings().pickByTheme(R.color.text_main, R.color.night_text_main));
                titleText.setTextColor(primaryColor);
                titleText.setText(R.string.order_info_header_order);
            }
        }

        // The order of these calls matters. updateButtons runs last, so its cancel/bask visibility
        // overrides what the branches above set. For example, the radar branch shows
        // ioButtonCancel, but it ends up hidden unless the status is 7 or there is a city.
        bindAddresses();
        bindCostModifier();
        bindOrder(order);
        updatePreorderVisibility();
        bindDistance();
        updateButtons();
    }

    /**
     * Builds the map and sliding panel once per view, and only when the layout has
     * f_o_i_menu_bottom. baskButton is assigned only here, so it stays null on other layouts;
     * hence the null checks elsewhere.
     */
    private void setupMapPanel() {
        View view = getView();
        if(view == null) {
            return;
        }
        LinearLayout menuContainerLayout = (LinearLayout)view.findViewById(R.id.f_o_i_menu_bottom);
        if(menuContainerLayout != null && slidingPanel == null) {
            baskButton = (ImageView) view.findViewById(R.id.io_button_bask);
            View showButtonPanel = view.findViewById(R.id.show_panel);

            baskButton.setOnClickListener(new ToolbarActionAltClickListener(this));

            initMap();
            slidingPanel = (SlidingUpPanelLayout) view.findViewById(R.id.sl_panel);
            View showButtonLayout = view.findViewById(R.id.show_panel_bottom);

            // Panel dragging is off; it moves only through the show_panel touch listeners.
            slidingPanel.setTouchEnabled(false);
            slidingPanel.setCoveredFadeColor(getColorCompat(R.color.transparent));
            slidingPanel.setShadowHeight(0);

            // The panel peek height comes from boolean resources: 48 dp, 18 dp, or 25 dp by
            // default.
            if(getResources().getBoolean(R.bool.isPlanshet1200)) {
                slidingPanel.setPanelHeight(TextFormatter.dpToPx(48));
            }
            else if(getResources().getBoolean(R.bool.iskZPlanshet)) {
                slidingPanel.setPanelHeight(TextFormatter.dpToPx(18));
            }
            else {
                slidingPanel.setPanelHeight(TextFormatter.dpToPx(25));
            }
            slidingPanel.addPanelSlideListener(new PanelSlideHandler(this, showButtonPanel, showButtonLayout));

            if (showButtonPanel != null) {
                showButtonPanel.setOnTouchListener(new OrderInfoTouchListener(this));
            }

            if (showButtonLayout != null) {
                showButtonLayout.setOnTouchListener(new OrderInfoAltTouchListener(this));
            }
        }
    }

    /**
     * Expects R.id.map to be a SupportMapFragment in the layout; there is no null check.
     */
    private void initMap() {
        SupportMapFragment mapFragment = (SupportMapFragment)getChildFragmentManager().findFragmentById(
                R.id.map);
        mapFragment.getMapAsync(new MapReadyHandler(this));
    }


    @Override
    public void onDestroyView() {
        if(mapController != null) {
            mapController.unregisterBus();
        }
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Redraws at once, since ticks arrive only while subscribed.
        updateProgress();
    }

    @Subscribe
    public void onBusUPDSeconds(BusUPDSeconds bus) {
        updateProgress();
    }

    /**
     * For radar and city offers the bar shows elapsed time. Radar example, 12 s after
     * radarStartTime: 30000 - 12000 = 18000 left, then 30000 - 18000 = 12000 elapsed, progress
     * 0.4, bar value 400.
     */
    private void updateProgress() {
        RideOrder order = AppServices.getDriverData().orderList.findById(orderId);
        if (order == null) {
            return;
        }
        if (order.orderStatus != 7 && !order.isOffer() && !radar) {
            return;
        }

        // A value >= 0 means the window is still running; a negative value means it has expired.
        long timeLeftM;
        if (order.isOffer()) {
            timeLeftM = order.offerDeadline - AppServices.getDriverData().config.getCurrentTime();
        } else if (radar) {
            // a radar offer stays open for 30 seconds
            timeLeftM = 30000L - (App.instance.getLastServerTime() - radarStartTime);
        } else {
            timeLeftM = AppServices.getDriverData().config.getCurrentTime() - order.getDeadlineMillis();
        }

        if (timeLeftM >= 0) {
            long totalTimeM;
            if (order.isOffer()) {
                totalTimeM = order.offerMillis;
            } else if (radar) {
                totalTimeM = 30000L;
            } else {
                totalTimeM = order.getWaitMillis();
            }
            if (order.isOffer() || radar) {
                timeLeftM = totalTimeM - timeLeftM;
            }

            // Guards against a zero or negative amount and clamps at 1, so the bar value stays
            // within 0..1000.
            float progress = timeLeftM > 0 ? (float) timeLeftM / totalTimeM : 0;
            if (progress > 1) progress = 1;

            int p = (int) (progress * 1000);
            ioConfirmProgressbar.setProgress(p);

            // Offer sound 2 plays on the first tick of a city offer, then sound 3 once 10 s have
            // elapsed. stage only moves forward, so each sound plays once per fragment.
            if (order.isOffer()) {
                if (stage == 0) {
                    AppServices.getSoundPlayer().play(2, false);
                    stage = 1;
                } else if (stage == 1 && timeLeftM >= 10000) {
                    AppServices.getSoundPlayer().play(3, false);
                    stage = 2;
                }
            }
        } else {
            // Expired: the buy button is hidden in every mode. A status-7 order gets no further
            // action here.
            ioButtonBuy.setVisibility(View.GONE);
            if (order.isOffer()) {
                AppServices.getDriverData().orderList.clearCurrent();
                refreshOrder();
            } else if (radar) {
                ActivityWork work = getWorkActivity();
                if (work != null) {
                    work.replaceInfoFragment(this);
                }
            }
        }
    }

    /**
     * Shows either the surcharge or the multiplier. When both are set, the surcharge wins. The
     * multiplier is one when there is none. The surcharge is compared with zero by value, so 0.00
     * also counts as zero.
     */
    private void bindCostModifier() {
        final RideOrder order = AppServices.getDriverData().orderList.findById(orderId);

        if (order == null) return;
        if(!order.hasAdjustments()){
            ioOrderCostModifier.setVisibility(View.GONE);
            return;
        }

        BigDecimal sum = order.getAddSurcharge();
        BigDecimal mult = order.getMultiplier();

        boolean noModifier = sum.compareTo(BigDecimal.ZERO) == 0 && mult.compareTo(BigDecimal.ONE) == 0;

        if (noModifier) return;

        String valyeStr;

        if (sum.compareTo(BigDecimal.ZERO) == 0) {
            valyeStr = mult.toString();
        } else {
            valyeStr = sum.toString();
        }
        // Strips a trailing ".00": "15.00" becomes "15", while "1.50" stays as it is.
        if (valyeStr.endsWith(".00")) {
            valyeStr = valyeStr.replace(".00", "");
        }

        SpannableString spannedValueStr;
        if (sum.compareTo(BigDecimal.ZERO) != 0) {
            // Positive surcharges get "+" and negatives keep their "-", with the arrow turned 180
            // degrees. For example, 50.00 shows as "+50".
            String prefix = valyeStr.contains("-") ? "" : "+";
            spannedValueStr = new SpannableString(prefix + valyeStr);
            icAddCost.setRotation(valyeStr.contains("-") ? 180 : 0);
        } else {
            // Multiplier example: " x 1.5". Only the first two chars (space and x) are shrunk to
            // 70% and centred.
            spannedValueStr = new SpannableString(" x " + valyeStr);
            spannedValueStr.setSpan(new RelativeSizeSpan(0.7f), 0, 2, 0);
            spannedValueStr.setSpan(new VerticalCenterSpan(), 0, 2, 0);
        }

        valyeAdd.setText(spannedValueStr);

        valyeCurrencyShort.setText("");
        ioOrderCostModifier.setVisibility(View.VISIBLE);
    }

    private void updateButtons() {
        RideOrder order = AppServices.getDriverData().orderList.findById(orderId);
        if (order == null) return;
        ioButtonCancel.setVisibility(order.orderStatus == 7 || order.isOffer() ? View.VISIBLE : View.GONE);
        if (baskButton != null)
            baskButton.setVisibility(order.orderStatus == 7 || order.isOffer() ? View.GONE : View.VISIBLE);

    }

    /**
     * Off shift the click only warns. Otherwise the request depends on the order kind: city offer
     * accept, option apply, or plain take.
     */
    @OnClick(R.id.io_cont_button_buy)
    public void onBuyClicked() {
        RideOrder order = AppServices.getDriverData().orderList.findById(orderId);
        if (order == null) return;

        if (!AppServices.getDriverData().hasShift()) {
            showLongToast(getString(R.string.error_text_is_shift));
            getWorkActivity().showHome(true);
        } else {
            getWorkActivity().showProgress();
            if (order.isOffer()) {
                WSOrderOfferAccept.request(order.offerId);
            } else if (order.offered) {
                WSOrderTryApply.request(orderId);
            } else {
                // Remembered so the next refresh opens the taximeter when a status-4 order
                // appears.
                if (AppServices.getSettings().isOrdersDischarging()) {
                    autoTake = true;
                }
                WSOrderTryTake.request(orderId);
            }
        }
    }

    /**
     * City offers are declined at once. Status 7 first asks through the cancel panel, whose OK
     * button sends WSOrderDecline.
     */
    @OnClick(R.id.io_button_cancel)
    public void onCancelClicked() {
        RideOrder order = AppServices.getDriverData().orderList.findById(orderId);
        if (order == null) return;

        if (order.isOffer()) {
            getWorkActivity().showProgress();
            WSOrderOfferDecline.request(order.offerId);
        } else if (order.orderStatus == 7) {
            ioCancelPanel.setVisibility(View.VISIBLE);
        } else if (AppServices.getSettings().isOrdersDischarging()) {
            removeExtraFragment();
        } else {
            postBackPressed();
        }
    }

    private void bindDistance() {
        RideOrder order = AppServices.getDriverData().orderList.findById(orderId);
        if (order == null) return;

        // order.distanceToStart is what is shown as the distance to start; 0 shows "--".
        float distanceToStart = order.distanceToStart;

        if (order.getPricingMode() == 2) {
            ioContDistanceToStart.setVisibility(View.GONE);
        } else {
            ioContDistanceToStart.setVisibility(View.VISIBLE);
            ioDistanceToStart.setText(distanceToStart == 0
                    ? "--"
                    : TextFormatter.formatFloatRounded(distanceToStart));
        }


        WS_Route route = order.route;
        // The route row appears only with a route, at one decimal, e.g. 12.345 as 12.3.
        if(route != null) {
            contDistRoute.setVisibility(View.VISIBLE);
            trackDistance.setText(String.format("%s", TextFormatter.roundToDecimals((float) route.distance, 1)));
        }
    }

    @Subscribe
    public void onBusUpdateOrder(BusUpdateOrders bus) {
        // Updates for other orders are ignored.
        if (bus.ids.contains(orderId)) {
            refreshOrder();
        }
    }

    @Subscribe
    public void onBusUpdateOrderStatusResult(BusUpdateOrderStatusResult bus) {
        // Any status result refreshes, which is how the cancelRequested path gets to run.
        refreshOrder();
    }

    @Subscribe
    public void onBusOrderRemoved(BusOrderRemoved bus) {
        if (bus.orderId == orderId) {
            postBackPressed();
        }
    }

    /**
     * Only hides the row, and only for cancelled orders. updatePreorderVisibility must run first
     * to show it. For example, 59999 ms left is 0 min, so hidden; 60000 ms is 1 min, so it stays
     * shown.
     */
    private void bindPreorderTime() {
        RideOrder order = AppServices.getDriverData().orderList.findById(orderId);
        if (order == null) return;

        if (order.preorder) {
            long timeReservingM = order.reserveTime.getMillis() - App.instance.getLastServerTime();
            if (timeReservingM < 0) {
                timeReservingM = 0;
            }
            int timeLeftS = (int) (timeReservingM / 1000);
            int timeLeftM = timeLeftS / 60;
            int timeLeftH = timeLeftM / 60;
            int timeLeftD = timeLeftH / 24;

            // less than a minute left: hide the preorder time
            if (timeLeftD <= 0 && timeLeftH <= 0 && timeLeftM < 1) {
                contHasPreorderTime.setVisibility(View.GONE);
            }
        }


    }

    private void updatePreorderVisibility() {
        RideOrder order = AppServices.getDriverData().orderList.findById(orderId);
        if (order == null) return;

        // reserveDateTimeText wins over reserveTimeText; with neither, the text is empty.
        if (order.preorder) {
            String routeTime = order.reserveTimeText;
            String moveOrder = order.reserveDateTimeText;

            if (moveOrder != null) {
                ioPreTime.setText(moveOrder);
            } else if (routeTime != null) {
                ioPreTime.setText(routeTime);
            } else {
                ioPreTime.setText("");
            }

            contHasPreorderTime.setVisibility(View.VISIBLE);

        } else {
            contHasPreorderTime.setVisibility(View.GONE);
        }
        bindPreorderTime();
    }

    /**
     * The total is clientCost minus cost, floored at 0. For example, 250 - 40 = 210, while 250 -
     * 300 gives 0. A cost that is null or <= 0 leaves clientCost as it is.
     */
    private void bindOrder(RideOrder order) {
        BigDecimal roundedTotal = TextFormatter.roundToCents(BigDecimal.valueOf(order.clientCost));
        if (order.cost != null && order.cost > 0) {
            roundedTotal = TextFormatter.roundToCents(roundedTotal.subtract(BigDecimal.valueOf(order.cost)));
            if (roundedTotal.signum() < 0) {
                roundedTotal = BigDecimal.ZERO;
            }
        }

        IOBeznal.setVisibility(order.paid ? View.VISIBLE : View.GONE);
        WS_Tariff tariff = order.tariff;
        String tariffName = tariff == null ? null : tariff.shortName;

        // Tariff type 2 swaps the default cost block for the taximeter one.
        if (tariff != null && tariff.getTypeId() == 2) {
            costDefault.setVisibility(View.GONE);
            costTaximetr.setVisibility(View.VISIBLE);
        } else {
            costDefault.setVisibility(View.VISIBLE);
            costTaximetr.setVisibility(View.GONE);
        }



        if (tariffName == null || tariffName.length() == 0) {
            ioFareShortName.setVisibility(View.GONE);
        } else {
            ioFareShortName.setVisibility(View.VISIBLE);
            ioFareShortName.setText(tariffName);
        }

        boolean hasCost = order.cost != null && order.cost > 0;


        if (hasCost) {
            bonusContainer.setVisibility(View.VISIBLE);
            String val = TextFormatter.roundToCents(BigDecimal.valueOf(order.cost)).toString();
            bonusValue.setText(val);
        } else {
            bonusContainer.setVisibility(View.GONE);
        }

        String totalStr = TextFormatter.roundToCents(roundedTotal).toString();
        String totalVal = order.isCheckComplete() ? totalStr : getString(R.string.order_info_by_way_);
        totalValue.setText(totalVal);

        // Status 7 shows the button only when overdue, as a 20 dp confirm label with no unit or
        // icon.
        if (order.orderStatus == 7) {
            if (order.isOverdue()) {
                ioContButtonBuy.setVisibility(View.VISIBLE);
                String text = getString(R.string.order_info_confirm_button);
                ioButtonBuy.setText(String.format(" %s", text));
                ioButtonBuy.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
                ioButtonBuyRub.setVisibility(View.GONE);
                imageOk.setVisibility(View.GONE);
                ioButtonBuy.setVisibility(View.VISIBLE);
            } else {
                ioContButtonBuy.setVisibility(View.GONE);
            }
        } else {
            ioButtonBuy.setVisibility(View.VISIBLE);
            if (order.offered) {
                ioButtonBuy.setText("");
                ioButtonBuyRub.setVisibility(View.GONE);
                imageOk.setVisibility(View.VISIBLE);
                ioContButtonBuy.setBackgroundResource(R.drawable.v3_bg_oval_fiolet);
                imageOk.setImageDrawable(ResourceUtils.loadVectorDrawable(R.drawable.v3_ic_reserve2));
            } else {
                ioContButtonBuy.setBackgroundResource(R.drawable.v3_bg_oval_orang);
                imageOk.setImageDrawable(ResourceUtils.loadVectorDrawable(R.drawable.v3_ic_done_while));
                if (AppServices.getDriverData().hasShift()) {
                    ioButtonBuyRub.setVisibility(View.VISIBLE);
                    imageOk.setVisibility(View.VISIBLE);

                    // Label priority: tipAmount with "%", then fixedCost with no unit, then "0" or
                    // the by-way text.
                    if (order.tipAmount != null) {
                        ioButtonBuy.setText(order.tipAmount == 0 ? "0" : "" + order.tipAmount);
                        ioButtonBuyRub.setText("%");
                    }else if (order.fixedCost != null) {
                        ioButtonBuy.setText(order.fixedCost == 0 ? "0" : "" + order.fixedCost);
                        ioButtonBuyRub.setText("");
                    } else {
                        ioButtonBuy.setText("0".equals(totalStr) ? "0" : getString(R.string.order_info_by_way_));
                    }
                } else {
                    ioButtonBuy.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
                    ioButtonBuy.setText(getString(R.string.order_info_begin_shift));
                    ioButtonBuyRub.setVisibility(View.GONE);
                    imageOk.setVisibility(View.GONE);
                }
            }
        }

    }

    /**
     * The time view is expected whenever the km view exists.
     */
    @Subscribe
    public void onBusResultRouteResponse(BusResultRouteResponse busResultRouteResponse) {
        View view = getView();
        if (view != null) {
            TextView kmRouteTextView = (TextView) view.findViewById(R.id.a_n_maps_km_route);
            if (kmRouteTextView != null) {
                TextView timeRouteTextView = (TextView) view.findViewById(R.id.a_n_maps_time_route);
                kmRouteTextView.setText(busResultRouteResponse.distanceValue);
                timeRouteTextView.setText(busResultRouteResponse.durationValue);
            }
        }
    }

    @Subscribe
    public void onBusResultRouteResponseStart(BusResultRouteResponseStart busResultRouteResponse) {
        View view = getView();
        if (view != null) {
            TextView kmRouteTextView = (TextView) view.findViewById(R.id.a_n_maps_km_start);
            if (kmRouteTextView != null) {
                TextView timeRouteTextView = (TextView) view.findViewById(R.id.a_n_maps_time_start);
                kmRouteTextView.setText(busResultRouteResponse.distanceValue);
                timeRouteTextView.setText(busResultRouteResponse.durationValue);
            }
        }
    }

    @OnClick(R.id.io_address_list)
    public void showNavi() {
        RideOrder order = AppServices.getDriverData().orderList.findById(orderId);
        if (order == null) return;

        // Only pricing mode 3 hands the order to navigation.
        if (order.getPricingMode() == 3) {
            App.instance.getBus().post(new BusOrderForNavi(order));
        }
    }

    /**
     * Scans all session orders, not just this one; the first in status 4 opens the taximeter for
     * its routeId.
     */
    private boolean openTaximeterIfActive() {
        for (RideOrder order : AppServices.getDriverData().orderList.getAllOrders()) {
            if (order.orderStatus == 4) {
                getWorkActivity().replaceInfoFragment(FTaximeter.newInstance(order.routeId));
                return true;
            }
        }
        return false;
    }

    /**
     * The fragment in the extra container is cast to BaseToolbarFragment, so it must be one.
     * commitAllowingStateLoss lets the removal run even after state was saved.
     */
    final void removeExtraFragment() {
        BaseToolbarFragment fragment = (BaseToolbarFragment) getWorkActivity().getSupportFragmentManager()
                .findFragmentById(R.id.work_extra_fragment_container);
        if (fragment == null) {
            postBackPressed();
        } else {
            FragmentManager fragmentManager = getWorkActivity().getSupportFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            if(transaction.remove(fragment)
                    .commitAllowingStateLoss() == 0) {
                postBackPressed();
            }
        }
    }

    /**
     * The list is rebuilt from scratch on every refresh. A non-empty tariffName overwrites the
     * first point's text in the order's own address object. A single address gets an empty
     * placeholder row marked as last.
     */
    private void bindAddresses() {
        final RideOrder order = AppServices.getDriverData().orderList.findById(orderId);
        if (order == null) return;

        List<OrderAddress> addresses = order.getPoints();
        ioAddressList.removeAllViews();

        if (addresses.size() == 0) return;

        List<OrderExtra> extras = order.extras;

        for (int i = 0; i < addresses.size(); i++) {
            OrderAddress address = addresses.get(i);
            if (i == 0 && order.tariffName != null && order.tariffName.length() != 0) {
                address.text = order.tariffName;
            }
            boolean lastStop = i != 0 && i == addresses.size() - 1;
            boolean start = i==0;
            HOrderInfoAddress2 holder = new HOrderInfoAddress2(ioAddressList, address, extras, lastStop, start);
            ioAddressList.addView(holder.view);
            if (dopInfo != null) {
                dopInfo.bindOrder(address, extras, start);
            }
        }
        if (addresses.size() == 1) {
            ioAddressList.addView(new HOrderInfoAddress2(ioAddressList, null, extras, true, false).view);
        }
    }

    /**
     * For city offers the toolbar button does nothing, so the offer ends only by accept, decline
     * or timeout.
     */
    @OnClick(R.id.toolbar_action_button)
    public void onToolbarActionButtonClicked() {
        final RideOrder order = AppServices.getDriverData().orderList.findById(orderId);
        if (order == null || !order.isOffer()) {
            if (ioCancelPanel.getVisibility() == View.VISIBLE) {
                ioCancelPanel.setVisibility(View.GONE);
            } else {
                postBackPressed();
            }
        }
    }

    /**
     * City offers always consume Back. Otherwise an open cancel panel closes first, and only then
     * does Back go further.
     */
    @Override
    public boolean isBackHandled() {
        final RideOrder order = AppServices.getDriverData().orderList.findById(orderId);
        if (order == null || !order.isOffer()) {
            if (ioCancelPanel.getVisibility() == View.VISIBLE) {
                ioCancelPanel.setVisibility(View.GONE);
            } else {
                return super.isBackHandled();
            }
        }
        return true;
    }
}
