/*
 * Binds the status list and the assigned and arrived status views of an FOrderWorkTaxi layout into
 * its fields by id, casting each to its view class. findRequiredView throws if an id is missing.
 * reset nulls the same three fields once that view tree is released.
 */
package ru.aldera.hivetaxidriverapp.ui.order;

import butterknife.ButterKnife.Finder;

import com.hivetaxi.driver.kaptanist.R;

public class FOrderWorkTaxi$$ViewInjector {
  public static void inject(Finder finder, ru.aldera.hivetaxidriverapp.ui.order.FOrderWorkTaxi target, Object source) {
    target.vStatuses = (VOrderWorkStatuses) finder.findRequiredView(source, R.id.order_work_taxi_statuses_view, "field 'vStatuses'");
    target.vAssigned = (VOrderWorkStatAssigned) finder.findRequiredView(source, R.id.order_work_taxi_stat_assigned_view, "field 'vAssigned'");
    target.vArrived = (VOrderWorkStatArrived) finder.findRequiredView(source, R.id.order_work_taxi_stat_arrived_view, "field 'vArrived'");
  }

  public static void reset(ru.aldera.hivetaxidriverapp.ui.order.FOrderWorkTaxi target) {
    target.vStatuses = null;
    target.vAssigned = null;
    target.vArrived = null;
  }
}
