package ru.aldera.hivetaxidriverapp.ui.order;

import android.view.View;

/**
 * Calls onHideOptionButtonPressed on its FTaximeter for each click, the same action
 * TaximeterClickHideOptionListener performs.
 */
final class TaximeterClickHideOptionAltListener implements View.OnClickListener {
    final FTaximeter taximeter;

    TaximeterClickHideOptionAltListener(FTaximeter taximeter) {
        this.taximeter = taximeter;
    }

    @Override
    public void onClick(View v) {
        taximeter.onHideOptionButtonPressed();
    }
}
