/*
 * Counts down for the given time and ignores the ticks. When the time is up, it sets the order's
 * initialized flag to false, clears the view's newOrderTimer reference and makes the list adapter
 * redraw its rows.
 */
package ru.aldera.hivetaxidriverapp.ui.orderslist;

import android.os.CountDownTimer;

import ru.aldera.hivetaxidriverapp.model.RideOrder;

class OrderExpiryTimer extends CountDownTimer {

    final HOrderListView view;
    final RideOrder order;

    OrderExpiryTimer(HOrderListView view, long millisInFuture, long countDownInterval, RideOrder order) {
        super(millisInFuture, countDownInterval);
        this.view = view;
        this.order = order;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Nothing to do
    }

    @Override
    public void onFinish() {
        // Clear the order's flag and refresh the list.
        order.initialized = false;
        view.newOrderTimer = null;
        view.adapter.notifyDataSetChanged();
    }
}
