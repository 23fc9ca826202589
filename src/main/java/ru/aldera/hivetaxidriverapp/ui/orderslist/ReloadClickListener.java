/*
 * Each click opens stand selection through the tabs' work activity.
 */
package ru.aldera.hivetaxidriverapp.ui.orderslist;

import android.view.View;

class ReloadClickListener implements View.OnClickListener {

    final FOrdersTabs tabs;

    ReloadClickListener(FOrdersTabs tabs) {
        this.tabs = tabs;
    }


    @Override
    public void onClick(View v) {
        tabs.getWorkActivity().showStandSelect();
    }
}
