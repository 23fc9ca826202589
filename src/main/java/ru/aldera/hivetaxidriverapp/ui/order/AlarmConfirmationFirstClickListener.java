package ru.aldera.hivetaxidriverapp.ui.order;

import android.view.View;

/**
 * Forwards a click to the order info handler of FOrderAlarmConfirmation.
 */
final class AlarmConfirmationFirstClickListener implements View.OnClickListener {
    final FOrderAlarmConfirmation confirmation;

    AlarmConfirmationFirstClickListener(FOrderAlarmConfirmation confirmation) {
        this.confirmation = confirmation;
    }

    @Override
    public void onClick(View v) {
        confirmation.onOrderInfoClicked();
    }
}
