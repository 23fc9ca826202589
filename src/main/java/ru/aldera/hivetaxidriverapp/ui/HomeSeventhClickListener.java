package ru.aldera.hivetaxidriverapp.ui;

import android.view.View;

final class HomeSeventhClickListener implements View.OnClickListener {
    final FHome home;

    HomeSeventhClickListener(FHome home) {
        this.home = home;
    }

    /**
     * Forwards clicks to FHome.onOptions; the view is not used.
     */
    @Override
    public void onClick(View v) {
        home.onOptions();
    }
}
