package ru.aldera.hivetaxidriverapp.ui.order;

import android.view.View;

/**
 * Click listener that hands each click to onFinishClicked of its FTaximeterOther, ignoring the
 * view argument.
 */
final class OtherClickFinishListener implements View.OnClickListener {
    final FTaximeterOther other;

    OtherClickFinishListener(FTaximeterOther other) {
        this.other = other;
    }

    @Override
    public void onClick(View v) {
        other.onFinishClicked();
    }
}
