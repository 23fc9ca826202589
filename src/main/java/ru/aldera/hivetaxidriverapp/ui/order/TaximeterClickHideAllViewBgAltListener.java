package ru.aldera.hivetaxidriverapp.ui.order;

import android.view.View;

/**
 * Calls onHideAllViewBg on the held FTaximeter for every click, the same action
 * TaximeterClickHideAllViewBgListener performs.
 */
final class TaximeterClickHideAllViewBgAltListener implements View.OnClickListener {
    final FTaximeter taximeter;

    TaximeterClickHideAllViewBgAltListener(FTaximeter taximeter) {
        this.taximeter = taximeter;
    }

    @Override
    public void onClick(View v) {
         taximeter.onHideAllViewBg();
    }
}
