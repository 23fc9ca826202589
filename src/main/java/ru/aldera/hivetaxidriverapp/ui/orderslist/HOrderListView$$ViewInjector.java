/*
 * Wires the view fields of an HOrderListView row holder to the views of its inflated row, and
 * clears them again. The holder's constructor calls ButterKnife.inject(this, rowView), which
 * reaches inject here. inject looks up each id through the Finder, casts the result to the field's
 * declared type and stores it, and reset sets the same twenty-five fields back to null. The
 * holder's bind code reads these fields, so inject must run before any binding, and both methods
 * must list the same fields.
 */
package ru.aldera.hivetaxidriverapp.ui.orderslist;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;

import com.hivetaxi.driver.kaptanist.R;

import ru.aldera.hivetaxidriverapp.ui.views.CostView;

public class HOrderListView$$ViewInjector {
  /**
   * source is the root row view. findRequiredView fails with an error naming the field from its
   * description string when the layout lacks the id, so every id listed here must exist in the row
   * layout. Each cast must match the view class the layout declares for that id, or inject throws
   * a ClassCastException.
   */
  public static void inject(Finder finder, final HOrderListView target, Object source) {
    target.orderRowSupplyDistance = (TextView) finder.findRequiredView(source, R.id.order_info_dt_supply_distance, "field 'orderRowSupplyDistance'");
    target.orderRowKm = (TextView) finder.findRequiredView(source, R.id.order_row_km, "field 'orderRowKm'");
    target.ordersRowPreicon = (ImageView) finder.findRequiredView(source, R.id.order_info_dt_preicon, "field 'ordersRowPreicon'");
    target.ordersRowPretime = (TextView) finder.findRequiredView(source, R.id.order_info_dt_pretime, "field 'ordersRowPretime'");
    target.orderRowStartAddr = (TextView) finder.findRequiredView(source, R.id.order_row_start_addr, "field 'orderRowStartAddr'");
    target.orderRowFinishAddr = (TextView) finder.findRequiredView(source, R.id.order_row_finish_addr, "field 'orderRowFinishAddr'");
    target.orderRowBeznal = (ImageView) finder.findRequiredView(source, R.id.order_row_beznal, "field 'orderRowBeznal'");
    target.orderRowClientCost = (TextView) finder.findRequiredView(source, R.id.order_row_client_cost, "field 'orderRowClientCost'");
    target.orderRowDriverCost = (TextView) finder.findRequiredView(source, R.id.order_row_driver_cost, "field 'orderRowDriverCost'");
    target.orderRowDriverCostMinimum = (TextView) finder.findRequiredView(source, R.id.order_row_driver_cost_minimum, "field 'orderRowDriverCostMinimum'");
    target.currentOrdersRow = (LinearLayout) finder.findRequiredView(source, R.id.current_orders_row, "field 'currentOrdersRow'");
    // The two shade fields are declared as plain View, so they take the lookup result with no
    // cast.
    target.orderRowStartAddrShade = finder.findRequiredView(source, R.id.order_row_start_addr_shade, "field 'orderRowStartAddrShade'");
    target.orderRowFinishAddrShade = finder.findRequiredView(source, R.id.order_row_finish_addr_shade, "field 'orderRowFinishAddrShade'");
    target.orderRowStatusIcon = (ImageView) finder.findRequiredView(source, R.id.order_row_status_icon, "field 'orderRowStatusIcon'");
    target.orderCostModifier = (ImageView) finder.findRequiredView(source, R.id.order_cost_modifier, "field 'orderCostModifier'");
    target.orderRowStatus = (TextView) finder.findRequiredView(source, R.id.order_row_status, "field 'orderRowStatus'");
    target.ordersListFareShortName = (TextView) finder.findRequiredView(source, R.id.orders_list_fare_short_name, "field 'ordersListFareShortName'");
    target.orTariffType = (ImageView) finder.findRequiredView(source, R.id.order_row_tariff_type, "field 'orTariffType'");
    target.ioDistanceToStartIcon = (ImageView) finder.findRequiredView(source, R.id.io_distance_to_start_icon, "field 'ioDistanceToStartIcon'");
    target.contDistanseToStart = (LinearLayout) finder.findRequiredView(source, R.id.cont_distanse_to_start, "field 'contDistanseToStart'");
    target.contDistanseRoute = (LinearLayout) finder.findRequiredView(source, R.id.cont_distanse_route, "field 'contDistanseRoute'");
    target.trackDistance = (TextView) finder.findRequiredView(source, R.id.io_track_distance, "field 'trackDistance'");
    // The three cost fields are typed CostView, so the layout must declare that class for these
    // ids.
    target.rubDriverCos = (CostView) finder.findRequiredView(source, R.id.rub_driver_cos, "field 'rubDriverCos'");
    target.rubMin = (CostView) finder.findRequiredView(source, R.id.rub_min, "field 'rubMin'");
    target.rubClientCost = (CostView) finder.findRequiredView(source, R.id.rub_client_cost, "field 'rubClientCost'");
  }

  /**
   * Drops every view reference that inject set, so the holder must not be bound again until inject
   * runs once more. Any field added to inject needs a matching line here.
   */
  public static void reset(HOrderListView target) {
    target.orderRowSupplyDistance = null;
    target.orderRowKm = null;
    target.ordersRowPreicon = null;
    target.ordersRowPretime = null;
    target.orderRowStartAddr = null;
    target.orderRowFinishAddr = null;
    target.orderRowBeznal = null;
    target.orderRowClientCost = null;
    target.orderRowDriverCost = null;
    target.orderRowDriverCostMinimum = null;
    target.currentOrdersRow = null;
    target.orderRowStartAddrShade = null;
    target.orderRowFinishAddrShade = null;
    target.orderRowStatusIcon = null;
    target.orderCostModifier = null;
    target.orderRowStatus = null;
    target.ordersListFareShortName = null;
    target.orTariffType = null;
    target.ioDistanceToStartIcon = null;
    target.contDistanseToStart = null;
    target.contDistanseRoute = null;
    target.trackDistance = null;
    target.rubDriverCos = null;
    target.rubMin = null;
    target.rubClientCost = null;
  }
}
