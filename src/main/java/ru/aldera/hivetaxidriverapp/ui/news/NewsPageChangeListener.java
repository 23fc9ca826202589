/*
 * Pager listener that passes only page selection on to ANews.onPageSelected, which updates the
 * buttons and dots; scroll offsets and scroll state changes are ignored.
 */
package ru.aldera.hivetaxidriverapp.ui.news;

import android.support.v4.view.ViewPager;

final class NewsPageChangeListener implements ViewPager.OnPageChangeListener {
  final ANews target;

  NewsPageChangeListener(ANews target) {
    this.target = target;
  }

  @Override public void onPageSelected(int position) {
    target.onPageSelected(position);
  }

  @Override public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
  }

  @Override public void onPageScrollStateChanged(int state) {
  }
}
