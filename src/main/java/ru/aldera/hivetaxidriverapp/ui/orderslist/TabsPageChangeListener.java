/*
 * Asks FOrdersTabs to update its tabs whenever a new page is selected. Scroll progress and
 * scroll-state changes are ignored.
 */
package ru.aldera.hivetaxidriverapp.ui.orderslist;

import android.support.v4.view.ViewPager;

class TabsPageChangeListener implements ViewPager.OnPageChangeListener {

    final FOrdersTabs tabs;

    TabsPageChangeListener(FOrdersTabs tabs){
        this.tabs = tabs;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        tabs.updateTabs();
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
