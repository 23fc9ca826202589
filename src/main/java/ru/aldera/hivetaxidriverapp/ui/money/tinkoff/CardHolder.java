/*
 * Pairs a card value with its list row and its selection icon, whose visibility marks the chosen
 * card.
 */
package ru.aldera.hivetaxidriverapp.ui.money.tinkoff;

import android.view.View;

import ru.tinkoff.acquiring.sdk.j;

public class CardHolder {

	j card;
	View cardRow;
	View selectedIcon;

	public CardHolder(j card, View cardRow, View selectedIcon) {
		this.card = card;
		this.cardRow = cardRow;
		this.selectedIcon = selectedIcon;
	}
}
