/*
 * Carries the loaded card array, possibly null, onto the UI thread and passes it to showCards.
 */
package ru.aldera.hivetaxidriverapp.ui.money.tinkoff;

import ru.tinkoff.acquiring.sdk.j;

class ShowCardsRunnable implements Runnable {
	final CardsLoadThread loader;
	final j[] cards;

	ShowCardsRunnable(CardsLoadThread loader, j[] cards) {
		this.loader = loader;
		this.cards = cards;
	}

	@Override
	public void run() {
		loader.card.showCards(cards);
	}
}
