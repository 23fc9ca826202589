/*
 * Click listener that forwards any click to FMoney.onTab1Clicked, ignoring the clicked view.
 */
package ru.aldera.hivetaxidriverapp.ui.money;

import android.view.View;

final class MoneyRefreshClickListener implements View.OnClickListener {
	final FMoney money;

	MoneyRefreshClickListener(FMoney money) {
		this.money = money;
	}

	@Override
	public void onClick(View view) {
		money.onTab1Clicked();
	}
}
