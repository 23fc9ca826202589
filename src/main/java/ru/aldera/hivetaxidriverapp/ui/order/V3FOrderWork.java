/*
 * Shows one driver order while it is being worked, mainly statuses 2 and 3, and lets the driver
 * report arrival, start the ride or cancel. Each refresh looks the order up again by orderId in
 * the shared driver data. When the order is gone, the code falls back to
 * onToolbarActionButtonClicked, which closes the cancel overlay, opens the taximeter of a status-4
 * order, or goes back. Event-bus messages drive the updates: order updates rebuild the panel
 * through refreshOrder, and each BusUPDSeconds tick refreshes the preorder row, the timers and a
 * countdown that keeps the action and cancel buttons disabled after a press. onActivityCreated
 * must run first, since it reads orderId and finds the extra info view before the first refresh.
 */
package ru.aldera.hivetaxidriverapp.ui.order;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.hivetaxi.driver.kaptanist.R;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;
import com.squareup.otto.Subscribe;

import java.math.BigDecimal;
import java.util.List;

import ru.aldera.hivetaxidriverapp.App;
import ru.aldera.hivetaxidriverapp.AppServices;
import ru.aldera.hivetaxidriverapp.bus.BusOnOptionButtonPressed;
import ru.aldera.hivetaxidriverapp.bus.BusOrderRemoved;
import ru.aldera.hivetaxidriverapp.bus.BusResultRouteResponse;
import ru.aldera.hivetaxidriverapp.bus.BusResultRouteResponseStart;
import ru.aldera.hivetaxidriverapp.bus.BusUPDSeconds;
import ru.aldera.hivetaxidriverapp.bus.BusUpdateOrderStatusResult;
import ru.aldera.hivetaxidriverapp.bus.BusUpdateOrders;
import ru.aldera.hivetaxidriverapp.model.DriverConfig;
import ru.aldera.hivetaxidriverapp.model.OrderAddress;
import ru.aldera.hivetaxidriverapp.model.RideOrder;
import ru.aldera.hivetaxidriverapp.network.WSOrderArrived;
import ru.aldera.hivetaxidriverapp.network.WSOrderDecline;
import ru.aldera.hivetaxidriverapp.network.WSOrderUnderway;
import ru.aldera.hivetaxidriverapp.network.models.WS_Route;
import ru.aldera.hivetaxidriverapp.network.models.WS_Tariff;
import ru.aldera.hivetaxidriverapp.ui.BaseArgsFragment;
import ru.aldera.hivetaxidriverapp.ui.orderinfo.HOrderInfoAddress2;
import ru.aldera.hivetaxidriverapp.ui.orderinfo.V3VOrderDopInfo;
import ru.aldera.hivetaxidriverapp.util.MapRouteManager;
import ru.aldera.hivetaxidriverapp.util.ResourceUtils;
import ru.aldera.hivetaxidriverapp.util.TextFormatter;

public class V3FOrderWork extends BaseArgsFragment {
    /**
     * The injected views are filled by the view injector's inject and nulled by its reset, so they
     * can be used only between those two calls.
     */
    @InjectView(R.id.order_work_info_state_text)      TextView orderWorkInfoStateText;
    @InjectView(R.id.order_work_info_timer)           TextView orderWorkInfoTimer;
    @InjectView(R.id.order_work_info_timer_sec)       TextView orderWorkInfoTimerSec;
    @InjectView(R.id.order_info_fare_short_name)      TextView orderInfoFareShortName;
    @InjectView(R.id.order_work_info_progressbar)     ProgressBar orderWorkInfoProgressbar;
    @InjectView(R.id.order_info_address_list)         LinearLayout orderInfoAddressList;
    @InjectView(R.id.order_info_dt_supply_distance)   TextView orderInfoDtSupplyDistance;
    @InjectView(R.id.order_info_dt_gravity)           View orderInfoDtGravity;
    @InjectView(R.id.order_info_dt_support2)          ImageView orderInfoDtSupport2;
    @InjectView(R.id.order_info_dt_support1)          TextView orderInfoDtSupport1;
    @InjectView(R.id.order_work_stat_sms)             ImageView orderWorkStatSms;
    @InjectView(R.id.order_work_stat_call)            ImageView orderWorkStatCall;
    @InjectView(R.id.order_set_time_delay)            FrameLayout orderSetTimeDelay;
    @InjectView(R.id.bonus_value)                     TextView bonusValue;
    @InjectView(R.id.total_value)                     TextView totalValue;
    @InjectView(R.id.bonus_container)                 LinearLayout bonusContainer;
    @InjectView(R.id.cont_track_distance)             LinearLayout contTrackDistance;
    @InjectView(R.id.io_track_distance)               TextView ioTrackDistance;
    @InjectView(R.id.order_cancel)                    FrameLayout orderCancel;
    @InjectView(R.id.order_work_cancel_button)        ImageView orderWorkCancelButton;
    @InjectView(R.id.title)                           TextView titleValue;
    @InjectView(R.id.order_work_action_button)        ImageView orderWorkActionButton;
    @InjectView(R.id.cost_taximetr)                   LinearLayout costTaximetr;
    @InjectView(R.id.cost_default)                    TextView costDefault;
    @InjectView(R.id.i_o_beznal)                      LinearLayout IOBeznal;
    @InjectView(R.id.valye_currency_short)            TextView valyeCurrencyShort;
    @InjectView(R.id.valye_add)                       TextView valyeAdd;
    @InjectView(R.id.ic_add_cost)                     ImageView icAddCost;
    @InjectView(R.id.io_order_cost_modifier)          LinearLayout ioOrderCostModifier;
    @InjectView(R.id.cont_has_preorder_time)          LinearLayout contHasPreorderTime;
    @InjectView(R.id.io_pre_time)                     TextView ioPreTime;


