package ru.aldera.hivetaxidriverapp.ui.orderinfo;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.hivetaxi.driver.kaptanist.R;

/**
 * Binds V3FOrderInfo's views and click handlers; the fields it writes are package-visible for
 * this. findRequiredView throws when an id is absent, and the string names the field or method for
 * that message.
 */
public class V3FOrderInfo$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final V3FOrderInfo target, Object source) {
    View view;
    // Views that carry both a field and a click handler are looked up once and serve both.
    view = finder.findRequiredView(source, R.id.io_address_list, "field 'ioAddressList' and method 'showNavi'");
    target.ioAddressList = (LinearLayout) view;
    view.setOnClickListener(new ShowNaviClickListener(target));
    target.ioCancelPanel = (FrameLayout) finder.findRequiredView(source, R.id.order_cancel, "field 'ioCancelPanel'");
    target.IOBeznal = (LinearLayout) finder.findRequiredView(source, R.id.i_o_beznal, "field 'IOBeznal'");
    target.ioFareShortName = (TextView) finder.findRequiredView(source, R.id.io_fare_short_name, "field 'ioFareShortName'");
    target.bonusContainer = (LinearLayout) finder.findRequiredView(source, R.id.bonus_container, "field 'bonusContainer'");
    view = finder.findRequiredView(source, R.id.io_cont_button_buy, "field 'ioContButtonBuy' and method 'onBuyClicked'");
    target.ioContButtonBuy = (LinearLayout) view;
    view.setOnClickListener(new BuyClickListener(target));
    target.bonusValue = (TextView) finder.findRequiredView(source, R.id.bonus_value, "field 'bonusValue'");
    target.totalValue = (TextView) finder.findRequiredView(source, R.id.total_value, "field 'totalValue'");
    target.contHasPreorderTime = (LinearLayout) finder.findRequiredView(source, R.id.cont_has_preorder_time, "field 'contHasPreorderTime'");
    target.ioPreTime = (TextView) finder.findRequiredView(source, R.id.io_pre_time, "field 'ioPreTime'");
    target.ioDistanceToStart = (TextView) finder.findRequiredView(source, R.id.io_distance_to_start, "field 'ioDistanceToStart'");
    target.ioContDistanceToStart = (LinearLayout) finder.findRequiredView(source, R.id.io_cont_distance_to_start, "field 'ioContDistanceToStart'");
    target.contDistRoute = (LinearLayout) finder.findRequiredView(source, R.id.cont_dist_route, "field 'contDistRoute'");
    target.trackDistance = (TextView) finder.findRequiredView(source, R.id.track_distance, "field 'trackDistance'");
    target.titleText = (TextView) finder.findRequiredView(source, R.id.title, "field 'titleText'");
    target.toolbar = (LinearLayout) finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.ioButtonBuy = (TextView) finder.findRequiredView(source, R.id.io_button_buy, "field 'ioButtonBuy'");
    view = finder.findRequiredView(source, R.id.io_button_cancel, "field 'ioButtonCancel' and method 'onCancelClicked'");
    target.ioButtonCancel = (ImageView) view;
    view.setOnClickListener(new CancelClickListener(target));
    target.ioConfirmProgressbar = (ProgressBar) finder.findRequiredView(source, R.id.io_confirm_progressbar, "field 'ioConfirmProgressbar'");
    target.ioButtonBuyRub = (TextView) finder.findRequiredView(source, R.id.io_button_buy_rub, "field 'ioButtonBuyRub'");
    target.imageOk = (ImageView) finder.findRequiredView(source, R.id.image_ok, "field 'imageOk'");
    view = finder.findRequiredView(source, R.id.toolbar_action_button, "field 'toolbarActionButton' and method 'onToolbarActionButtonClicked'");
    target.toolbarActionButton = (ImageView) view;
    view.setOnClickListener(new ToolbarActionClickListener(target));
    view = finder.findRequiredView(source, R.id.phone_number, "field 'phoneNumber' and method 'onOpenOptionsMenuClicked'");
    target.phoneNumber = (ImageView) view;
    view.setOnClickListener(new OptionsMenuClickListener(target));
    target.costDefault = (TextView) finder.findRequiredView(source, R.id.cost_default, "field 'costDefault'");
    target.costTaximetr = (LinearLayout) finder.findRequiredView(source, R.id.cost_taximetr, "field 'costTaximetr'");
    target.ioOrderCostModifier = (LinearLayout) finder.findRequiredView(source, R.id.io_order_cost_modifier, "field 'ioOrderCostModifier'");
    target.ioDistanceToStartIcon = (ImageView) finder.findRequiredView(source, R.id.io_distance_to_start_icon, "field 'ioDistanceToStartIcon'");
    target.valyeAdd = (TextView) finder.findRequiredView(source, R.id.valye_add, "field 'valyeAdd'");
    target.valyeCurrencyShort = (TextView) finder.findRequiredView(source, R.id.valye_currency_short, "field 'valyeCurrencyShort'");
    target.icAddCost = (ImageView) finder.findRequiredView(source, R.id.ic_add_cost, "field 'icAddCost'");
    // These two views get only a click handler, no field.
    view = finder.findRequiredView(source, R.id.order_cancel_back, "method 'onOrderCancelBackClicked'");
    view.setOnClickListener(new HideCancelPanelClickListener(target));
    view = finder.findRequiredView(source, R.id.order_cancel_ok, "method 'onOrderCancelOkClicked'");
    view.setOnClickListener(new DeclineOrderClickListener(target));
  }

  /**
   * Nulls exactly the fields inject assigns, so the two lists must stay in step. Listeners already
   * set on the views are left untouched.
   */
  public static void reset(V3FOrderInfo target) {
    target.ioAddressList = null;
    target.ioCancelPanel = null;
    target.IOBeznal = null;
    target.ioFareShortName = null;
    target.bonusContainer = null;
    target.ioContButtonBuy = null;
    target.bonusValue = null;
    target.totalValue = null;
    target.contHasPreorderTime = null;
    target.ioPreTime = null;
    target.ioDistanceToStart = null;
    target.ioContDistanceToStart = null;
    target.contDistRoute = null;
    target.trackDistance = null;
    target.titleText = null;
    target.toolbar = null;
    target.ioButtonBuy = null;
    target.ioButtonCancel = null;
    target.ioConfirmProgressbar = null;
    target.ioButtonBuyRub = null;
    target.imageOk = null;
    target.toolbarActionButton = null;
    target.phoneNumber = null;
    target.costDefault = null;
    target.costTaximetr = null;
    target.ioOrderCostModifier = null;
    target.ioDistanceToStartIcon = null;
    target.valyeAdd = null;
    target.valyeCurrencyShort = null;
    target.icAddCost = null;
  }
}
