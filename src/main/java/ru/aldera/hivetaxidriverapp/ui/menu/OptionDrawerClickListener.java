/*
 * Forwards any click to the drawer's onCallClientClicked, whichever view was clicked.
 */
package ru.aldera.hivetaxidriverapp.ui.menu;

import android.view.View;

final class OptionDrawerClickListener implements View.OnClickListener
{
	final FOptionDrawer optionDrawer;

	OptionDrawerClickListener (FOptionDrawer optionDrawer)
	{
		this.optionDrawer = optionDrawer;
	}

	@Override public void onClick (View view)
	{
		optionDrawer.onCallClientClicked();
	}
}
