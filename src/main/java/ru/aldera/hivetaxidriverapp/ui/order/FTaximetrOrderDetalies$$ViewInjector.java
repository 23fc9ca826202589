/*
 * Binds the three views of the order details fragment from an inflated layout and clears them
 * again. Inject must run before the fragment touches those fields, and reset nulls them so the
 * fragment keeps no views after its view is gone.
 */
package ru.aldera.hivetaxidriverapp.ui.order;

import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.hivetaxi.driver.kaptanist.R;

public class FTaximetrOrderDetalies$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final FTaximetrOrderDetalies target, Object source) {
    target.orderInfoAddressList = (LinearLayout) finder.findRequiredView(source, R.id.order_info_address_list, "field 'orderInfoAddressList'");
    target.orderLayoutInfoComment = (LinearLayout) finder.findRequiredView(source, R.id.order_layout_info_comment, "field 'orderLayoutInfoComment'");
    // The divider is stored as a plain View, so no cast is applied here.
    target.divider = finder.findRequiredView(source, R.id.order_layout_info_comment_divider, "field 'divider'");
  }

  public static void reset(FTaximetrOrderDetalies target) {
    target.orderInfoAddressList = null;
    target.orderLayoutInfoComment = null;
    target.divider = null;
  }
}
