/*
 * Shows the live status of one order, found by the id in its arguments, by looking it up in the
 * shared order list and binding it into a status list plus either the assigned or the arrived
 * view. Views are injected in onCreateView. The fragment stays subscribed to the event bus from
 * onActivityCreated until onDestroyView. It refreshes on resume, on each BusUPDSeconds event, on
 * any status-update result, and on order updates that name its id.
 */
package ru.aldera.hivetaxidriverapp.ui.order;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.hivetaxi.driver.kaptanist.R;
import com.squareup.otto.Subscribe;

import ru.aldera.hivetaxidriverapp.App;
import ru.aldera.hivetaxidriverapp.AppServices;
import ru.aldera.hivetaxidriverapp.bus.BusUPDSeconds;
import ru.aldera.hivetaxidriverapp.bus.BusUpdateOrderStatusResult;
import ru.aldera.hivetaxidriverapp.bus.BusUpdateOrders;
import ru.aldera.hivetaxidriverapp.model.RideOrder;
import ru.aldera.hivetaxidriverapp.ui.BaseToolbarFragment;

public class FOrderWorkTaxi extends BaseToolbarFragment {
    @InjectView(R.id.order_work_taxi_statuses_view)
    VOrderWorkStatuses vStatuses;
    @InjectView(R.id.order_work_taxi_stat_assigned_view)
    VOrderWorkStatAssigned vAssigned;
    @InjectView(R.id.order_work_taxi_stat_arrived_view)
    VOrderWorkStatArrived vArrived;

    private long orderId;

    //*********************************************************************
    //  lifecycle methods
    //********************************************************************

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            // Bundle.getLong returns 0 when the key is absent, so a missing id looks up order 0.
            orderId = getArguments().getLong("id");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View result = inflater.inflate(R.layout.f_order_work_taxi, container, false);
        ButterKnife.inject(this, result);
        return result;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        App.instance.getBus().register(this);
    }

    @Override
    public void onDestroyView() {
        // Unregisters before ButterKnife.reset nulls the views, so later bus events do not reach
        // refreshStatus once the fields are cleared.
        App.instance.getBus().unregister(this);
        ButterKnife.reset(this);

        super.onDestroyView();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Subscribe
    public void onBusUPDSeconds(BusUPDSeconds e) {
        refreshStatus();
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshStatus();
    }


    private void refreshStatus() {
        RideOrder order = AppServices.getDriverData().orderList.findById(orderId);
        // A missing order or one with status 1 changes nothing. Status 2 shows the assigned view
        // and hides the arrived one, and status 3 does the reverse. Any other status only rebinds
        // the status list and leaves both views as they were.
        if (order != null && order.orderStatus != 1) {
            vStatuses.bind(order);

            if (order.orderStatus == 2) {
                vAssigned.setVisibility(View.VISIBLE);
                vAssigned.bind(order);
                vArrived.setVisibility(View.GONE);
            } else if (order.orderStatus == 3) {
                vArrived.setVisibility(View.VISIBLE);
                vArrived.bind(order);
                vAssigned.setVisibility(View.GONE);
            }
        }
    }

    @Subscribe
    public void onBusUpdateOrderStatusResult(BusUpdateOrderStatusResult msg) {
        refreshStatus();
    }

    @Subscribe
    public void onBusUpdateOrder(BusUpdateOrders msg) {
        // Only updates whose id collection contains this order trigger a refresh.
        if (msg.ids.contains(orderId))
            refreshStatus();
    }

}
