/*
 * Forwards each click to radar.onBackClick; the clicked view is not used.
 */
package ru.aldera.hivetaxidriverapp.ui.radar;

import android.view.View;

final class BackClickListener implements View.OnClickListener {
	final FRadar radar;

	BackClickListener(FRadar radar) {
		this.radar = radar;
	}

	@Override
	public void onClick(View v) {
		radar.onBackClick();
	}
}
