/*
 * Passes the clicked view on, because CostPlusClickListener calls the same editor.onCostStepClick.
 */
package ru.aldera.hivetaxidriverapp.ui.radar;

import android.view.View;

final class CostMinusClickListener implements View.OnClickListener {
	final FRadarEditor editor;

	CostMinusClickListener(FRadarEditor editor) {
		this.editor = editor;
	}

	@Override
	public void onClick(View v) {
		editor.onCostStepClick(v);
	}
}
