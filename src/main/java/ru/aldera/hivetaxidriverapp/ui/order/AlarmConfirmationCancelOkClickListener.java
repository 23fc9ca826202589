/*
 * Forwards every click to onOrderCancelOkClicked of the FOrderAlarmConfirmation passed to its
 * constructor; the clicked view itself is never used.
 */
package ru.aldera.hivetaxidriverapp.ui.order;

import android.view.View;

final class AlarmConfirmationCancelOkClickListener implements View.OnClickListener {
    final FOrderAlarmConfirmation confirmation;

    AlarmConfirmationCancelOkClickListener(FOrderAlarmConfirmation confirmation) {
        this.confirmation = confirmation;
    }

    @Override
    public void onClick(View v) {
        confirmation.onOrderCancelOkClicked();
    }
}
