package ru.aldera.hivetaxidriverapp.ui.order;

import android.view.View;

/**
 * Forwards a click to the accept button handler of FConfirmBonus.
 */
final class BonusCancelClickListener implements View.OnClickListener {
    final FConfirmBonus bonus;

    BonusCancelClickListener(FConfirmBonus bonus) {
        this.bonus = bonus;
    }

    @Override
    public void onClick(View v) {
        bonus.onButtonAcceptClicked();
    }
}
