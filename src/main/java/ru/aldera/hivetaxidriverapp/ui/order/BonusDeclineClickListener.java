/*
 * Forwards every click to onButtonDeclineClicked of the FConfirmBonus given at construction,
 * without using the view.
 */
package ru.aldera.hivetaxidriverapp.ui.order;

import android.view.View;

final class BonusDeclineClickListener implements View.OnClickListener {
    final FConfirmBonus bonus;

    BonusDeclineClickListener(FConfirmBonus bonus) {
        this.bonus = bonus;
    }

    @Override
    public void onClick(View v) {
        bonus.onButtonDeclineClicked();
    }
}
