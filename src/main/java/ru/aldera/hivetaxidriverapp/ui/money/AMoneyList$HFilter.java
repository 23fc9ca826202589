/*
 * View holder for the list's filter row: the constructor injects the three tabs, and each tab
 * click reports a zero-based index of 0, 1 or 2 to the MoneyListListener; with a null listener,
 * clicks do nothing.
 */
package ru.aldera.hivetaxidriverapp.ui.money;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.hivetaxi.driver.kaptanist.R;

class AMoneyList$HFilter {
    @InjectView(R.id.money_list_filter_tab1)
    TextView moneyListFilterTab1;
    @InjectView(R.id.money_list_filter_tab2)
    TextView moneyListFilterTab2;
    @InjectView(R.id.money_list_filter_tab3)
    TextView moneyListFilterTab3;
    MoneyListListener listener;

    /**
     * v must contain all three tab ids, or ButterKnife.inject fails.
     */
    AMoneyList$HFilter(View v, MoneyListListener listener) {
        ButterKnife.inject(this, v);
        this.listener = listener;
    }

    @OnClick(R.id.money_list_filter_tab1)
    public void onTab1Clicked() {
        if(this.listener != null) {
            // Tab 1 maps to index 0. AMoneyList.getView compares its selectedTab against this same
            // 0..2 numbering to mark the selected tab.
            this.listener.selectTab(0);
        }

    }

    @OnClick(R.id.money_list_filter_tab2)
    public void onTab2Clicked() {
        if(this.listener != null) {
            this.listener.selectTab(1);
        }

    }

    @OnClick(R.id.money_list_filter_tab3)
    public void onTab3Clicked() {
        if(this.listener != null) {
            this.listener.selectTab(2);
        }

    }
}
