package ru.aldera.hivetaxidriverapp.ui.order;

import android.view.View;

/**
 * Click listener that calls onShowNavi on the FTaximeterOther it was constructed with, for every
 * click.
 */
final class OtherClickShowNaviListener implements View.OnClickListener {
    final FTaximeterOther other;

    OtherClickShowNaviListener(FTaximeterOther other) {
        this.other = other;
    }

    @Override
    public void onClick(View v) {
        other.onShowNavi();
    }
}
