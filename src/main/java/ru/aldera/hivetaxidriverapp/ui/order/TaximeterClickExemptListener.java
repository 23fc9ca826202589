package ru.aldera.hivetaxidriverapp.ui.order;

import android.view.View;

/**
 * Forwards each click to onExemptClicked of the held FTaximeter; the view argument plays no part
 * in the call.
 */
final class TaximeterClickExemptListener implements View.OnClickListener {
    final FTaximeter taximeter;

    TaximeterClickExemptListener(FTaximeter taximeter) {
        this.taximeter = taximeter;
    }

    @Override
    public void onClick(View v) {
        taximeter.onExemptClicked();
    }
}
