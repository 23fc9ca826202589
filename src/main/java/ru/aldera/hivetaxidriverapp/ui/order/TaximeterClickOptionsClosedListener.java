package ru.aldera.hivetaxidriverapp.ui.order;

import android.view.View;

/**
 * Click listener whose only action is calling onCallSos on the held FTaximeter, for every click,
 * whatever the view.
 */
final class TaximeterClickOptionsClosedListener implements View.OnClickListener {

    final FTaximeter taximeter;

    TaximeterClickOptionsClosedListener(FTaximeter taximeter) {
        this.taximeter = taximeter;
    }

    @Override
    public void onClick(View v) {
        taximeter.onCallSos();
    }
}
