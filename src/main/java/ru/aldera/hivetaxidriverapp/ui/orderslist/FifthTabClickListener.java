/*
 * Forwards each click to FOrdersTabs.onTab3Clicked; the tab method number differs from the class
 * name.
 */
package ru.aldera.hivetaxidriverapp.ui.orderslist;

import android.view.View;

final class FifthTabClickListener implements View.OnClickListener {

    final FOrdersTabs tabs;
    FifthTabClickListener(FOrdersTabs tabs){
        this.tabs = tabs;
    }

    @Override
    public void onClick(View v) {
        tabs.onTab3Clicked();
    }
}
