/*
 * Binds the three filter tab TextViews of an AMoneyList$HFilter holder and routes a click on each
 * tab to its own handler on that holder. inject fills the fields from views found under source,
 * and reset nulls them again. Each click handler is wrapped in ButterKnife's debouncing listener.
 */
package ru.aldera.hivetaxidriverapp.ui.money;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.hivetaxi.driver.kaptanist.R;

public class AMoneyList$HFilter$$ViewInjector {
  /**
   * target is final so the anonymous listeners can capture it. findRequiredView fails when an id
   * is missing from source. Each found view is cast to TextView, so a different widget under that
   * id throws ClassCastException.
   */
  public static void inject(ButterKnife.Finder finder, final ru.aldera.hivetaxidriverapp.ui.money.AMoneyList$HFilter target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.money_list_filter_tab1, "field 'moneyListFilterTab1' and method 'onTab1Clicked'");
    target.moneyListFilterTab1 = (TextView) view;
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(android.view.View p0) {
          target.onTab1Clicked();
        }
      });
    view = finder.findRequiredView(source, R.id.money_list_filter_tab2, "field 'moneyListFilterTab2' and method 'onTab2Clicked'");
    target.moneyListFilterTab2 = (TextView) view;
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(android.view.View p0) {
          target.onTab2Clicked();
        }
      });
    view = finder.findRequiredView(source, R.id.money_list_filter_tab3, "field 'moneyListFilterTab3' and method 'onTab3Clicked'");
    target.moneyListFilterTab3 = (TextView) view;
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(android.view.View p0) {
          target.onTab3Clicked();
        }
      });
  }

  /**
   * Only the fields are cleared. The click listeners set by inject stay on the views and still
   * hold target.
   */
  public static void reset(ru.aldera.hivetaxidriverapp.ui.money.AMoneyList$HFilter target) {
    target.moneyListFilterTab1 = null;
    target.moneyListFilterTab2 = null;
    target.moneyListFilterTab3 = null;
  }
}
