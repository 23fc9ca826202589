/*
 * Forwards every click on its view to onBuyClicked of the FOrderAlarmConfirmation given at
 * construction, ignoring which view was clicked.
 */
package ru.aldera.hivetaxidriverapp.ui.order;

import android.view.View;

final class AlarmConfirmationBuyClickListener implements View.OnClickListener {
    final FOrderAlarmConfirmation confirmation;

    AlarmConfirmationBuyClickListener(FOrderAlarmConfirmation confirmation) {
        this.confirmation = confirmation;
    }

    @Override
    public void onClick(View v) {
        confirmation.onBuyClicked();
    }
}
