package ru.aldera.hivetaxidriverapp.ui.radar;

import android.view.View;

/**
 * Forwards a click on its view to editor.onEditCostClick, nothing else.
 */
final class RadarEditorDeleteClickListener implements View.OnClickListener {
	final FRadarEditor editor;

	RadarEditorDeleteClickListener(FRadarEditor editor) {
		this.editor = editor;
	}

	@Override
	public void onClick(View v) {
		editor.onEditCostClick();
	}
}
