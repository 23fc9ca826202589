/*
 * Makes the same call as CostMinusClickListener; the view passed is what differs.
 */
package ru.aldera.hivetaxidriverapp.ui.radar;

import android.view.View;

final class CostPlusClickListener implements View.OnClickListener {
	final FRadarEditor editor;

	CostPlusClickListener(FRadarEditor editor) {
		this.editor = editor;
	}

	@Override
	public void onClick(View v) {
		editor.onCostStepClick(v);
	}
}
