/*
 * Binds FConfirmBonus's amount input vMoney and text view vRub, and sets click listeners on the
 * decline and accept buttons. The descriptions tie these to onButtonDeclineClicked and
 * onButtonAcceptClicked. The buttons are not stored, so reset nulls only the two fields.
 */
package ru.aldera.hivetaxidriverapp.ui.order;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;

import com.hivetaxi.driver.kaptanist.R;

public class FConfirmBonus$$ViewInjector {
  public static void inject(Finder finder, final FConfirmBonus target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.cb_money, "field 'vMoney'");
    target.vMoney = (EditText) view;
    view = finder.findRequiredView(source, R.id.cb_rub, "field 'vRub'");
    target.vRub = (TextView) view;
    view = finder.findRequiredView(source, R.id.cb_button_decline, "method 'onButtonDeclineClicked'");
    view.setOnClickListener(new BonusDeclineClickListener(target));
    view = finder.findRequiredView(source, R.id.cb_button_accept, "method 'onButtonAcceptClicked'");
    view.setOnClickListener(new BonusAcceptClickListener(target));
  }

  public static void reset(FConfirmBonus target) {
    target.vMoney = null;
    target.vRub = null;
  }
}
