/*
 * Forwards a click on its view to performLogin on the ActivityLogin it was built with.
 */
package ru.aldera.hivetaxidriverapp.ui.registration;

import android.view.View;

final class LoginClickListener implements View.OnClickListener
{

	final ActivityLogin		login;

	LoginClickListener(ActivityLogin login)
	{
		this.login = login;
	}

	@Override
	public void onClick(View v)
	{
		login.performLogin();
	}
}
