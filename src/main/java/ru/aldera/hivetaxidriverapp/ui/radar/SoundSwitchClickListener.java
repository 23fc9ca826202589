/*
 * Forwards each click on the view it is attached to into the editor's onSoundSwitchClick handler,
 * keeping logic in the editor.
 */
package ru.aldera.hivetaxidriverapp.ui.radar;

import android.view.View;

final class SoundSwitchClickListener implements View.OnClickListener {
	final FRadarEditor editor;

	SoundSwitchClickListener(FRadarEditor editor) {
		this.editor = editor;
	}

	@Override
	public void onClick(View v) {
		editor.onSoundSwitchClick();
	}
}
