package ru.aldera.hivetaxidriverapp.ui.order;

import android.view.View;

/**
 * Click listener that hands each click to onFinishClicked of its FTaximeter, regardless of which
 * view fired it.
 */
final class TaximeterClickFinishListener implements View.OnClickListener {
    final FTaximeter taximeter;

    TaximeterClickFinishListener(FTaximeter taximeter) {
        this.taximeter = taximeter;
    }

    @Override
    public void onClick(View v) {
        taximeter.onFinishClicked();
    }
}
