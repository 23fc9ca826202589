package ru.aldera.hivetaxidriverapp.ui.order;

import android.view.View;

/**
 * Forwards a click to the buy handler of FOrderAlarmConfirmation.
 */
final class AlarmConfirmationThirdClickListener implements View.OnClickListener {
    final FOrderAlarmConfirmation confirmation;

    AlarmConfirmationThirdClickListener(FOrderAlarmConfirmation confirmation) {
        this.confirmation = confirmation;
    }

    @Override
    public void onClick(View v) {
        confirmation.onBuyClicked();
    }
}
