/*
 * Binds the option name, option value and icon of an idle row holder from an inflated view, and
 * nulls them on reset. A missing id stops the binding with an error that names the field.
 */
package ru.aldera.hivetaxidriverapp.ui.order;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.hivetaxi.driver.kaptanist.R;

public class HOrderIdle$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, HOrderIdle target, Object source) {
    target.orderInfoOptionName = (TextView) finder.findRequiredView(source, R.id.order_info_option_name, "field 'orderInfoOptionName'");
    target.orderInfoOptionValue = (TextView) finder.findRequiredView(source, R.id.order_info_option_value, "field 'orderInfoOptionValue'");
    target.oioBeznalIcon = (ImageView) finder.findRequiredView(source, R.id.order_info_option_beznal_icon, "field 'oioBeznalIcon'");
  }

  public static void reset(HOrderIdle target) {
    target.orderInfoOptionName = null;
    target.orderInfoOptionValue = null;
    target.oioBeznalIcon = null;
  }
}
