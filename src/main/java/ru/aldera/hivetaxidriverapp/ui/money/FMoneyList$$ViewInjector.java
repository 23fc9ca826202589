/*
 * Binds the money statistics screen's views to an FMoneyList. inject looks up each required view
 * by id and casts it to the field's type. For the three tab labels it also attaches a click
 * listener that calls the matching tab handler on the fragment. reset nulls the same five fields
 * so the fragment drops its view references, while the click listeners stay on the views
 * themselves.
 */
package ru.aldera.hivetaxidriverapp.ui.money;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;

import com.hivetaxi.driver.kaptanist.R;

public class FMoneyList$$ViewInjector {
  public static void inject(Finder finder, final FMoneyList target, Object source) {
    View view;
    // The quoted text names the field and method in the error findRequiredView raises when the id
    // is absent from the layout.
    view = finder.findRequiredView(source, R.id.money_stat_tab1, "field 'moneyTab1' and method 'onTab1Clicked'");
    target.moneyTab1 = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        public void onClick(
          View v
        ) {
          target.onTab1Clicked();
        }
      });
    view = finder.findRequiredView(source, R.id.money_stat_tab2, "field 'moneyTab2' and method 'onTab2Clicked'");
    target.moneyTab2 = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        public void onClick(
          View v
        ) {
          target.onTab2Clicked();
        }
      });
    view = finder.findRequiredView(source, R.id.money_stat_tab3, "field 'moneyTab3' and method 'onTab3Clicked'");
    target.moneyTab3 = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        public void onClick(
          View v
        ) {
          target.onTab3Clicked();
        }
      });
    // The list and the filter layout only get fields, no listeners.
    view = finder.findRequiredView(source, R.id.money_list, "field 'statMoneyList'");
    target.statMoneyList = (ListView) view;
    view = finder.findRequiredView(source, R.id.money_list_filter_copy, "field 'moneyListFilterCopy'");
    target.moneyListFilterCopy = (LinearLayout) view;
  }

  public static void reset(FMoneyList target) {
    target.moneyTab1 = null;
    target.moneyTab2 = null;
    target.moneyTab3 = null;
    target.statMoneyList = null;
    target.moneyListFilterCopy = null;
  }
}
