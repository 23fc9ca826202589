package ru.aldera.hivetaxidriverapp.ui;

import android.view.View;

final class CloseClickListener implements View.OnClickListener {
    final FNewVersion target;

    CloseClickListener(FNewVersion target) {
        this.target = target;
    }

    /**
     * Forwards clicks to FNewVersion.onNewversionCloseClicked; the view is not used.
     */
    @Override
    public void onClick(View v) {
        target.onNewversionCloseClicked();
    }
}
