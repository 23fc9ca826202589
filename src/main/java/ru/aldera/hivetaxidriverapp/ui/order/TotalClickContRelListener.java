package ru.aldera.hivetaxidriverapp.ui.order;

import android.view.View;

/**
 * Click listener that forwards each click to onContRel of the FTaximeterTotal it holds, ignoring
 * the view.
 */
final class TotalClickContRelListener implements View.OnClickListener {

    final FTaximeterTotal total;

    TotalClickContRelListener(FTaximeterTotal total) {
        this.total = total;
    }

    @Override
    public void onClick(View v) {
        total.onContRel();
    }
}
