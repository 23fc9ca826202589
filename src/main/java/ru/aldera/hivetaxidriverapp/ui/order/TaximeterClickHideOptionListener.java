package ru.aldera.hivetaxidriverapp.ui.order;

import android.view.View;

/**
 * Click listener that sends every click to onHideOptionButtonPressed of the held FTaximeter,
 * whatever view was clicked.
 */
final class TaximeterClickHideOptionListener implements View.OnClickListener {
    final FTaximeter taximeter;

    TaximeterClickHideOptionListener(FTaximeter taximeter) {
        this.taximeter = taximeter;
    }

    @Override
    public void onClick(View v) {
        taximeter.onHideOptionButtonPressed();
    }
}
