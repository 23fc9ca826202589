/*
 * Binds a HOrderStat's icon, text and time views from a source by id, and clears them again in
 * reset. inject must run before those fields are read.
 */
package ru.aldera.hivetaxidriverapp.ui.order;

import butterknife.ButterKnife.Finder;

import com.hivetaxi.driver.kaptanist.R;

public class HOrderStat$$ViewInjector {
    /**
     * Each lookup goes through findRequiredView, which fails with the quoted field name when the
     * id is absent from source.
     */
    public static void inject(Finder finder, final ru.aldera.hivetaxidriverapp.ui.order.HOrderStat target, Object source) {
        target.orderStatIcon = (android.widget.ImageView) finder.findRequiredView(source, R.id.order_stat_icon, "field 'orderStatIcon'");
        target.orderStatText = (android.widget.TextView) finder.findRequiredView(source, R.id.order_stat_text, "field 'orderStatText'");
        target.orderStatTime = (android.widget.TextView) finder.findRequiredView(source, R.id.order_stat_time, "field 'orderStatTime'");
    }

    /**
     * After reset the fields stay null until the next inject, so the holder no longer keeps the
     * views alive.
     */
    public static void reset(ru.aldera.hivetaxidriverapp.ui.order.HOrderStat target) {
        target.orderStatIcon = null;
        target.orderStatText = null;
        target.orderStatTime = null;
    }
}
