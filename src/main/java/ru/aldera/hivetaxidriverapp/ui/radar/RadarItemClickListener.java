/*
 * Opens the editor for one template: the click finds the template's position in the settings list
 * and passes that index to the work activity's showRadarEditor.
 */
package ru.aldera.hivetaxidriverapp.ui.radar;

import android.view.View;

import java.util.ArrayList;

import ru.aldera.hivetaxidriverapp.model.RadarSettings;
import ru.aldera.hivetaxidriverapp.util.DriverOptions;

class RadarItemClickListener implements View.OnClickListener {
	final DriverOptions item;
	final RadarSettings list;

	final FRadar radar;

	RadarItemClickListener(FRadar radar, RadarSettings list, DriverOptions item) {
		this.radar = radar;
		this.list = list;
		this.item = item;
	}

	@Override
	public void onClick(View v) {
		// UI thread
		ArrayList<DriverOptions> templates = list.templates;
		// The position is looked up at click time, so it stays correct after reordering; indexOf
		// gives -1 when the item is no longer in the list.
		int pos = templates.indexOf(item);
		radar.getWorkActivity().showRadarEditor(pos);
	}
}
