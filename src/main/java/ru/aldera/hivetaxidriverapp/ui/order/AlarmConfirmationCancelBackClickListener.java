/*
 * Forwards every click to onOrderCancelBackClicked of the FOrderAlarmConfirmation passed to its
 * constructor; the clicked view itself is never used.
 */
package ru.aldera.hivetaxidriverapp.ui.order;

import android.view.View;

final class AlarmConfirmationCancelBackClickListener implements View.OnClickListener {
    final FOrderAlarmConfirmation confirmation;

    AlarmConfirmationCancelBackClickListener(FOrderAlarmConfirmation confirmation) {
        this.confirmation = confirmation;
    }

    @Override
    public void onClick(View v) {
        confirmation.onOrderCancelBackClicked();
    }
}
