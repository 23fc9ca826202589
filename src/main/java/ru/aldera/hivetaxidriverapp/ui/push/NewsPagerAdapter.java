package ru.aldera.hivetaxidriverapp.ui.push;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

/**
 * The two pages of the push screen: 0 the stored pushes, 1 the fleet news.
 */
class NewsPagerAdapter extends FragmentPagerAdapter {

    NewsPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        return FPageFragmentPush.create(position);
    }

    @Override
    public int getCount() {
        return 2;
    }
}
