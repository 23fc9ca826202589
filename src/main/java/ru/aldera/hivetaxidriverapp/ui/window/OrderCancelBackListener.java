/*
 * Forwards a click on the order-cancel back button to ActivityAlarmAlertStatus, which just
 * finishes that screen.
 */
package ru.aldera.hivetaxidriverapp.ui.window;

import android.view.View;

final class OrderCancelBackListener implements View.OnClickListener {
    final ActivityAlarmAlertStatus target;

    OrderCancelBackListener(ActivityAlarmAlertStatus target) {
        this.target = target;
    }

    @Override
    public void onClick(View p0)
    {
        target.onOrderCancelBackClicked();
    }
}
