/*
 * Click listener that forwards any click to FMoney.onTab2Clicked, ignoring the clicked view.
 */
package ru.aldera.hivetaxidriverapp.ui.money;

import android.view.View;

final class MoneyInfoClickListener implements View.OnClickListener {
	final FMoney money;

	MoneyInfoClickListener(FMoney money) {
		this.money = money;
	}

	@Override
	public void onClick(View view) {
		money.onTab2Clicked();
	}
}
