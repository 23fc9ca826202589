package ru.aldera.hivetaxidriverapp.ui.views;

import android.view.View;

final class StatusBigClickListener implements View.OnClickListener {
    final StatusViewBig statusView;

    StatusBigClickListener(StatusViewBig statusView) {
        this.statusView = statusView;
    }

    /**
     * Forwards clicks to StatusViewBig.onWorkButtonClicked; the view is not used.
     */
    @Override
    public void onClick(View v) {
        statusView.onWorkButtonClicked();
    }
}
