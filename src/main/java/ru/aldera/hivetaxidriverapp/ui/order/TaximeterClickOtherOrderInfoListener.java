package ru.aldera.hivetaxidriverapp.ui.order;

import android.view.View;

/**
 * Click listener that hands each click to onOtherOrderInfo of the held FTaximeter, regardless of
 * the view passed.
 */
final class TaximeterClickOtherOrderInfoListener implements View.OnClickListener {
    final FTaximeter taximeter;

    TaximeterClickOtherOrderInfoListener(FTaximeter taximeter) {
        this.taximeter = taximeter;
    }

    @Override
    public void onClick(View v) {
        taximeter.onOtherOrderInfo();
    }
}
