/*
 * Binds the header row's balance text and add-balance view to an AMoneyList$HHeader and wires the
 * add-balance and transfer-balance clicks to its handlers. The transfer view is looked up only to
 * attach its click handler and is kept in no field, so reset clears just two fields.
 */
package ru.aldera.hivetaxidriverapp.ui.money;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.hivetaxi.driver.kaptanist.R;

public class AMoneyList$HHeader$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final ru.aldera.hivetaxidriverapp.ui.money.AMoneyList$HHeader target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.money_list_header_balance_value, "field 'moneyListHeaderBalanceValue'");
    target.moneyListHeaderBalanceValue = (TextView) view;
    // The add-balance view is stored as a plain View without a cast, so any widget type under this
    // id is accepted.
    view = finder.findRequiredView(source, R.id.money_list_header_add_balance, "field 'moneyListHeaderAddBalance' and method 'onAddBalance'");
    target.moneyListHeaderAddBalance = view;
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(android.view.View p0) {
          target.onAddBalance();
        }
      });
    // The description names only a method, so this view is required to exist but is not assigned
    // to target.
    view = finder.findRequiredView(source, R.id.money_list_header_transfer_balance, "method 'onTransferBalance'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(android.view.View p0) {
          target.onTransferBalance();
        }
      });
  }

  public static void reset(ru.aldera.hivetaxidriverapp.ui.money.AMoneyList$HHeader target) {
    target.moneyListHeaderBalanceValue = null;
    target.moneyListHeaderAddBalance = null;
  }
}
