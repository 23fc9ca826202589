/*
 * Forwards every click to onButtonAcceptClicked of the FConfirmBonus given at construction,
 * without using the view.
 */
package ru.aldera.hivetaxidriverapp.ui.order;

import android.view.View;

final class BonusAcceptClickListener implements View.OnClickListener {
    final FConfirmBonus bonus;

    BonusAcceptClickListener(FConfirmBonus bonus) {
        this.bonus = bonus;
    }

    @Override
    public void onClick(View v) {
        bonus.onButtonAcceptClicked();
    }
}
