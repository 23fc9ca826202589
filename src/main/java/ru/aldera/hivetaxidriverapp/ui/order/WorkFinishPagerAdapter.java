package ru.aldera.hivetaxidriverapp.ui.order;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

/**
 * Every page is built for the same trip and orderId, read from FOrderWorkFinish.
 */
public class WorkFinishPagerAdapter extends FragmentPagerAdapter {
    final FOrderWorkFinish finish;

    public WorkFinishPagerAdapter(FOrderWorkFinish finish, FragmentManager fm) {
        super(fm);
        this.finish = finish;
    }

    // Even pages show the total, odd pages the details
    @Override
    public Fragment getItem(int position) {
        // Parity alone picks the page type, so neighbouring pages always differ. For example, page
        // 4 is a total and page 5 shows details.
        if (position % 2 == 0) {
            return FOrderWorkFinishTotal.newInstance(finish.ride);
        } else  {
            return FOrderWorkFinishDetails.newInstance(finish.orderId);
        }
    }

    // Large page count so the pager can be swiped practically endlessly
    @Override
    public int getCount() {
        return 1000000;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return "";
    }
}
