/*
 * Binds the views of a V3FOrderWork to its fields and attaches its click listeners, then clears
 * those fields again. inject looks up each view by resource id in source through the ButterKnife
 * finder, casts it to the field's type and stores it on the target. Seven views get a listener
 * object built around the target: three of them also fill a field, and four are looked up only to
 * attach the listener. reset nulls every field that inject assigned, so the two are used as a pair
 * on the same target.
 */
package ru.aldera.hivetaxidriverapp.ui.order;

import android.view.View;

import butterknife.ButterKnife;

import com.hivetaxi.driver.kaptanist.R;

/**
 * Holds only static methods and keeps no state of its own; everything it sets lives on the target
 * fragment.
 */
public class V3FOrderWork$$ViewInjector {

    /**
     * Each required lookup fails instead of returning null when the id is missing from source. The
     * third argument is the text that names the field or handler method in that failure.
     */
    public static void inject(final ButterKnife.Finder finder, final V3FOrderWork target, Object source) {
        target.orderWorkInfoStateText = (android.widget.TextView) finder.findRequiredView(source, R.id.order_work_info_state_text, "field 'orderWorkInfoStateText'");
        target.orderWorkInfoTimer = (android.widget.TextView) finder.findRequiredView(source, R.id.order_work_info_timer, "field 'orderWorkInfoTimer'");
        target.orderWorkInfoTimerSec = (android.widget.TextView) finder.findRequiredView(source, R.id.order_work_info_timer_sec, "field 'orderWorkInfoTimerSec'");
        target.orderInfoFareShortName = (android.widget.TextView) finder.findRequiredView(source, R.id.order_info_fare_short_name, "field 'orderInfoFareShortName'");
        target.orderWorkInfoProgressbar = (android.widget.ProgressBar) finder.findRequiredView(source, R.id.order_work_info_progressbar, "field 'orderWorkInfoProgressbar'");
        target.orderInfoAddressList = (android.widget.LinearLayout) finder.findRequiredView(source, R.id.order_info_address_list, "field 'orderInfoAddressList'");
        target.orderInfoDtSupplyDistance = (android.widget.TextView) finder.findRequiredView(source, R.id.order_info_dt_supply_distance, "field 'orderInfoDtSupplyDistance'");
        // orderInfoDtGravity is stored without a cast, because its field is declared as a plain
        // View.
        target.orderInfoDtGravity = finder.findRequiredView(source, R.id.order_info_dt_gravity, "field 'orderInfoDtGravity'");
        target.orderInfoDtSupport2 = (android.widget.ImageView) finder.findRequiredView(source, R.id.order_info_dt_support2, "field 'orderInfoDtSupport2'");
        target.orderInfoDtSupport1 = (android.widget.TextView) finder.findRequiredView(source, R.id.order_info_dt_support1, "field 'orderInfoDtSupport1'");
        target.orderWorkStatSms = (android.widget.ImageView) finder.findRequiredView(source, R.id.order_work_stat_sms, "field 'orderWorkStatSms'");
        target.orderWorkStatCall = (android.widget.ImageView) finder.findRequiredView(source, R.id.order_work_stat_call, "field 'orderWorkStatCall'");
        // view is reused for the three lookups that both fill a field and attach a listener, so
        // the found view is cast and kept before its listener is set.
        View view;
        // This description names both a field and a handler method, because one lookup serves
        // both.
        view = finder.findRequiredView(source, R.id.order_set_time_delay, "field 'orderSetTimeDelay' and method 'onPuseTimeDelayClicked'");
        target.orderSetTimeDelay = (android.widget.FrameLayout) view;
        // Each listener is its own class constructed with the target. The handler named in the
        // description string here is onPuseTimeDelayClicked.
        view.setOnClickListener(new WorkClickTimeDelayListener(target));

        target.bonusValue = (android.widget.TextView) finder.findRequiredView(source, R.id.bonus_value, "field 'bonusValue'");
        target.totalValue = (android.widget.TextView) finder.findRequiredView(source, R.id.total_value, "field 'totalValue'");
        target.bonusContainer = (android.widget.LinearLayout) finder.findRequiredView(source, R.id.bonus_container, "field 'bonusContainer'");
        target.contTrackDistance = (android.widget.LinearLayout) finder.findRequiredView(source, R.id.cont_track_distance, "field 'contTrackDistance'");
        target.ioTrackDistance = (android.widget.TextView) finder.findRequiredView(source, R.id.io_track_distance, "field 'ioTrackDistance'");
        target.orderCancel = (android.widget.FrameLayout) finder.findRequiredView(source, R.id.order_cancel, "field 'orderCancel'");
        view = finder.findRequiredView(source, R.id.order_work_cancel_button, "field 'orderWorkCancelButton' and method 'onOrderWorkCancelButtonClicked'");
        target.orderWorkCancelButton = (android.widget.ImageView) view;
        view.setOnClickListener(new WorkClickCancelOrderListener(target));
        // titleValue is bound to the generic title id rather than an id specific to this order
        // screen.
        target.titleValue = (android.widget.TextView) finder.findRequiredView(source, R.id.title, "field 'titleValue'");
        view = finder.findRequiredView(source, R.id.order_work_action_button, "field 'orderWorkActionButton' and method 'onAcceptButtonClicked'");
        target.orderWorkActionButton = (android.widget.ImageView) view;
        view.setOnClickListener(new WorkClickActionButtonListener(target));
        target.costTaximetr = (android.widget.LinearLayout) finder.findRequiredView(source, R.id.cost_taximetr, "field 'costTaximetr'");
        target.costDefault = (android.widget.TextView) finder.findRequiredView(source, R.id.cost_default, "field 'costDefault'");
        target.IOBeznal = (android.widget.LinearLayout) finder.findRequiredView(source, R.id.i_o_beznal, "field 'IOBeznal'");
        target.valyeCurrencyShort = (android.widget.TextView) finder.findRequiredView(source, R.id.valye_currency_short, "field 'valyeCurrencyShort'");
        target.valyeAdd = (android.widget.TextView) finder.findRequiredView(source, R.id.valye_add, "field 'valyeAdd'");
        target.icAddCost = (android.widget.ImageView) finder.findRequiredView(source, R.id.ic_add_cost, "field 'icAddCost'");
        target.ioOrderCostModifier = (android.widget.LinearLayout) finder.findRequiredView(source, R.id.io_order_cost_modifier, "field 'ioOrderCostModifier'");
        target.contHasPreorderTime = (android.widget.LinearLayout) finder.findRequiredView(source, R.id.cont_has_preorder_time, "field 'contHasPreorderTime'");
        target.ioPreTime = (android.widget.TextView) finder.findRequiredView(source, R.id.io_pre_time, "field 'ioPreTime'");
        // The four views from here on have no field. The found view is used once to attach its
        // listener and is not kept, so reset has nothing to clear for them.
        finder.<View>findRequiredView(source, R.id.toolbar_action_button, "method 'onToolbarActionButtonClicked'").setOnClickListener(
                new WorkClickBackListener(target));
        finder.<View>findRequiredView(source, R.id.phone_number, "method 'onOpenOptionsMenuClicked'").setOnClickListener(
                new WorkClickOptionsButtonListener(target));
        finder.<View>findRequiredView(source, R.id.order_cancel_back, "method 'onOrderCancelBackClicked'").setOnClickListener(
                new WorkClickCancelDismissListener(target));
        finder.<View>findRequiredView(source, R.id.order_cancel_ok, "method 'onOrderCancelOkClicked'").setOnClickListener(
                new WorkClickDeclineListener(target));
    }

