/*
 * Click listener that forwards any click to FStandSelect.onButtonClick, ignoring the clicked view.
 */
package ru.aldera.hivetaxidriverapp.ui;

import android.view.View;

final class StandSelectClickListener implements View.OnClickListener {
    final FStandSelect select;

    StandSelectClickListener(FStandSelect select) {
        this.select = select;
    }

    @Override
    public void onClick(View v) {
        select.onButtonClick();
    }
}
