/*
 * Forwards each click on the view it is attached to into the editor's onSaveClick handler.
 */
package ru.aldera.hivetaxidriverapp.ui.radar;

import android.view.View;

final class EditButtonClickListener implements View.OnClickListener {
	final FRadarEditor editor;

	EditButtonClickListener(FRadarEditor editor) {
		this.editor = editor;
	}

	@Override
	public void onClick(View v) {
		editor.onSaveClick();
	}
}
