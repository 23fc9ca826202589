/*
 * Forwards any click to the drawer's onCallDispClicked, whichever view was clicked.
 */
package ru.aldera.hivetaxidriverapp.ui.menu;

import android.view.View;

final class OptionDrawerDispatcherClickListener implements View.OnClickListener
{
	final FOptionDrawer optionDrawer;

	OptionDrawerDispatcherClickListener (FOptionDrawer optionDrawer)
	{
		this.optionDrawer = optionDrawer;
	}

	@Override public void onClick (View view)
	{
		optionDrawer.onCallDispClicked();
	}
}
