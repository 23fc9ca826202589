package ru.aldera.hivetaxidriverapp.ui;

import android.view.View;

final class HomeEighthClickListener implements View.OnClickListener {
    final FHome home;

    HomeEighthClickListener(FHome home) {
        this.home = home;
    }

    /**
     * Forwards clicks to FHome.openStatistic; the view is not used.
     */
    @Override
    public void onClick(View v) {
        home.openStatistic();
    }
}
