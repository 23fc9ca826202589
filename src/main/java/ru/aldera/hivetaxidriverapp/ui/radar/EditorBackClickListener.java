/*
 * Forwards each click on the view it is attached to into the editor's onBackClick handler.
 */
package ru.aldera.hivetaxidriverapp.ui.radar;

import android.view.View;

final class EditorBackClickListener implements View.OnClickListener {
	final FRadarEditor editor;

	EditorBackClickListener(FRadarEditor editor) {
		this.editor = editor;
	}

	@Override
	public void onClick(View v) {
		editor.onBackClick();
	}
}
