/*
 * Confirms deleting a template: the dialog click removes the entry at the editor's editIndex from
 * the settings template list and saves the whole settings object through the editor's store.
 */
package ru.aldera.hivetaxidriverapp.ui.radar;

import android.content.DialogInterface;

import java.util.ArrayList;

import ru.aldera.hivetaxidriverapp.model.RadarSettings;
import ru.aldera.hivetaxidriverapp.util.DriverOptions;

class RadarDeleteConfirmListener implements DialogInterface.OnClickListener {
	final FRadarEditor editor;
	final RadarSettings list;

	RadarDeleteConfirmListener(FRadarEditor editor, RadarSettings list) {
		this.editor = editor;
		this.list = list;
	}


	@Override
	public void onClick(DialogInterface dialog, int which) {
		ArrayList<DriverOptions> local = list.templates;
		local.remove(editor.editIndex);
		editor.store.saveSettings(list);

		// Navigation happens only after the save, so the radar screen is reopened once the
		// shortened list has been stored.
		editor.getWorkActivity().showRadar();
	}
}
