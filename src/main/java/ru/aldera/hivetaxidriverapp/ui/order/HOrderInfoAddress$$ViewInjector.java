/*
 * Binds the icon, address text, info text, comment and arrow views of an address row holder, in
 * that order, and nulls all five on reset.
 */
package ru.aldera.hivetaxidriverapp.ui.order;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.hivetaxi.driver.kaptanist.R;

public class HOrderInfoAddress$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, HOrderInfoAddress target, Object source) {
    // Each cast matches the field type, so a view that has the id but is of another type fails
    // with a ClassCastException at this line.
    target.orderInfoAddrIcon = (ImageView) finder.findRequiredView(source, R.id.order_info_addr_icon, "field 'orderInfoAddrIcon'");
    target.orderInfoAddr = (TextView) finder.findRequiredView(source, R.id.order_info_addr, "field 'orderInfoAddr'");
    target.orderInfoAddrInfo = (TextView) finder.findRequiredView(source, R.id.order_info_addr_info, "field 'orderInfoAddrInfo'");
    target.orderInfoAddrComment = (TextView) finder.findRequiredView(source, R.id.order_info_addr_comment, "field 'orderInfoAddrComment'");
    target.orderInfoAddrArrow = (ImageView) finder.findRequiredView(source, R.id.order_info_addr_arrow, "field 'orderInfoAddrArrow'");
  }

  public static void reset(HOrderInfoAddress target) {
    target.orderInfoAddrIcon = null;
    target.orderInfoAddr = null;
    target.orderInfoAddrInfo = null;
    target.orderInfoAddrComment = null;
    target.orderInfoAddrArrow = null;
  }
}
