package ru.aldera.hivetaxidriverapp.ui;

import android.view.View;

final class HomeFifthClickListener implements View.OnClickListener {
    final FHome home;

    HomeFifthClickListener(FHome home) {
        this.home = home;
    }

    /**
     * Forwards clicks to FHome.onContPlan; the view is not used.
     */
    @Override
    public void onClick(View v) {
        home.onContPlan();
    }
}
