package ru.aldera.hivetaxidriverapp.ui.order;

import android.view.View;

/**
 * Forwards every click to onAddAdress of the FTaximeterOther it holds; the clicked view is
 * ignored.
 */
final class OtherClickAddAddressListener implements View.OnClickListener {
    final FTaximeterOther other;

    OtherClickAddAddressListener(FTaximeterOther other) {
        this.other = other;
    }

    @Override
    public void onClick(View v) {
        other.onAddAdress();
    }
}
