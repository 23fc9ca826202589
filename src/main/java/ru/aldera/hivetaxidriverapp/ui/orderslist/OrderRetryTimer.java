/*
 * Waits the given time, then asks its row view to refresh the timer of orderId.
 */
package ru.aldera.hivetaxidriverapp.ui.orderslist;

import android.os.CountDownTimer;

class OrderRetryTimer extends CountDownTimer {

    final HOrderListView view;
    final long orderId;

    OrderRetryTimer(HOrderListView view, long millisInFuture, long countDownInterval, long orderId) {
        super(millisInFuture, countDownInterval);
        this.view = view;
        this.orderId = orderId;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Nothing to do
    }

    @Override
    public void onFinish() {
        // The refresh is skipped if a newer timer has replaced this one, or if the row is detached
        // from its window, in which case getHandler() returns null.
        if (view.countdownTimer == this && view.rowView.getHandler() != null) {
            view.refreshOrderTimer(orderId);
        }
    }
}
