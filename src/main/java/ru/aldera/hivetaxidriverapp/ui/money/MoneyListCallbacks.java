package ru.aldera.hivetaxidriverapp.ui.money;

class MoneyListCallbacks implements PagerChangeListener {
	final FMoneyList list;

	MoneyListCallbacks(FMoneyList list) {
		this.list = list;
	}

	/**
	 * Order matters: the adapter gets the new position and redraws before the payments load for
	 * it.
	 */
	@Override public void onPageChanged(int pos) {
		list.selectedPosition = pos;
		list.adapter.selectedPosition = list.selectedPosition;
		list.adapter.refresh();
		list.loadPayments();
	}

	@Override public void onRefreshStarted() {
		list.getWorkActivity().showRefreshing();
	}

	@Override public void onRefreshStopped() {
		// Called with 0 progress and -1 once refreshing stops.
		list.getWorkActivity().setRefreshProgress(0.0F, -1L);
	}
}
