/*
 * Forwards any click to the work menu's onCloseMenu, ignoring the clicked view.
 */
package ru.aldera.hivetaxidriverapp.ui.menu;

import android.view.View;

final class WorkMenuCloseClickListener implements View.OnClickListener
{
	final FWorkMenu workMenu;

	WorkMenuCloseClickListener (FWorkMenu workMenu)
	{
		this.workMenu = workMenu;
	}

	@Override public void onClick (View view)
	{
		workMenu.onCloseMenu();
	}
}