    /**
     * The order id travels in the arguments under the key "id", which onActivityCreated reads
     * back; the layout id is handed to the base class through withViewId.
     */
    public static BaseArgsFragment newInstance(long orderId) {
        return new V3FOrderWork().withLong("id", orderId).withViewId(R.layout.v3_f_order_work);
    }

    SlidingUpPanelLayout slidingPanel;

    GoogleMap map;
    /**
     * Starts true, so the action and cancel buttons ignore clicks until tickCountdown has counted
     * down; every action press sets it back to true.
     */
    private boolean actionBlocked = true;
    /**
     * Decremented once per tickCountdown call while actionBlocked is set. From 6 it reaches 0 on
     * the sixth call, which unblocks the buttons and resets it to 6. onResume also calls
     * tickCountdown, so a resume counts as one tick.
     */
    private int countdownTicks = 6;
    /**
     * Released from the bus in onDestroyView when it is non-null.
     */
    MapRouteManager orderTracker;
    /**
     * Holds 0 until onActivityCreated reads the argument; every lookup in this class uses it.
     */
    long orderId;

    /**
     * The preorder row shows only for orders with preorder set. It prefers reserveDateTimeText
     * over reserveTimeText and shows empty text when both are null. This runs on every BusUPDSeconds
     * tick.
     */
    private void updatePreorderTime() {
        RideOrder order = AppServices.getDriverData().orderList.findById(orderId);
        if (order == null) {
            // A missing order gets the same fallback as the toolbar button, which here means
            // closing the overlay, showing a taximeter, or going back.
            onToolbarActionButtonClicked();
        } else {
            if (order.preorder) {
                String startTime = order.reserveTimeText;
                String continuationTime = order.reserveDateTimeText;
                if (continuationTime != null) {
                    ioPreTime.setText(continuationTime);
                } else if (startTime != null) {
                    ioPreTime.setText(startTime);
                } else {
                    ioPreTime.setText("");
                }
                contHasPreorderTime.setVisibility(View.VISIBLE);
            } else {
                contHasPreorderTime.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Clicks are ignored while actionBlocked is set. Otherwise the confirmation overlay opens when
     * canCancelOrder allows it, and when it does not, the button behaves like the back button.
     */
    @OnClick(R.id.order_work_cancel_button)
    public void onOrderWorkCancelButtonClicked() {
        RideOrder order = AppServices.getDriverData().orderList.findById(orderId);
        if (order == null) {
            onToolbarActionButtonClicked();
        } else {
            if (!actionBlocked) {
                if (canCancelOrder()) {
                    orderCancel.setVisibility(View.VISIBLE);
                } else {
                    onToolbarActionButtonClicked();
                }
            }
        }
    }

    /**
     * Allows cancelling in status 2 when the config permits unbooking, and in status 3 only once
     * the reject delay has passed since startDate. As a side effect, every call also sets the
     * IOBeznal row visible for paid orders. Example: a 5-minute delay gives 300000 ms, so an order
     * starting at time T can be cancelled once the current time is greater than T + 300000.
     */
    private boolean canCancelOrder() {
        boolean can = false;
        RideOrder order = AppServices.getDriverData().orderList.findById(orderId);
        if (order == null) {
            onToolbarActionButtonClicked();
        } else {
            IOBeznal.setVisibility(order.paid ? View.VISIBLE : View.GONE);
            if (order.orderStatus == 2 &&
                    AppServices.getDriverData().config.isUnbookOrderAllowed())
                can = true;
            if (order.orderStatus == 3) {
                // The 60000L literal keeps the multiplication in long arithmetic, so large delays
                // do not overflow int.
                long rejectDelayMillis = 60000L * (AppServices.getDriverData().config.getRejectDelayMinutes());
                long orderStartStamp = order.startDate.getMillis();
                long currentTime = AppServices.getDriverData().config.getCurrentTime();
                if (orderStartStamp + rejectDelayMillis < currentTime) {
                    can = true;
                }
            }
        }
        return can;
    }

    /**
     * Shows the cancel icon when cancelling is allowed and the other icon when it is not. Through
     * canCancelOrder, this also refreshes the IOBeznal row.
     */
    private void updateCancelButton() {
        orderWorkCancelButton.setImageDrawable(ResourceUtils.loadVectorDrawable(
                canCancelOrder() ? R.drawable.v3_ic_cancel : R.drawable.v3_ic_bask_while));
    }

    /**
     * Found by id in onActivityCreated and may stay null; refreshOrder skips binding to it in that
     * case.
     */
    private V3VOrderDopInfo dopInfoView;

    /**
     * Serves both as the toolbar button handler and as the fallback whenever the order can no
     * longer be found. It closes an open cancel overlay first, then tries to show a taximeter, and
     * goes back only when neither applies.
     */
    @OnClick(R.id.toolbar_action_button)
    public void onToolbarActionButtonClicked() {
        if (orderCancel.getVisibility() == View.VISIBLE) {
            orderCancel.setVisibility(View.GONE);
        } else {
            if (!openActiveTaximeter()) {
                getWorkActivity().onBackPressed();

            }
        }
    }

    /**
     * Only posts BusOnOptionButtonPressed on the app bus; this fragment does nothing else for the
     * click.
     */
    @OnClick(R.id.phone_number)
    public void onOpenOptionsMenuClicked() {
        App.instance.getBus().post(new BusOnOptionButtonPressed());
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // orderId has to be set before refreshOrder and updatePreorderTime, because both look the
        // order up by it.
        Bundle arguments = getArguments();
        if (arguments != null) {
            orderId = arguments.getLong("id");
        }
        View view = getView();
        if (view != null) {
            // Looked up before refreshOrder runs, so the address loop can bind each point to this
            // view.
            dopInfoView = (V3VOrderDopInfo) view.findViewById(R.id.fr_dop_info);
        }
        // The cancel overlay is forced hidden here, whatever its state in the layout.
        orderCancel.setVisibility(View.GONE);
        refreshOrder();
        initSlidingPanel();
        updatePreorderTime();
    }

    /**
     * The body runs only while slidingPanel is null. Touch dragging is switched off on the panel.
     * Its height comes from two boolean resources: 48 dp for one, otherwise 18 dp or 25 dp
     * depending on the other.
     */
    private void initSlidingPanel() {
        if (slidingPanel == null) {
            View mapLayer, mapLayer_bottom;
            if (getView() != null) {
                mapLayer = getView().findViewById(R.id.show_panel);
                // The map is requested before the panel is configured; it is delivered
                // asynchronously to MapReadyCallback.
                initMap();
                slidingPanel = (SlidingUpPanelLayout) getView().findViewById(R.id.sl_panel);
                mapLayer_bottom = getView().findViewById(R.id.show_panel_bottom);
                slidingPanel.setTouchEnabled(false);
                slidingPanel.setCoveredFadeColor(getColorCompat(R.color.transparent));
                slidingPanel.setShadowHeight(0);
                if (getResources().getBoolean(R.bool.isPlanshet1200)) {
                    slidingPanel.setPanelHeight(TextFormatter.dpToPx(48));
                } else {
                    boolean iskz = getResources().getBoolean(R.bool.iskZPlanshet);
                    slidingPanel.setPanelHeight(TextFormatter.dpToPx(iskz ? 18 : 25));
                }
                // Both map layers are passed to the slide listener even when null; the touch
                // listeners below are attached only to the layers that exist.
                slidingPanel.addPanelSlideListener(new SlidePanelListener(this, mapLayer, mapLayer_bottom));
                if (mapLayer != null) {
                    mapLayer.setOnTouchListener(new MapTouchReenableListener(this));
                }
                if (mapLayer_bottom != null) {
                    mapLayer_bottom.setOnTouchListener(new MapTouchReenableListener2(this));
                }
            }
        }
    }

    private void initMap() {
        // Expects a SupportMapFragment with id map among the child fragments; getMapAsync delivers
        // the map later.
        SupportMapFragment f = (SupportMapFragment) getChildFragmentManager().findFragmentById(R.id.map);
        f.getMapAsync(new MapReadyCallback(this));
    }


    @Subscribe
    public void onBusResultRouteResponse(BusResultRouteResponse eve) {
        if (getView() != null) {
            TextView km_route = (TextView) getView().findViewById(R.id.a_n_maps_km_route);

            if (km_route != null) {
                TextView time_route = (TextView) getView().findViewById(R.id.a_n_maps_time_route);
                km_route.setText(eve.distanceValue);
                time_route.setText(eve.durationValue);
            }
        }
    }


    @Subscribe
    public void onBusResultRouteResponseStart(BusResultRouteResponseStart eve) {
        if (getView() != null) {
            TextView km_route = (TextView) getView().findViewById(R.id.a_n_maps_km_start);

            if (km_route != null) {
                TextView time_route = (TextView) getView().findViewById(R.id.a_n_maps_time_start);
                km_route.setText(eve.distanceValue);
                time_route.setText(eve.durationValue);
            }
        }
    }


    /**
     * Back first closes the cancel overlay; otherwise it is consumed only when a status-4 order's
     * taximeter gets opened.
     */
    @Override
    public boolean isBackHandled() {
        if (orderCancel.getVisibility() == View.VISIBLE) {
            orderCancel.setVisibility(View.GONE);
            return true;
        }
        return openActiveTaximeter();
    }

    /**
     * Scans every order, not just this one, and opens the taximeter for the first order with
     * status 4 by its routeId. It returns whether a taximeter was opened.
     */
    private boolean openActiveTaximeter() {
        boolean openedTaximeter = false;
        for (RideOrder order : AppServices.getDriverData().orderList.getAllOrders()) {
            if (order.orderStatus == 4) {
                getWorkActivity().replaceInfoFragment(FTaximeter.newInstance(order.routeId));
                // značí jsme ukázali taximetr
                openedTaximeter = true;
                break;
            }
        }
        return openedTaximeter;
    }

    /**
     * Rebuilds the whole panel from the current order. Status 1 hands off to the orders tabs
     * instead. Other statuses set the action icon (flag for 2, taxi for 3), the address rows,
     * distances, cost and modifier row, and finally the SMS and call icons.
     */
    private void refreshOrder() {
        RideOrder order = AppServices.getDriverData().orderList.findById(orderId);
        if (order == null) {
            onToolbarActionButtonClicked();
        } else {
            if (order.orderStatus == 1) {
                getWorkActivity().showOrdersTabs(1);
            } else {
                updateCancelButton();
                switch (order.orderStatus) {
                    case 2:
                        orderWorkActionButton.setImageDrawable(ResourceUtils.loadVectorDrawable(R.drawable.v3_ic_flag));
                        break;
                    case 3:
                        orderWorkActionButton.setImageDrawable(ResourceUtils.loadVectorDrawable(R.drawable.v3_ic_taxi));
                        break;
                }
                // The background is blue for status 2 and violet for any other status; while
                // actionBlocked is set, the next tickCountdown replaces it with the disabled one.
                orderWorkActionButton.setBackgroundResource(order.orderStatus == 2 ? R.drawable.v3_bg_oval_blue : R.drawable.v3_bg_oval_fiolet);

                updateTitle();

                // order.enabled chooses between the distance-to-route icon and the
                // distance-from-finish icon.
                orderInfoDtSupport2.setImageResource(order.enabled ? R.drawable.v3_ic_distance_to_route : R.drawable.v3_ic_distance_from_finish);

                List<OrderAddress> addresses = order.getPoints();
                // Old rows are removed first, because refreshOrder runs again on every matching
                // update.
                orderInfoAddressList.removeAllViews();

                for (int i = 0; i < addresses.size(); i++) {
                    OrderAddress address = addresses.get(i);
                    // Each point gets the order status as its sort index.
                    address.setSortIndex(order.orderStatus);
                    if (i == 0) {
                        if (order.tariffName != null && order.tariffName.length() != 0) {
                            // Only the first point's text is replaced, and only by a non-empty
                            // tariff name.
                            address.text = order.tariffName;
                        }
                    }
                    HOrderInfoAddress2 orderInfoAddress = new HOrderInfoAddress2(
                            orderInfoAddressList, address, order.extras, i == 0);
                    orderInfoAddressList.addView(orderInfoAddress.view);
                    if (dopInfoView != null) {
                        // bindOrder is called for every point, with the first-point flag true only
                        // at index 0.
                        dopInfoView.bindOrder(address, order.extras, i == 0);
                    }
                }
                // в случае, когда в массиве всего одна точка (точка старта)
                // создаем искуственно пустой пункт прибытия
                if (addresses.size() == 1) {
                    HOrderInfoAddress2 orderInfoAddress = new HOrderInfoAddress2(
                            orderInfoAddressList, null, order.extras, false);
                    orderInfoAddressList.addView(orderInfoAddress.view);
                }

                updateTrackDistance(order);

                // The maximum of 1000 matches the 1000f scale that showTimer uses to compute
                // progress.
                orderWorkInfoProgressbar.setMax(1000);
                orderInfoDtGravity.setVisibility(View.VISIBLE);
                WS_Tariff tariff = order.tariff;
                String shortName = tariff != null ? tariff.shortName : null;
                if (shortName != null && shortName.length() != 0) {
                    orderInfoFareShortName.setVisibility(View.VISIBLE);
                    orderInfoFareShortName.setText(shortName);
                } else {
                    orderInfoFareShortName.setVisibility(View.GONE);
                }
                orderInfoDtSupplyDistance.setVisibility(View.VISIBLE);
                orderInfoDtSupport1.setVisibility(View.VISIBLE);
                orderInfoDtSupport2.setVisibility(View.VISIBLE);

                // Pricing mode 2 hides the distance and both support views; other modes show the
                // distance.
                if (order.getPricingMode() == 2) {
                    orderInfoDtSupplyDistance.setVisibility(View.GONE);
                    orderInfoDtSupport1.setVisibility(View.GONE);
                    orderInfoDtSupport2.setVisibility(View.GONE);
                } else {
                    orderInfoDtSupplyDistance.setVisibility(View.VISIBLE);
                    orderInfoDtSupport1.setVisibility(View.VISIBLE);
                    orderInfoDtSupport2.setVisibility(View.VISIBLE);
                    float distance = order.distanceToStart;
                    String displayDistance;
                    // A distance of exactly 0 shows "--". Any other value is rounded to one decimal
                    // by roundToDecimals.
                    if (distance == 0.) {
                        displayDistance = "--";

                    } else {
                        displayDistance = "" + TextFormatter.roundToDecimals(distance, 1);
                    }
                    orderInfoDtSupplyDistance.setText(displayDistance);
                }

                if (order.hasAdjustments()) {
                    BigDecimal addSurcharge = order.getAddSurcharge();
                    BigDecimal multiplier = order.getMultiplier();
                    // The surcharge is compared with zero by value, so 0.00 also counts as zero.
                    // The multiplier is neutral at one (getMultiplier's default), compared by
                    // value.
                    boolean add_iss_Zero = addSurcharge.compareTo(BigDecimal.ZERO) == 0;
                    boolean multiplierIsOne = multiplier.compareTo(BigDecimal.ONE) == 0;
                    boolean noAdjustment = add_iss_Zero && multiplierIsOne;
                    if (noAdjustment) {
                        // Nothing to show: the row is hidden and the rest of the refresh still runs.
                        ioOrderCostModifier.setVisibility(View.GONE);
                        updateSmsCallStatus(order);
                        return;
                    }
                    // Example: a surcharge of 15.00 gives "15.00", trimmed to "15" and shown as
                    // "+15". A surcharge of -5.00 becomes "-5", with no extra sign and the icon
                    // turned 180 degrees. A zero surcharge with a multiplier of 1.5 shows " *
                    // 1.5".
                    String valyeAddTxt = add_iss_Zero ? multiplier.toString() : addSurcharge.toString();
                    if (valyeAddTxt.endsWith(".00")) {
                        valyeAddTxt = valyeAddTxt.replace(".00", "");
                    }
                    String znak = add_iss_Zero ? " * " : "";
                    // With a surcharge, the minus already in the text marks a negative value, so
                    // only non-negative values get a "+".
                    if (!add_iss_Zero) {
                        znak = valyeAddTxt.contains("-") ? "" : "+";
                        icAddCost.setRotation(valyeAddTxt.contains("-") ? 180f : 0f);

                    }
                    valyeAdd.setText(String.format("%s%s", znak, valyeAddTxt));
                    if (addSurcharge.equals(BigDecimal.ZERO)) {
                        valyeCurrencyShort.setText("");
                    } else {
                        valyeCurrencyShort.setText("");
                    }
                    ioOrderCostModifier.setVisibility(View.VISIBLE);
                } else {
                    ioOrderCostModifier.setVisibility(View.GONE);
                }
                updateSmsCallStatus(order);
            }
        }
    }

    /**
     * Sets the header for statuses 2 and 3; any other status leaves the previous title in place.
     */
    private void updateTitle() {
        RideOrder order = AppServices.getDriverData().orderList.findById(orderId);
        if (order == null) {
            onToolbarActionButtonClicked();
        } else {
            if (order.orderStatus == 2) {
                titleValue.setText(R.string.order_work_header_go);
            }
            if (order.orderStatus == 3) {
                titleValue.setText(R.string.order_work_header_wait);
            }
        }
    }

    private boolean isWithinArrivalRange() {
        RideOrder order = AppServices.getDriverData().orderList.findById(orderId);
        // Returns false when the order is gone, which makes onAcceptButtonClicked show the too-far
        // message.
        return order != null && order.isInRange();
    }

    /**
     * Ignored while actionBlocked is set. A press blocks both buttons again and restarts the
     * six-tick countdown before any request, so repeated taps within that time send nothing.
     * Status 2 reports arrival only when in range, status 3 reports the ride as underway, and any
     * other status opens the order screen.
     */
    @OnClick(R.id.order_work_action_button)
    public void onAcceptButtonClicked() {
        RideOrder order = AppServices.getDriverData().orderList.findById(orderId);
        if (order == null) {
            onToolbarActionButtonClicked();
        } else {
            if (!actionBlocked) {
                orderWorkActionButton.setBackgroundResource(order.orderStatus == 2 ? R.drawable.v3_bg_oval_blue : R.drawable.v3_bg_oval_fiolet);
                actionBlocked = true;
                countdownTicks = 6;
                switch (order.orderStatus) {
                    case 2:
                        if (isWithinArrivalRange()) {
                            getWorkActivity().showProgress();
                            WSOrderArrived.request(orderId);
                        } else {
                            showToast(getString(R.string.you_are_so_far));
                        }
                        break;
                    case 3:
                        getWorkActivity().showProgress();
                        WSOrderUnderway.request(orderId);
                        break;
                    default:
                        getWorkActivity().showOrder(orderId);
                        break;
                }
            }
        }
    }


    /**
     * Updates the total first. The track distance is updated only while no taximeter is attached;
     * with one, the distance row keeps whatever state it had.
     */
    private void updateTrackDistance(RideOrder order) {
        if (order == null) {
            onToolbarActionButtonClicked();
        } else {
            updateTotalCost(order);
            if (order.tariffMeter == null) {
                WS_Route route = order.route;
                if (route != null) {
                    // The route distance is rounded to one decimal and printed through %s, so it
                    // shows in the float's own string form.
                    final float distanceFloat = TextFormatter.roundToDecimals((float) route.distance, 1);
                    contTrackDistance.setVisibility(View.VISIBLE);
                    ioTrackDistance.setText(String.format("%s", distanceFloat));
                } else {
                    contTrackDistance.setVisibility(View.GONE);
                }
            }
        }
    }

    private void updateTotalCost(RideOrder order) {
        if (order == null) {
            onToolbarActionButtonClicked();
        } else {
            WS_Tariff tariff = order.tariff;
            // Tariff type 2 shows the taximeter cost layout and hides the default cost text; any
            // other tariff, or none, does the reverse.
            if (tariff != null && tariff.getTypeId() == 2) {
                costDefault.setVisibility(View.GONE);
                costTaximetr.setVisibility(View.VISIBLE);
            } else {
                costDefault.setVisibility(View.VISIBLE);
                costTaximetr.setVisibility(View.GONE);
            }
            // The total is clientCost minus a positive cost, floored at zero: 20.00 - 7.50 gives
            // 12.50, and 12.50 - 15.00 gives 0. The difference is rounded to cents again, because
            // widening a float such as 0.1f gives 0.10000000149011612.
            BigDecimal taksa = TextFormatter.roundToCents(BigDecimal.valueOf(order.clientCost));
            if (order.cost != null && order.cost > 0f) {
                taksa = taksa.subtract(BigDecimal.valueOf(order.cost.floatValue()));
                taksa = TextFormatter.roundToCents(taksa);
                if (taksa.signum() < 0) {
                    taksa = BigDecimal.ZERO;
                }
            }
            // beznal is true for a positive cost or a paid order. When it is false, bonusContainer
            // keeps whatever visibility it had before.
            boolean beznal = (order.cost != null && order.cost > 0f);
            if (!beznal) {
                beznal = order.paid;
            }
            if (beznal) {
                // A paid order with no positive cost hides the bonus row; a positive cost shows
                // it, rounded to cents.
                if (order.cost != null && order.cost > 0f) {
                    bonusContainer.setVisibility(View.VISIBLE);
                    BigDecimal bonusSumma = TextFormatter.roundToCents(BigDecimal.valueOf(order.cost.floatValue()));
                    bonusValue.setText(TextFormatter.buildPlainMoney(getActivity(), bonusSumma));
                } else {
                    bonusContainer.setVisibility(View.GONE);
                }
            }

            String totalSumma = TextFormatter.roundToCents(taksa).toString();
            // The sum is shown only when the check is complete; until then a fixed resource string
            // is shown.
            totalValue.setText(order.isCheckComplete() ? totalSumma : getString(R.string.order_info_by_way_));
        }
    }

    @Override
    public void onDestroyView() {
        if (orderTracker != null) {
            orderTracker.unregisterBus();
        }
        super.onDestroyView();
    }

    @Subscribe
    public void onBusOrderRemoved(BusOrderRemoved eve) {
        // Removes only the fragment showing the removed order.
        if (eve.orderId == orderId) {
            getWorkActivity().removeFragment(this);
        }
    }

    @Subscribe
    public void onBusUpdateOrders(BusUpdateOrders eve) {
        // Refreshes only when this order is among the updated ids.
        if (eve.ids.contains(orderId)) {
            refreshOrder();
        }
    }

    @OnClick(R.id.order_cancel_back)
    public void onOrderCancelBackClicked() {
        orderCancel.setVisibility(View.GONE);
    }

    /**
     * Shows progress and sends the decline request for this order; the overlay is left as it is
     * here.
     */
    @OnClick(R.id.order_cancel_ok)
    public void onOrderCancelOkClicked() {
        getWorkActivity().showProgress();
        WSOrderDecline.request(orderId);
    }


    @Subscribe
    public void onBusUPDSeconds(BusUPDSeconds eve) {
        updatePreorderTime();
        updateTimers();
        tickCountdown();
    }

    @Override
    public void onResume() {
        super.onResume();
        tickCountdown();
        updateTimers();
    }

    /**
     * While blocked, both buttons get the disabled background on every call and countdownTicks
     * drops by one. On the call that reaches 0, the action button goes back to its status colour,
     * and the cancel button turns red if cancelling is allowed or gets the other background if
     * not.
     */
    private void tickCountdown() {
        final RideOrder order = AppServices.getDriverData().orderList.findById(orderId);
        if (order == null) {
            onToolbarActionButtonClicked();
        } else {
            // The cancel icon is refreshed on each tick in statuses 2 and 3, since in status 3 the
            // right to cancel depends on the current time.
            if (order.orderStatus == 3 || order.orderStatus == 2) {
                updateCancelButton();
            }
            if (actionBlocked) {
                orderWorkActionButton.setBackgroundResource(R.drawable.v3_bg_oval_disabled);
                orderWorkCancelButton.setBackgroundResource(R.drawable.v3_bg_oval_disabled);
                countdownTicks -= 1;
                if (countdownTicks == 0) {
                    countdownTicks = 6;
                    actionBlocked = false;
                    orderWorkActionButton.setBackgroundResource(order.orderStatus == 2 ? R.drawable.v3_bg_oval_blue : R.drawable.v3_bg_oval_fiolet);
                    orderWorkCancelButton.setBackgroundResource(canCancelOrder()
                            ? R.drawable.v3_bg_oval_red : R.drawable.v3_bg_oval_bask);

                }
            }
        }

    }

    /**
     * Hides the late-arrival button first, and in status 2 shows it again once lastUpdate is no
     * longer in the future. Before startDate, the timer counts down in the good colour; after it,
     * the timer counts up the elapsed time in the danger colour. Status 3 uses the same split with
     * the idle texts.
     */
    private void updateTimers() {
        final RideOrder order = AppServices.getDriverData().orderList.findById(orderId);
        if (order == null) {
            onToolbarActionButtonClicked();
        } else {
            final DriverConfig config = AppServices.getDriverData().config;
            long timeDiff;
            int color;
            orderSetTimeDelay.setVisibility(View.GONE);
            if (order.orderStatus == 2) {
                if (order.lastUpdate != null) {
                    // Integer division truncates toward zero: a lastUpdate 1500 ms ahead gives 1
                    // and keeps the button hidden, while one 500 ms ahead gives 0 and shows it.
                    timeDiff = (order.lastUpdate.getMillis() - config.getCurrentTime()) / 1000;
                    orderSetTimeDelay.setVisibility(timeDiff > 0 ? View.GONE : View.VISIBLE);
                }
                timeDiff = (order.startDate.getMillis() - config.getCurrentTime()) / 1000;
                if (timeDiff > 0) {
                    orderWorkInfoStateText.setText(getString(R.string.order_work_time_to_go));
                    color = getColorCompat(R.color.text_good);
                    orderWorkInfoStateText.setTextColor(color);
                    orderWorkInfoTimer.setTextColor(color);
                    orderWorkInfoTimerSec.setTextColor(color);
                    showTimer(timeDiff, 0, true);
                } else {
                    String text = getString(R.string.order_work_time_delay);
                    orderWorkInfoStateText.setText(text);
                    showTimer(timeDiff * -1, 0, true);
                    color = getColorCompat(R.color.text_danger);
                    orderWorkInfoStateText.setTextColor(color);
                    orderWorkInfoTimer.setTextColor(color);
                    orderWorkInfoTimerSec.setTextColor(color);
                }
            } else if (order.orderStatus == 3) {
                timeDiff = (order.startDate.getMillis() - config.getCurrentTime()) / 1000;
                if (timeDiff > 0) {
                    showTimer(timeDiff, 0, true);
                    orderWorkInfoStateText.setText(R.string.order_work_free_idle);
                    color = getColorCompat(R.color.text_good);
                    orderWorkInfoStateText.setTextColor(color);
                    orderWorkInfoTimer.setTextColor(color);
                    orderWorkInfoTimerSec.setTextColor(color);
                } else {
                    showTimer(-timeDiff, 0, true);
                    orderWorkInfoStateText.setText(R.string.order_work_paid_idle);
                    color = getColorCompat(R.color.text_danger);
                    orderWorkInfoStateText.setTextColor(color);
                    orderWorkInfoTimer.setTextColor(color);
                    orderWorkInfoTimerSec.setTextColor(color);
                }
            }
        }
    }

    /**
     * Negative input is clamped to 0. Example with showMinutes: 3725 seconds gives 1 hour, 3725 /
     * 60 % 60 = 2 minutes and 3725 % 60 = 5, so the display reads "01:02" and "05". Without
     * showMinutes, the whole minute count is printed alone.
     */
    @SuppressLint("DefaultLocale")
    private void showTimer(long seconds, long estTime, boolean showMinutes) {
        if (seconds < 0) {
            seconds = 0;
        }
        long totalHours = seconds / (60 * 60);
        long totalMinutes;
        if (showMinutes) {
            totalMinutes = seconds / 60 % 60;
        } else {
            totalMinutes = seconds / 60;
        }
        long totalSeconds = seconds % 60;
        String caption;
        if (showMinutes) {
            caption = String.format("%02d:%02d", totalHours, totalMinutes);
        } else {
            caption = String.format("%02d", totalMinutes);
        }
        orderWorkInfoTimer.setText(caption);
        orderWorkInfoTimerSec.setText(String.format("%02d", totalSeconds));
        if (estTime > 0) {
            orderWorkInfoProgressbar.setVisibility(View.VISIBLE);
            // Scales seconds as a fraction of estTime onto 0 to 1000. Every call in this class
            // passes 0 for estTime, so these calls always hide the bar.
            orderWorkInfoProgressbar.setProgress((int) (1000f / estTime * seconds));
        } else {
            orderWorkInfoProgressbar.setVisibility(View.GONE);
        }
    }

    /**
     * Opens the late-arrival screen for this order; updateTimers shows this button in status 2.
     */
    @OnClick(R.id.order_set_time_delay)
    public void onPuseTimeDelayClicked() {
        RideOrder order = AppServices.getDriverData().orderList.findById(orderId);
        if (order == null) {
            onToolbarActionButtonClicked();
        } else {
            getWorkActivity().showLateArrival(orderId);
        }
    }

    @Subscribe
    public void onBusUpdateOrderStatusResult(BusUpdateOrderStatusResult eve) {
        refreshOrder();
    }

    @Subscribe
    public void onBusUpdateOrder(BusUpdateOrders eve) {
        if (eve.ids.contains(orderId)) {
            refreshOrder();
        }
    }


    /**
     * Only statuses 2 and 3 show the icons. smsStatus 1 or 2 shows sent, 3 shows delivered, and
     * anything else shows not sent. callStatus 0 shows success, -1 shows never, and anything else
     * shows failed.
     */
    private void updateSmsCallStatus(RideOrder order) {
        if (order == null) {
            onToolbarActionButtonClicked();
        } else {
            if (order.orderStatus == 3 || order.orderStatus == 2) {
                orderWorkStatSms.setVisibility(View.VISIBLE);
                orderWorkStatSms.setImageResource(R.drawable.sms_disabled_vector);
                if (order.smsStatus == 1 || order.smsStatus == 2) {
                    orderWorkStatSms.setImageResource(R.drawable.sms_sent_vector);
                } else if (order.smsStatus == 3) {
                    orderWorkStatSms.setImageResource(R.drawable.sms_delivered_vector);
                } else {
                    orderWorkStatSms.setImageResource(R.drawable.sms_not_sent_vector);
                }
                orderWorkStatCall.setVisibility(View.VISIBLE);
                if (order.callStatus == 0) {
                    orderWorkStatCall.setImageResource(R.drawable.call_success_vector);
                } else if (order.callStatus == -1) {
                    orderWorkStatCall.setImageResource(R.drawable.call_never_vector);
                } else {
                    orderWorkStatCall.setImageResource(R.drawable.call_failed_vector);
                }
            } else {
                orderWorkStatSms.setVisibility(View.GONE);
                orderWorkStatCall.setVisibility(View.GONE);
            }
        }
    }
}
