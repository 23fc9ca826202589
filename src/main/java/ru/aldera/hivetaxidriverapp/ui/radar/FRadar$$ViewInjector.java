/*
 * Binds FRadar's views from a layout source. inject stores the list container on the fragment and
 * attaches click listeners, each holding the fragment, to the add and back views. reset clears the
 * stored container reference.
 */
package ru.aldera.hivetaxidriverapp.ui.radar;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.hivetaxi.driver.kaptanist.R;

public class FRadar$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final ru.aldera.hivetaxidriverapp.ui.radar.FRadar target, Object source) {
        View view;
        // Each cast assumes the widget type at that id. findRequiredView fails, rather than
        // returning null, when the id is missing; the description string names the binding in that
        // failure.
        view = finder.findRequiredView(source, R.id.radar_contener_list, "field 'radarContenerList'");
        target.radarContenerList = (LinearLayout)view;
        view = finder.findRequiredView(source, R.id.radar_add, "method 'openEditor'");
        view.setOnClickListener(new OpenEditorListener(target));
        view = finder.findRequiredView(source, R.id.idit_image_back, "method 'onBack'");
        view.setOnClickListener(new BackClickListener(target));
    }

    public static void reset(ru.aldera.hivetaxidriverapp.ui.radar.FRadar target) {
        target.radarContenerList = null;
    }
}
