package ru.aldera.hivetaxidriverapp.ui.menu;

import android.view.View;

/**
 * Any click calls onContNv; the clicked view is ignored.
 */
final class WorkMenuNewVersionClickListener implements View.OnClickListener
{
	final FWorkMenu workMenu;

	WorkMenuNewVersionClickListener (FWorkMenu workMenu)
	{
		this.workMenu = workMenu;
	}

	@Override public void onClick (View view)
	{
		workMenu.onContNv();
	}
}
