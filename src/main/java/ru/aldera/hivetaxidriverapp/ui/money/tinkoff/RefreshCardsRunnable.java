/*
 * Runs on the UI thread after a removal attempt and reloads the card list.
 */
package ru.aldera.hivetaxidriverapp.ui.money.tinkoff;

class RefreshCardsRunnable implements Runnable {
	final RemoveCardThread thread;

	RefreshCardsRunnable(RemoveCardThread thread) {
		this.thread = thread;
	}

	@Override
	public void run() {
		thread.card.loadCards();
	}
}
