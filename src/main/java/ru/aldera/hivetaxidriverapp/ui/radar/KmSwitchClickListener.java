/*
 * Forwards each click on the view it is attached to into the editor's onKmSwitchClick handler.
 */
package ru.aldera.hivetaxidriverapp.ui.radar;

import android.view.View;

final class KmSwitchClickListener implements View.OnClickListener {
	final FRadarEditor editor;

	KmSwitchClickListener(FRadarEditor editor) {
		this.editor = editor;
	}

	@Override
	public void onClick(View v) {
		editor.onKmSwitchClick();
	}
}
