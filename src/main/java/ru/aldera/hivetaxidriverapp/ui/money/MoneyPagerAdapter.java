/*
 * Supplies FMoneyList pages for a pager whose index cycles through three periods passed to
 * newInstance: 1, 7 and 30.
 */
package ru.aldera.hivetaxidriverapp.ui.money;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

public class MoneyPagerAdapter extends FragmentPagerAdapter {
	final FMoney money;

	public MoneyPagerAdapter(FMoney money, FragmentManager fragmentManager) {
		super(fragmentManager);
		this.money = money;
	}

	@Override
	public Fragment getItem(int pos) {
		// The index modulo 3 picks the period, so page 4 gives 4 % 3 = 1 and newInstance(7).
		return pos % 3 == 0 ? FMoneyList.newInstance(1) : pos % 3 == 1 ? FMoneyList.newInstance(7) : FMoneyList.newInstance(30);
	}

	// a large page count lets the three periods cycle as if endless
	@Override
	public int getCount() {
		return 1000000;
	}

	@Override
	public CharSequence getPageTitle(int pos) {
		return "";
	}
}
