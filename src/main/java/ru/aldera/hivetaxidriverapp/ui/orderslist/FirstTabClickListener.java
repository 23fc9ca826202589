package ru.aldera.hivetaxidriverapp.ui.orderslist;

import android.view.View;

/**
 * Forwards clicks to FOrdersTabs.onShowSettingsRadar and keeps no state.
 */
final class FirstTabClickListener implements View.OnClickListener {

    final FOrdersTabs tabs;
    FirstTabClickListener(FOrdersTabs tabs){
        this.tabs = tabs;
    }
    @Override
    public void onClick(View v) {
        tabs.onShowSettingsRadar();
    }
}
