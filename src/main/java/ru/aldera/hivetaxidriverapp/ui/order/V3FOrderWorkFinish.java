/*
 * Shows the end-of-trip check for one order and lets the driver complete it. newInstance copies
 * tariff, check and cost data from the stored order into the trip and packs it into the fragment
 * arguments. onCreate rebuilds the trip objects and the cost, and onActivityCreated fills the
 * check rows, the route and the button state. The action button either asks the activity to
 * confirm a bonus amount or calls requestComplete, which sends the trip with any cost difference.
 * The cost field survives recreation through saved state, and a bus event for this order's removal
 * closes the fragment.
 */
package ru.aldera.hivetaxidriverapp.ui.order;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.aldera.lib.tariff.TaximeterFsmState;
import com.hivetaxi.driver.kaptanist.R;
import com.squareup.otto.Subscribe;

import java.math.BigDecimal;
import java.util.List;

import ru.aldera.hivetaxidriverapp.AppServices;
import ru.aldera.hivetaxidriverapp.bus.BusOrderRemoved;
import ru.aldera.hivetaxidriverapp.model.CostChangeMode;
import ru.aldera.hivetaxidriverapp.model.OrderAddress;
import ru.aldera.hivetaxidriverapp.model.OrderExtra;
import ru.aldera.hivetaxidriverapp.model.RideOrder;
import ru.aldera.hivetaxidriverapp.network.WSOrderComplete;
import ru.aldera.hivetaxidriverapp.network.models.WS_TariffCheck;
import ru.aldera.hivetaxidriverapp.taximeter.TaximeterTrip;
import ru.aldera.hivetaxidriverapp.ui.BaseArgsFragment;
import ru.aldera.hivetaxidriverapp.ui.BaseToolbarFragment;
import ru.aldera.hivetaxidriverapp.ui.orderinfo.HOrderInfoAddress2;
import ru.aldera.hivetaxidriverapp.util.TextFormatter;

public class V3FOrderWorkFinish extends BaseArgsFragment {
    private long orderId;
    /**
     * ride is the trip being settled. rideCont may be null and is only passed on to
     * WSOrderComplete.request.
     */
    private TaximeterTrip ride;
    private TaximeterTrip rideCont;

    @InjectView(R.id.total_value)
    TextView totalValue;
    @InjectView(R.id.bonus_value)
    TextView bonusValue;
    @InjectView(R.id.bonus_container)
    View bonusContainer;
    @InjectView(R.id.i_o_beznal)
    View beznalCont;
    @InjectView(R.id.owf_list_info)
    LinearLayout owfListInfo;
    @InjectView(R.id.owf_list_route)
    LinearLayout contRoute;
    @InjectView(R.id.io_order_cost_modifier)
    View contModifier;
    @InjectView(R.id.ic_add_cost)
    ImageView icAddCost;
    @InjectView(R.id.valye_add)
    TextView valyeAdd;
    @InjectView(R.id.valye_add_short)
    TextView valyeAddShort;

    @InjectView(R.id.owf_action_button)
    TextView owfActionButton;

    @InjectView(R.id.separator_adress)
    View separatorAdress;

    /**
     * cost starts as ride.getCost() and is compared in updateActionButton and requestComplete. It
     * is restored from saved state so those comparisons keep the same value after recreation.
     */
    private BigDecimal cost;


