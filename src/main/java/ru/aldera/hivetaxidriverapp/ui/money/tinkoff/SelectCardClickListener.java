/*
 * Marks the tapped card as chosen by hiding every holder's selection icon and then showing only
 * this row's; onPayClicked later reads that visibility.
 */
package ru.aldera.hivetaxidriverapp.ui.money.tinkoff;

import android.view.View;

class SelectCardClickListener implements View.OnClickListener {
	final V3FpayCard card;
	final View selectedIcon;

	SelectCardClickListener(V3FpayCard card, View selectedIcon) {
		this.card = card;
		this.selectedIcon = selectedIcon;
	}

	@Override
	public void onClick(View v) {
		for (CardHolder ch : card.cardViews)
			ch.selectedIcon.setVisibility(View.INVISIBLE);
		selectedIcon.setVisibility(View.VISIBLE);
	}
}
