/*
 * Holds one FTaximeterOther from construction and hands every click to its exempt handler. The
 * clicked view itself is never read.
 */
package ru.aldera.hivetaxidriverapp.ui.order;

import android.view.View;

/**
 * Forwards exempt clicks to FTaximeterOther's onExemptClicked.
 */
final class ExemptClickListener implements View.OnClickListener {
    final FTaximeterOther other;

    ExemptClickListener(FTaximeterOther other) {
        this.other = other;
    }

    @Override
    public void onClick(View v) {
        other.onExemptClicked();
    }
}
