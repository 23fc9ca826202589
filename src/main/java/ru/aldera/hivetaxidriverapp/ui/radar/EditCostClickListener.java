/*
 * Forwards each click on the view it is attached to into the editor's onEditCostClick handler.
 */
package ru.aldera.hivetaxidriverapp.ui.radar;

import android.view.View;

final class EditCostClickListener implements View.OnClickListener {
	final FRadarEditor editor;

	EditCostClickListener(FRadarEditor editor) {
		this.editor = editor;
	}

	@Override
	public void onClick(View v) {
		editor.onEditCostClick();
	}
}
