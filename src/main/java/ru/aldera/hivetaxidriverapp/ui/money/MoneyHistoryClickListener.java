/*
 * Click listener that forwards any click to FMoney.onTab3Clicked, ignoring the clicked view.
 */
package ru.aldera.hivetaxidriverapp.ui.money;

import android.view.View;

final class MoneyHistoryClickListener implements View.OnClickListener {
	final FMoney money;

	MoneyHistoryClickListener(FMoney money) {
		this.money = money;
	}

	@Override
	public void onClick(View view) {
		money.onTab3Clicked();
	}
}
