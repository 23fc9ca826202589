package ru.aldera.hivetaxidriverapp.ui.radar;

import android.view.View;

/**
 * Forwards a click on its view to editor.onKmSwitchClick, nothing else.
 */
final class RadarEditorApplyClickListener implements View.OnClickListener {
	final FRadarEditor editor;

	RadarEditorApplyClickListener(FRadarEditor editor) {
		this.editor = editor;
	}

	@Override
	public void onClick(View v) {
		editor.onKmSwitchClick();
	}
}
