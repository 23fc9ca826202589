/*
 * Passes the customer id and the card's b() value to acquiringClient off the UI thread, ignores
 * any exception, then reloads the cards on the UI thread if an activity is attached.
 */
package ru.aldera.hivetaxidriverapp.ui.money.tinkoff;

import android.app.Activity;

import ru.tinkoff.acquiring.sdk.j;

class RemoveCardThread extends Thread {
	final V3FpayCard card;
	final j cardData;

	RemoveCardThread(V3FpayCard card, j cardData) {
		this.card = card;
		this.cardData = cardData;
	}

	@Override
	public void run() {
		try {
			card.acquiringClient.a(card.getCustomerId(), cardData.b());
		} catch (Exception eSDK) {
		}
		Activity activity = card.getWorkActivity();
		if (activity != null) {
			activity.runOnUiThread(new RefreshCardsRunnable(this));
		}
	}
}
