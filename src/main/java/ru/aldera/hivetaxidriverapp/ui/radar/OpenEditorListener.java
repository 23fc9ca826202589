package ru.aldera.hivetaxidriverapp.ui.radar;

import android.view.View;

/**
 * The + button of the template list: opens the editor for a new template.
 */
final class OpenEditorListener implements View.OnClickListener {
	final FRadar radar;

	OpenEditorListener(FRadar radar) {
		this.radar = radar;
	}

	@Override
	public void onClick(View v) {
		radar.onAddClick();
	}
}
