package ru.aldera.hivetaxidriverapp.ui.radar;

import android.widget.SeekBar;

/**
 * Keeps the distance field (meters) in step with the seek bar while the user drags it.
 */
class SeekBarChangeListener implements SeekBar.OnSeekBarChangeListener {
	final FRadarEditor editor;

	SeekBarChangeListener(FRadarEditor editor) {
		this.editor = editor;
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		if (fromUser) {
			editor.editorKmEditText.setText(String.valueOf(progress));
		}
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
	}
}
