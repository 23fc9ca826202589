package ru.aldera.hivetaxidriverapp.ui.order;

import android.view.View;

/**
 * Click listener that forwards each click to onHideAllViewBg of the FTaximeter given at
 * construction, ignoring the view.
 */
final class TaximeterClickHideAllViewBgListener implements View.OnClickListener {
    final FTaximeter taximeter;

    TaximeterClickHideAllViewBgListener(FTaximeter taximeter) {
        this.taximeter = taximeter;
    }

    @Override
    public void onClick(View v) {
         taximeter.onHideAllViewBg();
    }
}
