/*
 * Turns touches on the overlay into either a drag or a tap. A drag moves the window by the
 * finger's offset from touch down and stores the position under the active package. A tap without
 * drift opens the order box when freeTime is 0 and otherwise shows a toast with freeTime
 * formatted.
 */
package ru.aldera.hivetaxidriverapp.ui.window;

import android.view.MotionEvent;
import android.view.View;

import com.hivetaxi.driver.kaptanist.R;

import ru.aldera.hivetaxidriverapp.util.TextFormatter;

class WindowTouchListener implements View.OnTouchListener {

	final TaximeterWindow owner;

	/**
	 * Window position and raw screen coordinates at touch down; e.g. window (16,16), down
	 * (100,200), move to (130,190) gives (46,6).
	 */
	private int startX, startY;
	private float startRawX, startRawY;

	WindowTouchListener(final TaximeterWindow owner) {
		this.owner = owner;
	}

	@Override
	public boolean onTouch(final View view, final MotionEvent event) {

		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:

				// Marks a possible tap. Movement on either axis can clear it.
				owner.clicked = true;
				startX = owner.layoutParams.x;
				startY = owner.layoutParams.y;
				startRawX = event.getRawX();
				startRawY = event.getRawY();

				return true;

			case MotionEvent.ACTION_UP:

				if (owner.clicked) {

					// A freeTime of -1, from before any fare render, also leads to the toast.
					if (owner.freeTime == 0) {

						AWindowBox.launch(owner.context, owner.orderId, owner.activePackage);

					} else {
						final String errorIdle = String.format("%s %s",
								owner.context.getString(R.string.tt_info_error_idle),
								TextFormatter.formatDuration(owner.freeTime));
						owner.showToast(errorIdle);
					}
				}

				return true;

			case MotionEvent.ACTION_MOVE:

				try {
					owner.layoutParams.x = startX + (int) (event.getRawX() - startRawX);
					owner.layoutParams.y = startY + (int) (event.getRawY() - startRawY);
					owner.savePosition();
					owner.windowManager.updateViewLayout(owner.container, owner.layoutParams);
					// Drift of 3 px or more on either axis turns the gesture into a drag.
					owner.clicked = Math.abs((int) (event.getRawX() - startRawX)) < 3
							&& Math.abs((int) (event.getRawY() - startRawY)) < 3;
					return true;
				} catch (Exception err) {
					// Returning false reports the move as unhandled; position and the clicked flag
					// are then left as they were.
					return false;
				}
		}

		return false;
	}
}
