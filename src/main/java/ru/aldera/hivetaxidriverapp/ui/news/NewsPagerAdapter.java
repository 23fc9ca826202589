/*
 * Feeds the news pager a new NewsPageFragment for each position. The count comes from
 * ANews.pageLayouts, which keeps pages and position dots in step; FragmentPagerAdapter calls
 * getItem only when it holds no fragment for that position yet.
 */
package ru.aldera.hivetaxidriverapp.ui.news;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

public class NewsPagerAdapter extends FragmentPagerAdapter {

    final ANews activity;

    public NewsPagerAdapter(ANews activity, FragmentManager fm) {
        super(fm);
        this.activity = activity;
    }

    @Override public Fragment getItem(int position) {
        return NewsPageFragment.createPage(position);
    }

    @Override public int getCount() {
        return ANews.pageLayouts.length;
    }
}
