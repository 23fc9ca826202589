/*
 * Page listener that ignores scrolling and scroll-state changes and passes only the selected page
 * index to FMoney.onPageChanged.
 */
package ru.aldera.hivetaxidriverapp.ui.money;

import android.support.v4.view.ViewPager;

final class MoneyPageChangeListener
		implements ViewPager.OnPageChangeListener {
	final FMoney money;

	MoneyPageChangeListener(FMoney money) {
		this.money = money;
	}

	@Override public void onPageScrolled(int i, float v, int i1) { }

	@Override public void onPageScrollStateChanged(int i) {}

	@Override public void onPageSelected(int i) {
		money.onPageChanged(i);
	}
}
