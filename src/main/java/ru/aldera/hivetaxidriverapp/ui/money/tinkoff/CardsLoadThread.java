/*
 * Calls acquiringClient with the customer id off the UI thread, then hands the result, or null
 * after any exception, to showCards on the UI thread if an activity is attached.
 */
package ru.aldera.hivetaxidriverapp.ui.money.tinkoff;

import android.app.Activity;

import ru.tinkoff.acquiring.sdk.j;

class CardsLoadThread extends Thread {
	final V3FpayCard card;

	CardsLoadThread(V3FpayCard card) {
		this.card = card;
	}

	@Override
	public void run() {
		j[] list = null;
		try {
			list = card.acquiringClient.a(card.getCustomerId());
		} catch (Exception eSDK) {
		}
		Activity activity = card.getActivity();
		if (activity != null) {
			activity.runOnUiThread(new ShowCardsRunnable(this, list));
		}
	}
}
