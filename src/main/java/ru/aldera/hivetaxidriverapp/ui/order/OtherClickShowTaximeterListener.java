package ru.aldera.hivetaxidriverapp.ui.order;

import android.view.View;

/**
 * Click listener that calls onShowTaximeter on the FTaximeterOther given at construction, whatever
 * view was clicked.
 */
final class OtherClickShowTaximeterListener implements View.OnClickListener {
    final FTaximeterOther other;

    OtherClickShowTaximeterListener(FTaximeterOther other) {
        this.other = other;
    }

    @Override
    public void onClick(View v) {
        other.onShowTaximeter();
    }
}
