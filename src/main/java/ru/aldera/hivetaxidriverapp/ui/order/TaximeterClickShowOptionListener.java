package ru.aldera.hivetaxidriverapp.ui.order;

import android.view.View;

/**
 * Click listener that sends every click to onShowOptionButtonPressed of the FTaximeter given at
 * construction, ignoring the view.
 */
final class TaximeterClickShowOptionListener implements View.OnClickListener {
    final FTaximeter taximeter;

    TaximeterClickShowOptionListener(FTaximeter taximeter) {
        this.taximeter = taximeter;
    }

    @Override
    public void onClick(View v) {
        taximeter.onShowOptionButtonPressed();
    }
}
