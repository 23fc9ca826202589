package ru.aldera.hivetaxidriverapp.ui.window;

import android.view.View;

final class OrderCancelOkListener implements View.OnClickListener {
    final ActivityAlarmAlertStatus target;

    OrderCancelOkListener(ActivityAlarmAlertStatus target) {
        this.target = target;
    }

    /**
     * Forwards clicks to ActivityAlarmAlertStatus.onOrderCancelOkClicked; the view is not used.
     */
    @Override
    public void onClick(View p0) {
        target.onOrderCancelOkClicked();
    }
}
