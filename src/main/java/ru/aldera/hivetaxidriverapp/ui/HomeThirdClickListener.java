package ru.aldera.hivetaxidriverapp.ui;

import android.view.View;

final class HomeThirdClickListener implements View.OnClickListener {
    final FHome home;

    HomeThirdClickListener(FHome home) {
        this.home = home;
    }

    /**
     * Forwards clicks to FHome.stopWork; the view is not used.
     */
    @Override
    public void onClick(View v) {
        home.stopWork();
    }
}
