package ru.aldera.hivetaxidriverapp.ui;

import android.view.View;

final class HomeFirstClickListener implements View.OnClickListener {
    final FHome home;

    HomeFirstClickListener(FHome home) {
        this.home = home;
    }

    /**
     * Forwards clicks to FHome.changeStand; the view is not used.
     */
    @Override
    public void onClick(View v) {
        home.changeStand();
    }
}
