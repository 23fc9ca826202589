/*
 * Click listener that forwards any click to FSupport.onFirstButtonClick, ignoring the clicked
 * view.
 */
package ru.aldera.hivetaxidriverapp.ui;

import android.view.View;

final class SupportFirstClickListener implements View.OnClickListener {
    final FSupport support;

    SupportFirstClickListener(FSupport support) {
        this.support = support;
    }

    @Override
    public void onClick(View v) {
        support.onFirstButtonClick();
    }
}
