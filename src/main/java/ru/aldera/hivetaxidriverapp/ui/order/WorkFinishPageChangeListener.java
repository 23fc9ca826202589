/*
 * Calls onPageChanged of its FOrderWorkFinish each time the pager selects a page; the position is
 * not passed on, and both scroll callbacks do nothing.
 */
package ru.aldera.hivetaxidriverapp.ui.order;

import android.support.v4.view.ViewPager;

class WorkFinishPageChangeListener implements ViewPager.OnPageChangeListener {
    final FOrderWorkFinish finish;

    WorkFinishPageChangeListener(FOrderWorkFinish finish) {
        this.finish = finish;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        finish.onPageChanged();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
