package ru.aldera.hivetaxidriverapp.ui.order;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;

/**
 * Serves the fragments of one order's pager, all created eagerly from the same order ID, and
 * removes them as a group when asked.
 */
public class OrderPagerAdapter extends FragmentPagerAdapter {

	private final boolean          twoPagesOnly;
	private final FragmentManager  manager;
	private Fragment[] pages;

	public OrderPagerAdapter(FragmentManager fm, long orderID, boolean twoPagesOnly) {
		super(fm);
		this.manager = fm;
		this.twoPagesOnly = twoPagesOnly;
		// All three pages are built even when twoPagesOnly is set; in that case getCount hides the
		// third, but removeFragments still removes it.
		this.pages = new Fragment[] {
				FTaximeterTotal.newInstance(orderID),
				FTaximetrOrderDetalies.newInstance(orderID),
				FTaximeterOther.newInstance(orderID)
		};
	}

	public void removeFragments() {
		FragmentTransaction fTran = this.manager.beginTransaction();
		for (Fragment f : this.pages) {
			fTran.remove(f);
		}
		// commitAllowingStateLoss lets the removal go through even after the host's state has been
		// saved, where a plain commit would throw.
		fTran.commitAllowingStateLoss();
	}

	@Override
	public Fragment getItem(int i) {
		return this.pages[i];
	}

	@Override
	public int getCount() {
		// Returns 2 or 3, so getItem only receives indices 0 to 1 or 0 to 2 and never goes beyond
		// the array.
		return this.twoPagesOnly ? 2 : 3;
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return "";
	}
}
