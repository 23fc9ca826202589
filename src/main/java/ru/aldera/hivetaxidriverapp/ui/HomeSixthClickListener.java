package ru.aldera.hivetaxidriverapp.ui;

import android.view.View;

final class HomeSixthClickListener implements View.OnClickListener {
    final FHome home;

    HomeSixthClickListener(FHome home) {
        this.home = home;
    }

    /**
     * Forwards clicks to FHome.onFreeRide; the view is not used.
     */
    @Override
    public void onClick(View v) {
        home.onFreeRide();
    }
}