    /**
     * Clears the same 31 fields that inject assigns, in the same order. The click listeners that
     * inject attached stay on their views.
     */
    public static void reset(V3FOrderWork target) {
        target.orderWorkInfoStateText = null;
        target.orderWorkInfoTimer = null;
        target.orderWorkInfoTimerSec = null;
        target.orderInfoFareShortName = null;
        target.orderWorkInfoProgressbar = null;
        target.orderInfoAddressList = null;
        target.orderInfoDtSupplyDistance = null;
        target.orderInfoDtGravity = null;
        target.orderInfoDtSupport2 = null;
        target.orderInfoDtSupport1 = null;
        target.orderWorkStatSms = null;
        target.orderWorkStatCall = null;
        target.orderSetTimeDelay = null;
        target.bonusValue = null;
        target.totalValue = null;
        target.bonusContainer = null;
        target.contTrackDistance = null;
        target.ioTrackDistance = null;
        target.orderCancel = null;
        target.orderWorkCancelButton = null;
        target.titleValue = null;
        target.orderWorkActionButton = null;
        target.costTaximetr = null;
        target.costDefault = null;
        target.IOBeznal = null;
        target.valyeCurrencyShort = null;
        target.valyeAdd = null;
        target.icAddCost = null;
        target.ioOrderCostModifier = null;
        target.contHasPreorderTime = null;
        target.ioPreTime = null;
    }
}
