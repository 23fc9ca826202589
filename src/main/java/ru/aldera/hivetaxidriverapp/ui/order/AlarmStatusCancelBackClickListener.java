/*
 * A View.OnClickListener bound to one FAlarmAlertStatus when it is built; every click goes to that
 * fragment's cancel-back handler, whatever view sent it.
 */
package ru.aldera.hivetaxidriverapp.ui.order;

import android.view.View;

/**
 * Forwards back clicks to FAlarmAlertStatus's onOrderCancelBackClicked.
 */
final class AlarmStatusCancelBackClickListener implements View.OnClickListener {
    final FAlarmAlertStatus status;

    AlarmStatusCancelBackClickListener(FAlarmAlertStatus status) {
        this.status = status;
    }

    @Override
    public void onClick(View v) {
        status.onOrderCancelBackClicked();
    }
}
