/*
 * Offers one order, named by the orderId argument, while that order is in the local list with
 * orderStatus 7. It shows the order row, a countdown and a progress bar refreshed on each
 * BusUPDSeconds event, and plays an alert sound. Buy shows progress, sends WSOrderTryTake and
 * closes the screen. Cancel opens the orderCancel panel, whose ok sends WSOrderDecline and whose
 * back hides it again. Order updates and removals arrive over the app bus, and the fragment is
 * registered to it from onActivityCreated to onDestroyView.
 */
package ru.aldera.hivetaxidriverapp.ui.order;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.hivetaxi.driver.kaptanist.R;
import com.squareup.otto.Subscribe;

import ru.aldera.hivetaxidriverapp.App;
import ru.aldera.hivetaxidriverapp.AppServices;
import ru.aldera.hivetaxidriverapp.bus.BusOrderRemoved;
import ru.aldera.hivetaxidriverapp.bus.BusUPDSeconds;
import ru.aldera.hivetaxidriverapp.bus.BusUpdateOrders;
import ru.aldera.hivetaxidriverapp.model.RideOrder;
import ru.aldera.hivetaxidriverapp.network.WSOrderDecline;
import ru.aldera.hivetaxidriverapp.network.WSOrderTryTake;
import ru.aldera.hivetaxidriverapp.ui.BaseToolbarFragment;
import ru.aldera.hivetaxidriverapp.ui.orderslist.HOrderListView;

public class FOrderAlarmConfirmation extends BaseToolbarFragment {

    @InjectView(R.id.order_alarm_conf_progressbar) ProgressBar orderAlarmConfProgressbar;
    @InjectView(R.id.order_alarm_conf_time) TextView orderAlarmConfTime;
    @InjectView(R.id.order_alarm_conf_order_info) LinearLayout orderAlarmConfOrderInfo;
    @InjectView(R.id.order_alarm_conf_button_cancel) TextView orderAlarmConfButtonCancel;
    @InjectView(R.id.order_alarm_conf_button_buy) TextView orderAlarmConfButtonBuy;
    @InjectView(R.id.order_cancel_back) TextView orderCancelBack;
    @InjectView(R.id.order_cancel_ok) TextView orderCancelOk;
    @InjectView(R.id.order_cancel) FrameLayout orderCancel;

    private long orderId;

