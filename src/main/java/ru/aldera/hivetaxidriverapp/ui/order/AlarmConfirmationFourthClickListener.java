package ru.aldera.hivetaxidriverapp.ui.order;

import android.view.View;

/**
 * Forwards a click to the order-cancel back handler of FOrderAlarmConfirmation.
 */
final class AlarmConfirmationFourthClickListener implements View.OnClickListener {
    final FOrderAlarmConfirmation confirmation;

    AlarmConfirmationFourthClickListener(FOrderAlarmConfirmation confirmation) {
        this.confirmation = confirmation;
    }

    @Override
    public void onClick(View v) {
        confirmation.onOrderCancelBackClicked();
    }
}
