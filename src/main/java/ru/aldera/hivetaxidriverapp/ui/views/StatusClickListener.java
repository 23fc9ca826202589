package ru.aldera.hivetaxidriverapp.ui.views;

import android.view.View;

final class StatusClickListener implements View.OnClickListener {
    final StatusView statusView;

    StatusClickListener(StatusView statusView) {
        this.statusView = statusView;
    }

    /**
     * Forwards clicks to StatusView.onWorkButtonClicked; the view is not used.
     */
    @Override
    public void onClick(View v) {
        statusView.onWorkButtonClicked();
    }
}
