/*
 * Sends every click on its view to onOrderCancelOkClicked of the FAlarmAlertStatus it holds; the
 * view is unused.
 */
package ru.aldera.hivetaxidriverapp.ui.order;

import android.view.View;

final class AlarmStatusClickListener implements View.OnClickListener {
    final FAlarmAlertStatus status;

    AlarmStatusClickListener(FAlarmAlertStatus status) {
        this.status = status;
    }

    @Override
    public void onClick(View v) {
       status.onOrderCancelOkClicked();
    }
}
