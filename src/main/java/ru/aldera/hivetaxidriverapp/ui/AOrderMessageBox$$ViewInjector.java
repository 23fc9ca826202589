/*
 * Binds AOrderMessageBox's view fields to views found by id in the given source through
 * ButterKnife's Finder, and clears them again. ButterKnife.inject in onCreate reaches inject, and
 * ButterKnife.reset in onDestroy reaches reset, so the fields are non-null only between those two
 * calls.
 */
package ru.aldera.hivetaxidriverapp.ui;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.hivetaxi.driver.kaptanist.R;

public class AOrderMessageBox$$ViewInjector {
  /**
   * findRequiredView throws when an id is absent from the source, and the quoted field name goes
   * into its message. A layout missing any of these fifteen ids therefore fails here rather than
   * with a later null field. Each cast to ImageView, TextView or LinearLayout also fails here if
   * the view type in the layout differs.
   */
  public static void inject(ButterKnife.Finder finder, AOrderMessageBox target, Object source) {
    target.ioDistanceToStartIcon = (ImageView) finder.findRequiredView(source, R.id.io_distance_to_start_icon, "field 'ioDistanceToStartIcon'");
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
    target.orderRowStatusIcon = (ImageView) finder.findRequiredView(source, R.id.order_row_status_icon, "field 'orderRowStatusIcon'");
    target.orderRowStatus = (TextView) finder.findRequiredView(source, R.id.order_row_status, "field 'orderRowStatus'");
    target.ordersListFareShortName = (TextView) finder.findRequiredView(source, R.id.orders_list_fare_short_name, "field 'ordersListFareShortName'");
  }

  /**
   * Setting every field to null drops the activity's references to its views once it is destroyed.
   * After this, any bindOrder call would hit a null field.
   */
  public static void reset(AOrderMessageBox target) {
    target.ioDistanceToStartIcon = null;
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
    target.orderRowStatusIcon = null;
    target.orderRowStatus = null;
    target.ordersListFareShortName = null;
  }
}
