/*
 * Binds and clears the three HOrderInfoAddress2 view fields: inject looks each one up by id in
 * source and fails if any is missing, and reset sets them back to null.
 */
package ru.aldera.hivetaxidriverapp.ui.orderinfo;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.hivetaxi.driver.kaptanist.R;

public class HOrderInfoAddress2$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, HOrderInfoAddress2 target, Object source) {
        // The quoted field name is the label used in the failure message when the view is missing.
        target.orderInfoAddrIcon = (ImageView) finder.findRequiredView(source, R.id.order_info_addr_icon, "field 'orderInfoAddrIcon'");
        target.ioAddrTitle = (TextView) finder.findRequiredView(source, R.id.io_addr_title, "field 'ioAddrTitle'");
        target.ioAddrSubtitle = (TextView) finder.findRequiredView(source, R.id.io_addr_subtitle, "field 'ioAddrSubtitle'");
    }

    public static void reset(HOrderInfoAddress2 target) {
        target.orderInfoAddrIcon = null;
        target.ioAddrTitle = null;
        target.ioAddrSubtitle = null;
    }
}
