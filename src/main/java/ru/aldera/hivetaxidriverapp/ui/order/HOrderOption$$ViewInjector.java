/*
 * Binds the four views of an order option row, including the combined name-value text that
 * HOrderOption hides, and clears them on reset. Inject is reached from HOrderOption's constructor
 * through ButterKnife.
 */
package ru.aldera.hivetaxidriverapp.ui.order;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.hivetaxi.driver.kaptanist.R;

public class HOrderOption$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, HOrderOption target, Object source) {
    target.orderInfoOptionName = (TextView) finder.findRequiredView(source, R.id.order_info_option_name, "field 'orderInfoOptionName'");
    target.orderInfoOptionValue = (TextView) finder.findRequiredView(source, R.id.order_info_option_value, "field 'orderInfoOptionValue'");
    target.orderInfoOptionNameValue = (TextView) finder.findRequiredView(source, R.id.order_info_option_name_value, "field 'orderInfoOptionNameValue'");
    // This icon id is the same one the idle row holder binds.
    target.oioBeznalIcon = (ImageView) finder.findRequiredView(source, R.id.order_info_option_beznal_icon, "field 'oioBeznalIcon'");
  }

  public static void reset(HOrderOption target) {
    target.orderInfoOptionName = null;
    target.orderInfoOptionValue = null;
    target.orderInfoOptionNameValue = null;
    target.oioBeznalIcon = null;
  }
}
