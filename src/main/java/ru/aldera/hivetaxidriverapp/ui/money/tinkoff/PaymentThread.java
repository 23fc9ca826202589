/*
 * Runs a card payment off the UI thread: builds a request from the session phone, customer id,
 * rounded amount, chargeNow flag and a description string, passes it to acquiringClient, and posts
 * a result runnable to the UI thread.
 */
package ru.aldera.hivetaxidriverapp.ui.money.tinkoff;

import com.hivetaxi.driver.kaptanist.R;

import ru.tinkoff.acquiring.sdk.a.r;
import ru.tinkoff.acquiring.sdk.j;

class PaymentThread extends Thread {
	final V3FpayCard card;
	final double amount;
	final boolean chargeNow;
	final j cardData;

	PaymentThread(V3FpayCard card, double amount, boolean chargeNow, j cardData) {
		this.card = card;
		this.amount = amount;
		this.chargeNow = chargeNow;
		this.cardData = cardData;
	}

	@Override
	public void run() {
		try {
			String descr = card.getString(R.string.title_add_summ_tinkoff);
			// Math.round turns the minor-unit double into a long, so 12.345 entered becomes 1234.5
			// and then 1235.
			r pRequest = card.buildPaymentRequest(card.getSessionPhone(), card.getCustomerId(), Math.round(amount), chargeNow, descr);
			Long paymentId = card.acquiringClient.a(pRequest);
			if (chargeNow) {
				final String rebillId = cardData.d();
				card.acquiringClient.a(paymentId, rebillId);
				card.getWorkActivity().runOnUiThread(new PaymentFailRunnable(this));
			} else {
				if (card.getActivity() != null)
					card.getActivity().runOnUiThread(new PaymentCompleteRunnable(this));
			}
		} catch (Exception eSDK) {
			if (card.getActivity() != null) {
				card.getActivity().runOnUiThread(new PaymentCancelRunnable(this));
			}
		}
	}
}
