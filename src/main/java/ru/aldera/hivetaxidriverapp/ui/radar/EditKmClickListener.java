/*
 * Forwards each click on the view it is attached to into the editor's onEditKmClick handler.
 */
package ru.aldera.hivetaxidriverapp.ui.radar;

import android.view.View;

final class EditKmClickListener implements View.OnClickListener {
	final FRadarEditor editor;

	EditKmClickListener(FRadarEditor editor) {
		this.editor = editor;
	}

	@Override
	public void onClick(View v) {
		editor.onEditKmClick();
	}
}
