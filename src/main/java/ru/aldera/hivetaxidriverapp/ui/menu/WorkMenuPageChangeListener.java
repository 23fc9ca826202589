package ru.aldera.hivetaxidriverapp.ui.menu;

import android.support.v4.view.ViewPager;

/**
 * Only onPageSelected forwards its index to FWorkMenu; scroll offsets and state changes do nothing.
 */
final class WorkMenuPageChangeListener implements ViewPager.OnPageChangeListener
{
	final FWorkMenu workMenu;

	WorkMenuPageChangeListener (FWorkMenu workMenu)
	{
		this.workMenu = workMenu;
	}

	@Override public void onPageSelected (int i)
	{
		workMenu.onPageSelected(i);
	}

	@Override public void onPageScrolled (int i, float v, int i2)
	{
	}

	@Override public void onPageScrollStateChanged (int i)
	{
	}
}
