package ru.aldera.hivetaxidriverapp.ui.radar;

import android.content.DialogInterface;

/**
 * The cancel button of the delete confirmation: closes the dialog and keeps the template.
 */
class CancelDeleteListener implements DialogInterface.OnClickListener {
	final FRadarEditor editor;

	CancelDeleteListener(FRadarEditor editor) {
		this.editor = editor;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
