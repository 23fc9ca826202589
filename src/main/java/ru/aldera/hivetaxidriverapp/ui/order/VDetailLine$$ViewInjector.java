/*
 * Binds VDetailLine's header, detail and cost text views from a source by id, and reset nulls
 * them. A missing id makes findRequiredView fail at inject with the quoted field name.
 */
package ru.aldera.hivetaxidriverapp.ui.order;

import butterknife.ButterKnife.Finder;

import com.hivetaxi.driver.kaptanist.R;

public class VDetailLine$$ViewInjector {
    public static void inject(Finder finder, final ru.aldera.hivetaxidriverapp.ui.order.VDetailLine target, Object source) {
        target.detailLineHeader = (android.widget.TextView) finder.findRequiredView(source, R.id.detail_line_header, "field 'detailLineHeader'");
        target.detailLineDetail = (android.widget.TextView) finder.findRequiredView(source, R.id.detail_line_detail, "field 'detailLineDetail'");
        target.detailLineCost = (android.widget.TextView) finder.findRequiredView(source, R.id.detail_line_cost, "field 'detailLineCost'");
    }

    public static void reset(ru.aldera.hivetaxidriverapp.ui.order.VDetailLine target) {
        target.detailLineHeader = null;
        target.detailLineDetail = null;
        target.detailLineCost = null;
    }
}
