/*
 * Routes every click to onCancelClicked of the FOrderAlarmConfirmation held since construction;
 * the view argument is ignored.
 */
package ru.aldera.hivetaxidriverapp.ui.order;

import android.view.View;

final class AlarmConfirmationCancelClickListener implements View.OnClickListener {
    final FOrderAlarmConfirmation confirmation;

    AlarmConfirmationCancelClickListener(FOrderAlarmConfirmation confirmation) {
        this.confirmation = confirmation;
    }

    @Override
    public void onClick(View v) {
        confirmation.onCancelClicked();
    }
}
