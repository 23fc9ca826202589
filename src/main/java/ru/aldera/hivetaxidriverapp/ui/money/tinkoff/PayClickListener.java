/*
 * Click listener that forwards any click to V3FpayCard.onPayClicked, ignoring the clicked view.
 */
package ru.aldera.hivetaxidriverapp.ui.money.tinkoff;

import android.view.View;

final class PayClickListener implements View.OnClickListener {

	final V3FpayCard card;

	PayClickListener(V3FpayCard card) {
		this.card = card;
	}

	@Override
	public void onClick(View v) {
		card.onPayClicked();
	}
}
