/*
 * A one-shot countdown whose only effect comes at the end: onFinish posts BusUpdateOptionDrawer,
 * which MenuFragment on page 0 handles by refreshing the Plan button. Ticks do nothing.
 */
package ru.aldera.hivetaxidriverapp.ui.menu;

import android.os.CountDownTimer;

import ru.aldera.hivetaxidriverapp.App;
import ru.aldera.hivetaxidriverapp.bus.BusUpdateOptionDrawer;

class OptionDrawerTimer extends CountDownTimer
{
	final FOptionDrawer optionDrawer;

	OptionDrawerTimer (FOptionDrawer optionDrawer, long millisInFuture, long countDownInterval)
	{
		super(millisInFuture, countDownInterval);
		this.optionDrawer = optionDrawer;
	}

	@Override public void onTick (long l)
	{
	}

	@Override public void onFinish ()
	{
		App.instance.getBus().post(new BusUpdateOptionDrawer());
	}
}
