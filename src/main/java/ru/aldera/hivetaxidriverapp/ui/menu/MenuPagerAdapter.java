/*
 * Creates one MenuFragment per layout id in pageLayouts, with the page count equal to the array
 * length. removeMenuFragments drops every MenuFragment the manager holds in one transaction.
 */
package ru.aldera.hivetaxidriverapp.ui.menu;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;

public class MenuPagerAdapter extends FragmentPagerAdapter
{
	private FragmentManager fragmentManager;
	private int[] pageLayouts;

	public MenuPagerAdapter (FragmentManager fm, int[] pageLayouts)
	{
		super(fm);
		this.fragmentManager = fm;
		this.pageLayouts = pageLayouts;
	}

	public void removeMenuFragments ()
	{
		FragmentTransaction ft = fragmentManager.beginTransaction();
		// getFragments can hold null entries, which the check below skips.
		for (Fragment f : fragmentManager.getFragments())
		{
			if (f != null && f instanceof MenuFragment)
				ft.remove(f);
		}
		// commitAllowingStateLoss lets this run after state has been saved, at the risk that the
		// removal is not kept if state is restored.
		ft.commitAllowingStateLoss();
	}

	@Override public Fragment getItem (int position)
	{
		// The position serves both as the array index and as MenuFragment's pos, which gives pages
		// 0 and 1 their distinct behaviour.
		return MenuFragment.newInstance(pageLayouts[position], position);
	}

	@Override public int getCount ()
	{
		return pageLayouts.length;
	}
}
