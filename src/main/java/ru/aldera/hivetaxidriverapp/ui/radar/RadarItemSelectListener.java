/*
 * Moves the autoStart flag between templates: a click clears it on the previously chosen template,
 * sets it on the new one, saves the whole settings object through the radar's store and rebuilds
 * the radar list.
 */
package ru.aldera.hivetaxidriverapp.ui.radar;

import android.view.View;

import java.util.ArrayList;

import ru.aldera.hivetaxidriverapp.model.RadarSettings;
import ru.aldera.hivetaxidriverapp.util.DriverOptions;

class RadarItemSelectListener implements View.OnClickListener {
	final DriverOptions previousItem;
	final DriverOptions newItem;

	final FRadar radar;
	final RadarSettings list;


	RadarItemSelectListener(FRadar radar, RadarSettings list, DriverOptions previousItem, DriverOptions newItem) {
		this.radar = radar;
		this.list = list;
		this.previousItem = previousItem;
		this.newItem = newItem;
	}

	@Override
	public void onClick(View view) {
		// moves the auto-start mark to the new item, then saves and redraws
		ArrayList<DriverOptions> templates = list.templates;
		// Clearing before setting means that when both fields refer to the same template, that
		// template ends up with autoStart true.
		previousItem.autoStart = false;
		newItem.autoStart = true;

		list.templates = templates;
		radar.store.saveSettings(list);

		// Redrawn after saving so the list shows the flag on its new template.
		radar.populateList();
	}
}
