/*
 * Click listener that forwards any click to FSupport.onThirdButtonClick, ignoring the clicked
 * view.
 */
package ru.aldera.hivetaxidriverapp.ui;

import android.view.View;

final class SupportThirdClickListener implements View.OnClickListener {
    final FSupport support;

    SupportThirdClickListener(FSupport support) {
        this.support = support;
    }

    @Override
    public void onClick(View v) {
        support.onThirdButtonClick();
    }
}
