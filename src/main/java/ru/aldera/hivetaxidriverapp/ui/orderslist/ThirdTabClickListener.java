/*
 * Forwards each click to FOrdersTabs.onTab1Clicked; the tab method number differs from the class
 * name.
 */
package ru.aldera.hivetaxidriverapp.ui.orderslist;

import android.view.View;

final class ThirdTabClickListener implements View.OnClickListener {

    final FOrdersTabs tabs;
    ThirdTabClickListener(FOrdersTabs tabs){
        this.tabs = tabs;
    }
    @Override
    public void onClick(View v) {
        tabs.onTab1Clicked();
    }
}
