package ru.aldera.hivetaxidriverapp.ui;

import android.view.View;

final class OpenMarketClickListener implements View.OnClickListener {
    final FNewVersion target;

    OpenMarketClickListener(FNewVersion target) {
        this.target = target;
    }

    /**
     * Forwards clicks to FNewVersion.onNewversionOpenmarketClicked; the view is not used.
     */
    @Override
    public void onClick(View v) {
        target.onNewversionOpenmarketClicked();
    }
}
