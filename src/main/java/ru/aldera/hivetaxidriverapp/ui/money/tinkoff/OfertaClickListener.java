/*
 * Click listener that forwards any click to V3FpayCard.onOfertaClicked, ignoring the clicked view.
 */
package ru.aldera.hivetaxidriverapp.ui.money.tinkoff;

import android.view.View;

final class OfertaClickListener implements View.OnClickListener {

	final V3FpayCard card;

	OfertaClickListener(V3FpayCard card) {
		this.card = card;
	}

	@Override
	public void onClick(View v) {
		card.onOfertaClicked();
	}
}
