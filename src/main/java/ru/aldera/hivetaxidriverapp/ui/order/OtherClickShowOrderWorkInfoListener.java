package ru.aldera.hivetaxidriverapp.ui.order;

import android.view.View;

/**
 * Forwards each click to onShowOrderWorkInfo of the held FTaximeterOther; the view passed in is
 * not used.
 */
final class OtherClickShowOrderWorkInfoListener implements View.OnClickListener {
    final FTaximeterOther other;

    OtherClickShowOrderWorkInfoListener(FTaximeterOther other) {
        this.other = other;
    }

    @Override
    public void onClick(View v) {
        other.onShowOrderWorkInfo();
    }
}
