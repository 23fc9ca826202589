/*
 * Forwards each click on the view it is attached to into the editor's onEditNameClick handler.
 */
package ru.aldera.hivetaxidriverapp.ui.radar;

import android.view.View;

final class EditNameClickListener implements View.OnClickListener {
	final FRadarEditor editor;

	EditNameClickListener(FRadarEditor editor) {
		this.editor = editor;
	}

	@Override
	public void onClick(View v) {
		editor.onEditNameClick();
	}
}
