package ru.aldera.hivetaxidriverapp.ui;

import android.view.View;

final class HomeFourthClickListener implements View.OnClickListener {
    final FHome home;

    HomeFourthClickListener(FHome home) {
        this.home = home;
    }

    /**
     * Forwards clicks to FHome.statusLeftButtonClicked; the view is not used.
     */
    @Override
    public void onClick(View v) {
        home.statusLeftButtonClicked();
    }
}
