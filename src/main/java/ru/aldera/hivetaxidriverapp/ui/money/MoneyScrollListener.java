package ru.aldera.hivetaxidriverapp.ui.money;

import android.view.View;
import android.widget.AbsListView;

/**
 * Pins the filter row: once the list scrolls past its header, the fragment's copy of the filter
 * shows at the top.
 */
class MoneyScrollListener implements AbsListView.OnScrollListener {
    final FMoneyList list;

    MoneyScrollListener(FMoneyList list) {
        this.list = list;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (list.moneyListFilterCopy != null) {
            // Row 0 is the balance header and row 1 the filter.
            list.moneyListFilterCopy.setVisibility(firstVisibleItem >= 1 ? View.VISIBLE : View.GONE);
        }
    }
}
