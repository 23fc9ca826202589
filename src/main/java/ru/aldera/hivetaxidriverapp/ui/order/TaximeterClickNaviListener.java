package ru.aldera.hivetaxidriverapp.ui.order;

import android.view.View;

/**
 * Click listener that calls onNaviClicked on the FTaximeter it was built with, for any view
 * clicked.
 */
final class TaximeterClickNaviListener implements View.OnClickListener {
    final FTaximeter taximeter;

    TaximeterClickNaviListener(FTaximeter taximeter) {
        this.taximeter = taximeter;
    }

    @Override
    public void onClick(View v) {
        taximeter.onNaviClicked();
    }
}
