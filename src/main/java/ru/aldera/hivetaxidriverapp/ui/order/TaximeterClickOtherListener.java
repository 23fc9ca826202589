package ru.aldera.hivetaxidriverapp.ui.order;

import android.view.View;

/**
 * Click listener that calls onOtherClicked on its FTaximeter for every click, ignoring the view
 * argument.
 */
final class TaximeterClickOtherListener implements View.OnClickListener {
    final FTaximeter taximeter;

    TaximeterClickOtherListener(FTaximeter taximeter) {
        this.taximeter = taximeter;
    }

    @Override
    public void onClick(View v) {
        taximeter.onOtherClicked();
    }
}
