/*
 * Sets up the crash box activity's views: it binds the code and message text views and sends taps
 * on the order_cancel_back view to onCloseClick.
 */
package ru.aldera.hivetaxidriverapp.ui.crash;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.hivetaxi.driver.kaptanist.R;

public class ACrashBox$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final ACrashBox target, Object source) {
        View view;
        // findRequiredView throws if the layout lacks the id, so a layout without these views
        // fails in ACrashBox.onCreate at inject time.
        view = finder.findRequiredView(source, R.id.code, "field 'code'");
        target.code = (TextView) view;
        view = finder.findRequiredView(source, R.id.message, "field 'message'");
        target.message = (TextView) view;
        view = finder.findRequiredView(source, R.id.order_cancel_back, "method 'onOrderCancelBackClicked'");
        // The debouncing listener drops a repeat tap that comes in the same frame, so a double tap
        // calls finish once.
        view.setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override
                    public void doClick(android.view.View p0) {
                        target.onCloseClick();
                    }
                });
    }

    /**
     * Only the two text fields are cleared, and the click listener stays on its view.
     */
    public static void reset(ACrashBox target) {
        target.code = null;
        target.message = null;
    }
}
