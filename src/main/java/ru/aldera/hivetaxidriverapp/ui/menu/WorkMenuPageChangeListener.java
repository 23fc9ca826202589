package ru.aldera.hivetaxidriverapp.ui.menu;

import android.support.v4.view.bm;

/**
 * Only b forwards its index to onPageSelected; both a overloads do nothing.
 */
final class WorkMenuPageChangeListener implements bm
{
	final FWorkMenu workMenu;

	WorkMenuPageChangeListener (FWorkMenu workMenu)
	{
		this.workMenu = workMenu;
	}

	@Override public void b (int i)
	{
		workMenu.onPageSelected(i);
	}

	@Override public void a (int i, float v, int i2)
	{
	}

	@Override public void a (int i)
	{
	}
}
