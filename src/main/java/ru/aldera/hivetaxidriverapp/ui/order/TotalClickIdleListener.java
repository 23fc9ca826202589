package ru.aldera.hivetaxidriverapp.ui.order;

import android.view.View;

/**
 * Calls onIdleButtonClicked on the held FTaximeterTotal for every click, whatever view fired it.
 */
final class TotalClickIdleListener implements View.OnClickListener {

    final FTaximeterTotal total;

    TotalClickIdleListener(FTaximeterTotal total) {
        this.total = total;
    }

    @Override
    public void onClick(View v) {
        total.onIdleButtonClicked();
    }
}
