/*
 * Shares editor.onKmStepClick with KmMinusClickListener; only the view passed differs.
 */
package ru.aldera.hivetaxidriverapp.ui.radar;

import android.view.View;

final class KmPlusClickListener implements View.OnClickListener {
	final FRadarEditor editor;

	KmPlusClickListener(FRadarEditor editor) {
		this.editor = editor;
	}

	@Override
	public void onClick(View v) {
		editor.onKmStepClick(v);
	}
}
