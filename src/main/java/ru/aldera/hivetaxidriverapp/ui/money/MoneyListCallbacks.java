/*
 * Answers money-list events for FMoneyList: a tab selection updates its state and redraws it,
 * while the refresh, add-balance and transfer events go straight to the work activity.
 */
package ru.aldera.hivetaxidriverapp.ui.money;

import ru.aldera.hivetaxidriverapp.AppServices;

class MoneyListCallbacks implements MoneyListListener {
	final FMoneyList list;

	MoneyListCallbacks(FMoneyList list) {
		this.list = list;
	}

	@Override public void selectTab(int pos) {
		// The fragment and its moneyList both hold the tab; both get the same value before the
		// payments are cleared and the tabs redrawn.
		list.selectedTab = pos;
		list.moneyList.selectedTab = list.selectedTab;
		list.moneyList.clearPayments();
		list.refreshTabs();
	}

	@Override public void onRefreshStarted() {
		list.getWorkActivity().showProgress();
	}

	@Override public void onRefreshStopped() {
		list.getWorkActivity().hideProgress();
	}

	@Override public void onAddBalance() {
		list.getWorkActivity().showPayments();
	}

	/**
	 * The transfer starts from the whole balance; it belongs to no order, hence id 0.
	 */
	@Override public void onTransferBalance() {
		list.getWorkActivity().showTransferStep1(AppServices.getDriverData().balance, 0L);
	}
}
