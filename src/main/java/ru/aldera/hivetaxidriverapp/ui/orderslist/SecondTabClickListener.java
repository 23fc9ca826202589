package ru.aldera.hivetaxidriverapp.ui.orderslist;

import android.view.View;

/**
 * Forwards clicks to FOrdersTabs.setDriverOffline and keeps no state.
 */
final class SecondTabClickListener implements View.OnClickListener {

    final FOrdersTabs tabs;
    SecondTabClickListener(FOrdersTabs tabs){
        this.tabs = tabs;
    }
    @Override
    public void onClick(View v) {
        tabs.setDriverOffline();
    }
}
