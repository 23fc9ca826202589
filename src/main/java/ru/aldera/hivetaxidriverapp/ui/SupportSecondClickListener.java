/*
 * Click listener that forwards any click to FSupport.onSecondButtonClick, ignoring the clicked
 * view.
 */
package ru.aldera.hivetaxidriverapp.ui;

import android.view.View;

final class SupportSecondClickListener implements View.OnClickListener {
    final FSupport support;

    SupportSecondClickListener(FSupport support) {
        this.support = support;
    }

    @Override
    public void onClick(View v) {
        support.onSecondButtonClick();
    }
}
