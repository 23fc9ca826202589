/*
 * Supplies a pager of a million positions. Position 499990 holds the car map, and every other
 * position shows the active, offered or preorder list according to the position modulo 3.
 * removeOrdersFragments removes every list and map fragment from the manager given to the
 * constructor.
 */
package ru.aldera.hivetaxidriverapp.ui.orderslist;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;

public class OrdersPagerAdapter extends FragmentPagerAdapter {

    private FragmentManager fragmentManager;

    public OrdersPagerAdapter(FragmentManager fragmentManager) {
        super(fragmentManager);
        this.fragmentManager = fragmentManager;
    }

    @Override
    public Fragment getItem(int position) {
        Fragment result;
        // Without this check, 499990 would be an offered list, since 499990 % 3 is 1.
        if(position == 499990){
            result = CarsMapFragment.newInstance();
        } else {
            // A remainder of 0 gives active orders, 1 offered orders and 2 preorders; for example,
            // 499989 shows active orders and 499991 preorders.
            if (position % 3 == 0) {
                result = OrdersListFragment.newInstance(1);
            } else if (position % 3 == 1) {
                result = OrdersListFragment.newInstance(2);
            } else {
                result = OrdersListFragment.newInstance(3);
            }
        }
        return result;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return "";
    }

    @Override
    public int getCount() {
        return 1000000;
    }

    public void removeOrdersFragments(){
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        for (Fragment existingFragment : fragmentManager.getFragments()) {
            if(existingFragment != null && (existingFragment instanceof OrdersListFragment
                    || existingFragment instanceof CarsMapFragment)){
                transaction.remove(existingFragment);
            }
        }
        // commitAllowingStateLoss does not throw if the activity's state has already been saved.
        transaction.commitAllowingStateLoss();
    }

}