    public static BaseToolbarFragment newInstance(long id, TaximeterTrip ride, TaximeterTrip rideCont) {

        // The order must be in the order list, because a null from findById would fail on the
        // first field copy. The copies happen before ride.toJson(), so they travel in the
        // arguments.
        RideOrder order = AppServices.getDriverData().orderList.findById(id);
        ride.tariffDto = order.mainTariff;
        ride.tariff = order.tariff;
        ride.roundedFare = order.costCorrection;
        ride.mainCheck = order.tariffCheck;
        ride.roundingAmount = order.cost;
        ride.hasWaiting = order.paid;


        // fsmState is stored under its own key and set back onto the rebuilt trip in onCreate.
        return new V3FOrderWorkFinish()
                .withLong("id", id)
                .withString("ride", ride.toJson())
                .withSerializable("rideMoney", ride.fsmState)
                .withString("rideCont", rideCont != null ? rideCont.toJson() : null)
                .withSerializable("rideContMoney", rideCont != null ? rideCont.fsmState : null)
                .withViewId(R.layout.v3_f_order_work_finish);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            orderId = getArguments().getLong("id");
            ride = TaximeterTrip.fromJson(getArguments().getString("ride"));
            ride.fsmState = (TaximeterFsmState) getArguments().getSerializable("rideMoney");
            if (getArguments().containsKey("rideCont")) {
                rideCont = TaximeterTrip.fromJson(getArguments().getString("rideCont"));
                rideCont.fsmState = (TaximeterFsmState) getArguments().getSerializable("rideContMoney");
            }
            // A fresh start takes the trip's cost, while a recreation reuses the saved one instead
            // of recomputing it.
            if (savedInstanceState == null) {
                cost = ride.getCost();
            } else {
                cost = (BigDecimal) savedInstanceState.getSerializable("cost");
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("cost", cost);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The fill methods append rows, so the list is emptied first; otherwise a second pass
        // through this method would duplicate them. The call order fixes the row order: path,
        // rounding, idle time, paid waiting, then extras.
        owfListInfo.removeAllViews();

        fillCostDetails();
        fillCostModifier();
        fillTotals();
        fillTimeOptions();
        fillOptions();

        addRouteAddresses();

        updateActionButton();
    }

    private void addRouteAddresses() {
        RideOrder order = AppServices.getDriverData().orderList.findById(orderId);
        if (order != null) {
            List<OrderAddress> addresses = order.getPoints();


            contRoute.removeAllViews();
            for (int i = 0; i < addresses.size(); i++) {
                OrderAddress address = addresses.get(i);
                // When a tariff name is set, it replaces the text of the first point. This writes
                // into the OrderAddress object returned by getPoints.
                if (i == 0) {
                    if (order.tariffName != null && order.tariffName.length() != 0) {
                        address.text = order.tariffName;
                    }
                }

                View boundView = new HOrderInfoAddress2(contRoute, address, order.extras, true, false).view;
                contRoute.addView(boundView);
            }

            // With only one point, a second row with a null address is added, so the route shows
            // at least two rows.
            if (addresses.size() == 1) {
                View sbView = new HOrderInfoAddress2(contRoute, null, order.extras, true, false).view;
                contRoute.addView(sbView);
            }

        }

    }

    private void updateActionButton() {
        // Decides whether the action button is enabled. A second check or mode NO always allows
        // it; otherwise cost is tested against getTotalCost() and getCost(). For example, with
        // ONLY_LESS, a total of 300 and getCost() of 350, a cost of 320 or 350 enables the button
        // and 400 does not. Any other mode only needs cost to be at least getCost(), or getCost()
        // to be null.
        CostChangeMode costChangeMode = AppServices.getDriverData().config.getCostChangeMode();
        boolean change = false;
        if (ride.useSecondCheck) {
            change = true;
        } else if (!costChangeMode.equals(CostChangeMode.NO)) {
            BigDecimal calculatedCost = ride.getTotalCost();
            BigDecimal originalCost = ride.getCost();
            if (costChangeMode.equals(CostChangeMode.YES)) {
                change = cost.compareTo(calculatedCost) >= 0;
            } else if (costChangeMode.equals(CostChangeMode.ONLY_LESS)) {
                change = cost.compareTo(calculatedCost) >= 0 && cost.compareTo(originalCost) <= 0;
            } else {
                change = originalCost == null || cost.compareTo(originalCost) >= 0;
            }
        } else {
            change = true;
        }

        owfActionButton.setEnabled(change);
        owfActionButton.setTextColor(change ? 0xffffffff : 0x60ffffff);
    }

    private void fillOptions() {
        List<OrderExtra> items = ride.getOptionalItems();
        if (items != null && items.size() != 0) {

            // Extras are drawn highlighted. Only the first row gets the icon; later rows pass 0,
            // and V3HOrderOption then keeps the icon slot empty so the names stay aligned.
            boolean first = true;
            for (OrderExtra extra : items) {
                String value = formatMoney(extra.amount);
                View optionView = new V3HOrderOption(owfListInfo, extra.name, value, first ? R.drawable.v3_ic_options : 0, true).view;
                owfListInfo.addView(optionView);
                first = false;
            }
        }
    }

    private String formatMoney(float amount) {
        // Scales the float, rounds it to cents and groups the digits with spaces for the check
        // rows.
        StringBuffer valueText = TextFormatter.formatWithSpaces(TextFormatter.roundToCents(TextFormatter.scaleToDecimals(amount, false)));
        return String.format("%s %s", valueText, "");
    }

    private void fillCostModifier() {

        // The modifier item (DETAIL_ADDITIONAL) is also counted in the path total in fillCostDetails.
        float orderCostModifier = ride.settlementCheck.getItemValue(WS_TariffCheck.DETAIL_ADDITIONAL);
        if (orderCostModifier != 0) {
            contModifier.setVisibility(View.VISIBLE);

            // A negative modifier turns the add icon upside down.
            icAddCost.setRotation(orderCostModifier < 0 ? 180 : 0);
            // replace strips the trailing space and any grouping spaces as well. The sign is
            // added below, so the amount is formatted without it.
            String value = formatMoney(Math.abs(orderCostModifier)).replace(" ", "");
            valyeAdd.setText(orderCostModifier > 0 ? "+" + value : "-" + value);
            valyeAddShort.setText("");

        } else {
            contModifier.setVisibility(View.GONE);
        }
    }


    private void fillTotals() {

        // hasWaiting holds order.paid as copied in newInstance. When it is set, beznalCont shows
        // and the bonus block stays hidden.
        boolean card = ride.hasWaiting;
        beznalCont.setVisibility(card ? View.VISIBLE : View.GONE);


        BigDecimal totalValueNumber = ride.getCost();

        // Example: getCost() 500 and roundingAmount 100 give 400 without the bonus. With a fare of
        // 80, the amount is capped to 80 and stored back in ride, and the total shown is 480. With
        // a fare of 150, the amount stays 100 and the total is 500.
        boolean bonus = ride.roundingAmount != null && ride.roundingAmount > 0 && !card;
        bonusContainer.setVisibility(bonus ? View.VISIBLE : View.GONE);
        if (bonus) {
            // сумма без бонусов, не меньше нуля
            totalValueNumber = TextFormatter.roundToCents(totalValueNumber.subtract(BigDecimal.valueOf(ride.roundingAmount)));
            if (totalValueNumber.signum() < 0) {
                totalValueNumber = BigDecimal.ZERO;
            }

            RideOrder order = AppServices.getDriverData().orderList.findById(orderId);
            if (order != null) {
                // This cap changes ride.roundingAmount itself, and the action button later offers
                // that value for confirmation.
                ride.roundingAmount = Math.min(ride.roundingAmount, order.tariffMeter.calculateFare());
            }
            BigDecimal bonusNumber = TextFormatter.scaleToDecimals(ride.roundingAmount, false);
            StringBuffer bonusValueText = TextFormatter.formatWithSpaces(bonusNumber);
            bonusValue.setText(bonusValueText);
            totalValueNumber = totalValueNumber.add(BigDecimal.valueOf(ride.roundingAmount));
            StringBuffer totalValueText = TextFormatter.formatWithSpaces(TextFormatter.roundToCents(totalValueNumber));
            totalValue.setText(totalValueText);
        } else {
            StringBuffer totalValueText = TextFormatter.formatWithSpaces(totalValueNumber);
            totalValue.setText(totalValueText);

        }
    }

    private String formatMinutes(int durationMin) {
        // Formats minutes as hh:mm with two-digit padding: 135 gives 02:15 and 7 gives 00:07. From
        // 100 hours on, the hour part grows past two digits.
        int hours = durationMin / 60;
        if (hours > 0) {
            durationMin = durationMin % 60;
        }
        String strMin = (durationMin < 10 ? "0" : "") + String.valueOf(durationMin);
        String strHour = (hours < 10 ? "0" : "") + String.valueOf(hours);

        String result = strHour + ":" + strMin;
        return result;
    }

    private void fillTimeOptions() {
        // Waiting time is truncated to whole minutes. Zero minutes shows no waiting rows at all,
        // including the paid one.
        int durationMin = (int) ride.getWaitingMinutes();
        if (durationMin != 0) {
            String name = String.format("%s%s%s", getString(R.string.check_idle), " ", formatMinutes(durationMin));
            String value = String.format("%s %s", TextFormatter.formatWithSpaces(TextFormatter.scaleToDecimals(ride.getSurchargeValue(), false)), "");
            View optionView = new V3HOrderOption(owfListInfo, name, value, R.drawable.v3_ic_time, false).view;
            owfListInfo.addView(optionView);

            // The paid waiting row appears only when the settlement units are positive, and those
            // units are formatted as minutes.
            float paidMin = ride.getSettlementUnits();
            float paidCost = ride.getSettlementValue();
            if (paidMin > 0) {
                String paidValue = String.format("%s %s", TextFormatter.formatWithSpaces(TextFormatter.scaleToDecimals(paidCost, false)), "");
                String paidName = String.format("%s%s%s", getString(R.string.paid_waiting_client), " ", formatMinutes((int) paidMin));
                View paidView = new V3HOrderOption(owfListInfo, paidName, paidValue, R.drawable.v3_ic_time, false).view;
                owfListInfo.addView(paidView);
            }
        }
    }


    private void fillCostDetails() {
        // Sums the check items and getOptionalValue into one path row. A sum of exactly zero adds
        // no row, so items that cancel out, such as +50 and -50, also hide it. A shown row makes
        // separatorAdress visible.
        float fare = ride.settlementCheck.getItemValue(WS_TariffCheck.DETAIL_MINIMALKA);
        float distanceCost = ride.settlementCheck.getItemValue(WS_TariffCheck.DETAIL_DIST);
        float timeCost = ride.settlementCheck.getItemValue(WS_TariffCheck.DETAIL_TIME);
        float options = ride.getOptionalValue();
        float modifier = ride.settlementCheck.getItemValue(WS_TariffCheck.DETAIL_ADDITIONAL);
        float addedAddressCost = ride.settlementCheck.getItemValue(WS_TariffCheck.DETAIL_MIDDLE_POINT);
        float dispatcherCorrection = ride.settlementCheck.getItemValue(WS_TariffCheck.DETAIL_ITEM_CORRECTION);
        float driverCorrection = ride.settlementCheck.getItemValue(WS_TariffCheck.DETAIL_CORRECTION);
        float distanceBeforeSeatCost = ride.settlementCheck.getItemValue(WS_TariffCheck.DETAIL_PASS);
        float transferCost = ride.settlementCheck.getItemValue(WS_TariffCheck.DETAIL_TRANSFER);

        float total = fare + distanceCost + modifier + timeCost + addedAddressCost + options + dispatcherCorrection + driverCorrection + distanceBeforeSeatCost + transferCost;
        if (total != 0) {
            separatorAdress.setVisibility(View.VISIBLE);
            String value = formatMoney(total);
            View optionView = new V3HOrderOption(owfListInfo, getString(R.string.order_info_path), value, R.drawable.v3_ic_route_bg_text, false).view;
            owfListInfo.addView(optionView);
        }

        // The rounding item (DETAIL_ROUNDING) is shown as its own row and is not part of the path sum.
        float roundValue = ride.settlementCheck.getItemValue(WS_TariffCheck.DETAIL_ROUNDING);
        if (roundValue != 0) {
            separatorAdress.setVisibility(View.VISIBLE);

            String value = formatMoney(roundValue);
            String namePref = getString(R.string.o_w_i_rounding);
            View optionView = new V3HOrderOption(owfListInfo, namePref, value, R.drawable.v3_ic_round, false).view;
            owfListInfo.addView(optionView);
        }
    }

    /**
     * With an amount set, the activity asks to confirm that bonus amount against the trip cost;
     * the confirmation then completes through setBonus and requestComplete. Otherwise
     * requestComplete sends the completion.
     */
    @OnClick(R.id.owf_action_button)
    public void onCheckActionButtonClicked() {

        if (ride.roundingAmount != null) {
            getWorkActivity().showConfirmBonus(ride.roundingAmount, ride.getCost());
        } else {
            requestComplete();
        }
    }

    @OnClick(R.id.toolbar_action_button)
    public void onToolbarActionButtonClicked() {
        // The toolbar button behaves like Back and opens the order screen; the boolean result is
        // ignored here.
        isBackHandled();
    }

    /**
     * Back always cancels the finish, returning to the order's own screen, and consumes the event.
     */
    @Override
    public boolean isBackHandled() {
        getWorkActivity().showOrder(orderId);
        return true;
    }

    @Subscribe
    public void onBusOrderRemoved(BusOrderRemoved e) {
        // Only the removal of this fragment's own order closes it, and events for other orders are
        // ignored. The event arrives on the Otto bus through @Subscribe.
        if (e.orderId == orderId) {
            getWorkActivity().removeFragment(this);
        }
    }

    /**
     * requestComplete passes this ride on, so the value must be set before that call.
     */
    public void setBonus(float value) {
        // записываем новое значение бонусов
        ride.roundingAmount = value;
    }

    public void requestComplete() {
        // costChanged only checks that both costs exist. The difference, cost minus getCost(), is
        // rounded to cents and sent only when it is non-zero: a cost of 360 against 350 sends
        // 10.00, and equal costs send null.
        boolean costChanged = cost != null && ride != null && ride.getCost() != null;
        BigDecimal costModifier = costChanged ? TextFormatter.roundToCents(cost.subtract(ride.getCost())) : null;
        WSOrderComplete.request(orderId, ride, rideCont, costModifier != null && costModifier.compareTo(BigDecimal.ZERO) != 0 ? costModifier : null);
    }


}
