package ru.aldera.hivetaxidriverapp.ui.orderslist;

import android.view.View;

/**
 * The sixth tab maps to onTab4Clicked. Tab method numbers are offset.
 */
final class SixthTabClickListener implements View.OnClickListener {

    final FOrdersTabs tabs;
    SixthTabClickListener(FOrdersTabs tabs){
        this.tabs = tabs;
    }

    @Override
    public void onClick(View v) {
        tabs.onTab4Clicked();
    }
}
