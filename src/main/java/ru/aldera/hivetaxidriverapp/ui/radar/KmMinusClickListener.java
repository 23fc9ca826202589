/*
 * Hands the clicked view to editor.onKmStepClick, the same method KmPlusClickListener calls.
 */
package ru.aldera.hivetaxidriverapp.ui.radar;

import android.view.View;

final class KmMinusClickListener implements View.OnClickListener {
	final FRadarEditor editor;

	KmMinusClickListener(FRadarEditor editor) {
		this.editor = editor;
	}

	@Override
	public void onClick(View v) {
		editor.onKmStepClick(v);
	}
}
