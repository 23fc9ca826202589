package ru.aldera.hivetaxidriverapp.ui;

import android.view.View;

final class HomeViewClickListener implements View.OnClickListener {
    final FHome home;

    HomeViewClickListener(FHome home) {
        this.home = home;
    }

    /**
     * Unlike the other home listeners, passes the clicked view to FHome.onWorkButtonClicked.
     */
    @Override
    public void onClick(View v) {
        home.onWorkButtonClicked(v);
    }
}
