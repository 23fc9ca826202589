/*
 * Passes the newly selected page index to FPushNews.updateCounters. With NewsPagerAdapter, 0 is
 * the stored pushes and 1 the news.
 */
package ru.aldera.hivetaxidriverapp.ui.push;

import android.support.v4.view.ViewPager;

/**
 * Page selection refreshes the badges and the tab markers; scrolling is ignored.
 */
final class PagerChangeListener implements ViewPager.OnPageChangeListener {
    final FPushNews pushNews;

    PagerChangeListener(FPushNews pushNews) {
        this.pushNews = pushNews;
    }

    @Override
    public void onPageSelected(int position) {
        // ViewPager calls this on each selection change, whether from a swipe or from
        // setCurrentItem.
        pushNews.updateCounters(position);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
