/*
 * Sets up the crash list fragment's views: it binds the RecyclerView and sends taps on the
 * home_left view to onHamburgerClick.
 */
package ru.aldera.hivetaxidriverapp.ui.crash;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.hivetaxi.driver.kaptanist.R;

public class FCrashList$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final ru.aldera.hivetaxidriverapp.ui.crash.FCrashList target, Object source) {
        View view;
        // The list view must be in the layout; otherwise injection throws.
        view = finder.findRequiredView(source, R.id.crash_list_dev, "field 'crashListDev'");
        target.crashListDev = (RecyclerView) view;
        // This view is found only to attach its click listener and is not kept in a field.
        view = finder.findRequiredView(source, R.id.home_left, "method 'homeLeft'");
        view.setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override
                    public void doClick(android.view.View p0) {
                        target.onHamburgerClick();
                    }
                });
    }

    /**
     * Only the list field is cleared, and the home_left listener stays on its view.
     */
    public static void reset(ru.aldera.hivetaxidriverapp.ui.crash.FCrashList target) {
        target.crashListDev = null;
    }
}
