/*
 * Forwards each click on the view it is attached to into the editor's onCostSwitchClick handler,
 * so the editor holds the logic.
 */
package ru.aldera.hivetaxidriverapp.ui.radar;

import android.view.View;

final class CostSwitchClickListener implements View.OnClickListener {
	final FRadarEditor editor;

	CostSwitchClickListener(FRadarEditor editor) {
		this.editor = editor;
	}

	@Override
	public void onClick(View v) {
		editor.onCostSwitchClick();
	}
}
