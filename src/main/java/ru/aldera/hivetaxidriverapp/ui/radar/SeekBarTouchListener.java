/*
 * Delegates every touch to editor.onSeekBarTouch and returns its result. A true result consumes
 * the event before the seek bar sees it.
 */
package ru.aldera.hivetaxidriverapp.ui.radar;

import android.view.MotionEvent;
import android.view.View;

final class SeekBarTouchListener implements View.OnTouchListener {
	final FRadarEditor editor;

	SeekBarTouchListener(FRadarEditor editor) {
		this.editor = editor;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return editor.onSeekBarTouch(v, event);
	}
}
