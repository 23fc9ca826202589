package ru.aldera.hivetaxidriverapp.ui.order;

import android.view.View;

/**
 * Click listener that calls onCallDisp on the FTaximeter given at construction, without inspecting
 * the clicked view.
 */
final class TaximeterClickCallDispatcherListener implements View.OnClickListener {

    final FTaximeter taximeter;

    TaximeterClickCallDispatcherListener(FTaximeter taximeter) {
        this.taximeter = taximeter;
    }

    @Override
    public void onClick(View v) {
        taximeter.onCallDisp();
    }
}
