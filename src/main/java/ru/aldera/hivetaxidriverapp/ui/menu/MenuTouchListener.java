/*
 * Touch down first posts BusClearDownMenu so MenuFragment hides every mark, then shows this item's
 * mark. Touch up reports the click to the fragment, wherever the finger is released.
 */
package ru.aldera.hivetaxidriverapp.ui.menu;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import ru.aldera.hivetaxidriverapp.App;
import ru.aldera.hivetaxidriverapp.bus.BusClearDownMenu;

/**
 * TouchListener for menu: shows the touch mark of a menu item and handles its click
 */
class MenuTouchListener implements View.OnTouchListener
{
	final MenuFragment menuFragment;

	MenuTouchListener (MenuFragment menuFragment)
	{
		this.menuFragment = menuFragment;
	}

	@Override public boolean onTouch (View view, MotionEvent motionEvent)
	{
		// The layout must put each item's touch mark at index 0 of the item's parent.
		View dropMark = ((ViewGroup) view.getParent()).getChildAt(0);
		switch (motionEvent.getAction())
		{
			case MotionEvent.ACTION_DOWN:
				App.instance.getBus().post(new BusClearDownMenu());
				dropMark.setVisibility(View.VISIBLE);
				break;
			// Moves and ACTION_CANCEL are ignored, so a cancelled touch leaves the mark shown.
			case MotionEvent.ACTION_UP:
				menuFragment.onMenuItemClicked(view);
				break;
		}
		// Returning true consumes every event, so the view's own click handling never runs and the
		// later events of the gesture keep arriving here.
		return true;
	}
}
