/*
 * Binds a V3HOrderOption's name, value and icon views from a source by id with findRequiredView,
 * which fails naming the field when an id is missing. reset clears the three fields.
 */
package ru.aldera.hivetaxidriverapp.ui.order;

import butterknife.ButterKnife.Finder;

import com.hivetaxi.driver.kaptanist.R;

public class V3HOrderOption$$ViewInjector {
    public static void inject(Finder finder, final ru.aldera.hivetaxidriverapp.ui.order.V3HOrderOption target, Object source) {
        target.owfName = (android.widget.TextView) finder.findRequiredView(source, R.id.owf_name, "field 'owfName'");
        target.owfNameValue = (android.widget.TextView) finder.findRequiredView(source, R.id.owf_value, "field 'owfNameValue'");
        target.owfIcon = (android.widget.ImageView) finder.findRequiredView(source, R.id.owf_icon, "field 'owfIcon'");
    }

    public static void reset(ru.aldera.hivetaxidriverapp.ui.order.V3HOrderOption target) {
        target.owfName = null;
        target.owfNameValue = null;
        target.owfIcon = null;
    }
}
