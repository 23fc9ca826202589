/*
 * Drops a card's row and holder from the screen at once, before removeCard starts the background
 * removal; the reload after that removal redraws the list either way.
 */
package ru.aldera.hivetaxidriverapp.ui.money.tinkoff;

import android.view.View;

import ru.tinkoff.acquiring.sdk.j;

class RemoveCardClickListener implements View.OnClickListener {
	final V3FpayCard card;
	final View row;
	final CardHolder holder;
	final j cardData;

	RemoveCardClickListener(V3FpayCard card, View row, CardHolder holder, j cardData) {
		this.card = card;
		this.row = row;
		this.holder = holder;
		this.cardData = cardData;
	}

	@Override
	public void onClick(View v) {
		card.vCardList.removeView(row);
		card.cardViews.remove(holder);
		card.removeCard(cardData);
	}
}
