/*
 * Binds the plan list screen's toolbar, list, info text and close button to the fragment's fields.
 * The close button gets a debouncing listener that calls onCloseClick on the target, and reset
 * nulls all four fields once the layout is released.
 */
package ru.aldera.hivetaxidriverapp.ui.tariff;

import android.view.View;

import butterknife.ButterKnife;

import com.hivetaxi.driver.kaptanist.R;

public class FSetTariff$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final ru.aldera.hivetaxidriverapp.ui.tariff.FSetTariff target, Object source) {
    View view;
    target.toolbar = (ru.aldera.hivetaxidriverapp.ui.views.ToolbarV1) finder.findRequiredView(source, R.id.support_toolbar, "field 'toolbar'");
    target.tariffList = (android.support.v7.widget.RecyclerView) finder.findRequiredView(source, R.id.my_tariff_list, "field 'tariffList'");
    target.setTariffInfo = (android.widget.TextView) finder.findRequiredView(source, R.id.set_tariff_info, "field 'setTariffInfo'");
    // The close view is looked up once and used both as the field value and as the click target.
    view = finder.findRequiredView(source, R.id.set_tariff_close, "field 'tariffClose' and method 'onTriffClose'");
    target.tariffClose = (android.widget.TextView) view;
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View v
        ) {
          target.onCloseClick();
        }
      });
  }

  /**
   * Only the four field references are cleared; the click listener stays attached to the view.
   */
  public static void reset(ru.aldera.hivetaxidriverapp.ui.tariff.FSetTariff target) {
    target.toolbar = null;
    target.tariffList = null;
    target.setTariffInfo = null;
    target.tariffClose = null;
  }
}
