/*
 * Holds the icon, text and time views of one order status row, which its ViewInjector fills by
 * matching ids.
 */
package ru.aldera.hivetaxidriverapp.ui.order;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.InjectView;

import com.hivetaxi.driver.kaptanist.R;

public class HOrderStat {
    @InjectView(R.id.order_stat_icon)
    ImageView orderStatIcon;
    @InjectView(R.id.order_stat_text)
    TextView orderStatText;
    @InjectView(R.id.order_stat_time)
    TextView orderStatTime;
}
