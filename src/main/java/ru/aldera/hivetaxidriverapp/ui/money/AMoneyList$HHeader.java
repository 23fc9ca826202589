/*
 * Holder for the balance header row. The constructor stores the flag and listener, injects the
 * views, then shows or hides the add-balance view. Add-balance clicks reach the listener only when
 * the flag is set; transfer clicks reach it whenever a listener is present.
 */
package ru.aldera.hivetaxidriverapp.ui.money;

import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.hivetaxi.driver.kaptanist.R;

class AMoneyList$HHeader {
    @InjectView(R.id.money_list_header_balance_value)
    TextView moneyListHeaderBalanceValue;
    @InjectView(R.id.money_list_header_add_balance)
    View moneyListHeaderAddBalance;
    MoneyListListener listener;
    /**
     * Fixed at construction; nothing in this class changes it afterwards.
     */
    private boolean addBalanceEnabled = false;

    /**
     * addBalanceVisible both shows the add-balance view and enables its click. When it is false
     * the view is GONE and onAddBalance ignores clicks.
     */
    AMoneyList$HHeader(View v, MoneyListListener listener, boolean addBalanceVisible) {
        this.addBalanceEnabled = addBalanceVisible;
        this.listener = listener;
        ButterKnife.inject(this, v);
        Log.d("testadapter", new StringBuilder().append("HHeader b=").append(addBalanceVisible).toString());
        this.moneyListHeaderAddBalance.setVisibility(addBalanceVisible ? View.VISIBLE : View.GONE);
    }

    @OnClick(R.id.money_list_header_add_balance)
    public void onAddBalance() {
        if(this.listener != null && this.addBalanceEnabled) {
            this.listener.onAddBalance();
        }

    }

    @OnClick(R.id.money_list_header_transfer_balance)
    public void onTransferBalance() {
        // No flag guards transfer, and this class never hides the transfer view.
        if(this.listener != null) {
            this.listener.onTransferBalance();
        }

    }
}
