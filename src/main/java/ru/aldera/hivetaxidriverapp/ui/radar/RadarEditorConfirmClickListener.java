package ru.aldera.hivetaxidriverapp.ui.radar;

import android.view.View;

/**
 * Forwards a click on its view to editor.onSaveClick, nothing else.
 */
final class RadarEditorConfirmClickListener implements View.OnClickListener {
	final FRadarEditor editor;

	RadarEditorConfirmClickListener(FRadarEditor editor) {
		this.editor = editor;
	}

	@Override
	public void onClick(View v) {
		editor.onSaveClick();
	}
}
