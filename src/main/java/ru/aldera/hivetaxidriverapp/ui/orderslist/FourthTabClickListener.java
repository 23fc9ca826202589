/*
 * Forwards each click to FOrdersTabs.onTab2Clicked; the tab method number differs from the class
 * name.
 */
package ru.aldera.hivetaxidriverapp.ui.orderslist;

import android.view.View;

final class FourthTabClickListener implements View.OnClickListener {

    final FOrdersTabs tabs;
    FourthTabClickListener(FOrdersTabs tabs){
        this.tabs = tabs;
    }

    @Override
    public void onClick(View v) {
        tabs.onTab2Clicked();
    }
}
