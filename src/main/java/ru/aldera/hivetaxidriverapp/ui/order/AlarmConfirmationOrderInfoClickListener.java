/*
 * Forwards every click to onOrderInfoClicked of the FOrderAlarmConfirmation passed to its
 * constructor; the clicked view itself is never used.
 */
package ru.aldera.hivetaxidriverapp.ui.order;

import android.view.View;

final class AlarmConfirmationOrderInfoClickListener implements View.OnClickListener {
    final FOrderAlarmConfirmation confirmation;

    AlarmConfirmationOrderInfoClickListener(FOrderAlarmConfirmation confirmation) {
        this.confirmation = confirmation;
    }

    @Override
    public void onClick(View v) {
        confirmation.onOrderInfoClicked();
    }
}
