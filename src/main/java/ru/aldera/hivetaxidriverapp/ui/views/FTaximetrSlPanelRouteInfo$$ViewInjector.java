/*
 * Binds the address list container of FTaximetrSlPanelRouteInfo and attaches a RouteToggleListener
 * built around the fragment to the hide/show button; reset clears only the list field.
 */
package ru.aldera.hivetaxidriverapp.ui.views;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife.Finder;

import com.hivetaxi.driver.kaptanist.R;

public class FTaximetrSlPanelRouteInfo$$ViewInjector {
  public static void inject(Finder finder, final ru.aldera.hivetaxidriverapp.ui.views.FTaximetrSlPanelRouteInfo target, Object source) {
    // findRequiredView fails if the id is absent, and the quoted string names the binding in that
    // error.
    target.orderInfoAddressList = (LinearLayout) finder.findRequiredView(source, R.id.order_info_address_list, "field 'orderInfoAddressList'");
    View view;
    view = finder.findRequiredView(source, R.id.button_hide_show, "method 'buttonHideShow'");
    view.setOnClickListener(
      new RouteToggleListener(target)
    );
  }

  public static void reset(ru.aldera.hivetaxidriverapp.ui.views.FTaximetrSlPanelRouteInfo target) {
    target.orderInfoAddressList = null;
  }
}
