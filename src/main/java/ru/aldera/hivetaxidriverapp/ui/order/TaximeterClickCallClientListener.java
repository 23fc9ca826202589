package ru.aldera.hivetaxidriverapp.ui.order;

import android.view.View;

/**
 * Click listener that forwards every click to onCallClient of the FTaximeter it holds, ignoring
 * the view.
 */
final class TaximeterClickCallClientListener implements View.OnClickListener {

    final FTaximeter taximeter;

    TaximeterClickCallClientListener(FTaximeter taximeter) {
        this.taximeter = taximeter;
    }

    @Override
    public void onClick(View v) {
        taximeter.onCallClient();
    }
}
