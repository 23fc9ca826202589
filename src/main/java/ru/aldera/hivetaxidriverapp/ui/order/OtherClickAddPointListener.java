package ru.aldera.hivetaxidriverapp.ui.order;

import android.view.View;

/**
 * Click listener that calls onAddPoint on the FTaximeterOther given at construction, for any view
 * clicked.
 */
final class OtherClickAddPointListener implements View.OnClickListener {
    final FTaximeterOther other;

    OtherClickAddPointListener(FTaximeterOther other) {
        this.other = other;
    }

    @Override
    public void onClick(View v) {
        other.onAddPoint();
    }
}