    public static FOrderAlarmConfirmation newInstance(long orderId) {
        FOrderAlarmConfirmation f = new FOrderAlarmConfirmation();

        Bundle args = new Bundle();
        args.putLong("orderId", orderId);
        f.setArguments(args);

        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            orderId = getArguments().getLong("orderId");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.f_order_alarm_conf, container, false);
        ButterKnife.inject(this, contentView);
        return contentView;
    }

    @Override public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        loadOrderInfo();

        AppServices.getSoundPlayer().play(1, true);
        App.instance.getBus().register(this);
    }

    /**
     * The sound and the bus registration end before ButterKnife.reset nulls the views, so bus
     * events stop before the view fields become null.
     */
    @Override public void onDestroyView() {
        AppServices.getSoundPlayer().stop();
        App.instance.getBus().unregister(this);
        super.onDestroyView();
        ButterKnife.reset(this);
    }

    /**
     * The screen applies only while the order is in the local list with orderStatus 7; otherwise
     * it removes itself. The row is rebuilt on each call, and clearing the container first keeps
     * repeated bus updates from stacking rows.
     */
    private void loadOrderInfo() {
        RideOrder rowOrder = AppServices.getDriverData().orderList.findById(orderId);
        if (rowOrder == null || rowOrder.orderStatus != 7) {
            getWorkActivity().removeFragment(this);
            return;
        }
        HOrderListView v = new HOrderListView(null, orderAlarmConfOrderInfo);
        v.bindOrder(rowOrder);
        orderAlarmConfOrderInfo.removeAllViews();
        orderAlarmConfOrderInfo.addView(v.rowView);
    }

    @Override public void onPause() {
        super.onPause();
    }

    /**
     * Refreshing on resume shows the right time at once instead of waiting for the next
     * BusUPDSeconds event.
     */
    @Override public void onResume() {
        super.onResume();
        updateCountdown();
    }

    @Subscribe public void onBusUPDSeconds(BusUPDSeconds ev) {
        updateCountdown();
    }

    /**
     * Elapsed time is counted from the order's deadline onward. Before the deadline timeCut is 0,
     * so the bar is empty and the full wait shows.
     */
    private void updateCountdown() {

        final RideOrder rowOrder = AppServices.getDriverData().orderList.findById(orderId);
        if (rowOrder == null) {
            return;
        }

        long currentTime = AppServices.getDriverData().config.getCurrentTime();

        long timeCut = currentTime - rowOrder.getDeadlineMillis();
        if (timeCut < 0) timeCut = 0;

        long waitMillis = rowOrder.getWaitMillis();

        float ratioPercent = 0;
        if (timeCut > 0) {
            // Example: a wait of 60000 ms and 15000 ms past the deadline give 0.25, so progress
            // 250 and 45 s left. If the wait is 0, the division gives infinity, which the cap
            // below turns into 1.
            ratioPercent = (float) timeCut / waitMillis;
        }

        if (ratioPercent > 1) ratioPercent = 1;
        orderAlarmConfProgressbar.setProgress((int) (1000 * ratioPercent));
        long leftMillis = waitMillis - timeCut;
        if (leftMillis < 0) {
            leftMillis = 0;
        }
        // remaining time as hh:mm:ss, hours wrap at 100
        int leftSeconds = (int) (leftMillis / 1000);
        int min = leftSeconds / 60;
        int hour = min / 60;
        int sec = leftSeconds % 60;
        min = min % 60;
        hour = hour % 100;
        String tm =
                "" + (hour / 10) + (hour % 10) +
                        ":" + (min / 10) + (min % 10) +
                        ":" + (sec / 10) + (sec % 10);
        orderAlarmConfTime.setText(tm);
    }

    /**
     * Removes this screen before asking the work activity to show the same order's details.
     */
    @OnClick(R.id.order_alarm_conf_order_info) public void onOrderInfoClicked() {
        getWorkActivity().removeFragment(this);
        getWorkActivity().showOrder(orderId);
    }

    //-------------------------------------  Take ---------------------------------------------------

    @OnClick(R.id.order_alarm_conf_button_cancel) public void onCancelClicked() {
        // If the order has already left the list, the tap is ignored and the panel stays hidden.
        if (AppServices.getDriverData().orderList.findById(orderId) == null) {
            return;
        }
        orderCancel.setVisibility(View.VISIBLE);
    }

    @OnClick(R.id.order_alarm_conf_button_buy) public void onBuyClicked() {
        getWorkActivity().showProgress();
        WSOrderTryTake.request(orderId);
        // The screen closes at once; the take request's outcome is not awaited here.
        getWorkActivity().removeFragment(this);
    }

    @Subscribe public void onBusUpdateOrder(BusUpdateOrders busUpdateOrders) {
        // Reloads only when this order is among the updated ids; a reload closes the screen if the
        // status has moved off 7.
        if (busUpdateOrders.ids.contains(orderId)) {
            loadOrderInfo();
        }
    }

    @Subscribe public void onBusOrderRemoved(BusOrderRemoved ev) {
        if (ev.orderId == orderId) {
            getWorkActivity().removeFragment(this);
        }
    }
    //------------------------------------- Cancel  -------------------------------------------------

    @OnClick(R.id.order_cancel_back) public void onOrderCancelBackClicked() {
        orderCancel.setVisibility(View.GONE);
    }

    /**
     * Unlike buy, this leaves the screen open with progress shown. It closes through the bus
     * handlers above or through back.
     */
    @OnClick(R.id.order_cancel_ok) public void onOrderCancelOkClicked() {
        getWorkActivity().showProgress();
        WSOrderDecline.request(orderId);
    }

    @Override public boolean isBackHandled() {
        // Back first closes an open cancel panel. Only a back with the panel hidden leaves the
        // screen and goes home, and the press is always reported as handled.
        if (orderCancel.getVisibility() == View.VISIBLE) {
            orderCancel.setVisibility(View.GONE);
        } else {
            getWorkActivity().removeFragment(this);
            getWorkActivity().showHomeScreen();
        }
        return true;
    }
}
