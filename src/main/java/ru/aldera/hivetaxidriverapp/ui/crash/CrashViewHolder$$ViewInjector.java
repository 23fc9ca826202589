/*
 * Sets up a crash row's views: it binds the container and the time, code and message text views,
 * and sends taps on the container to onContViewClick. reset clears all four fields.
 */
package ru.aldera.hivetaxidriverapp.ui.crash;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.hivetaxi.driver.kaptanist.R;

public class CrashViewHolder$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final ru.aldera.hivetaxidriverapp.ui.crash.CrashViewHolder target, Object source) {
        View view;
        // The container is both an injected field and the click target, and one lookup serves
        // both.
        view = finder.findRequiredView(source, R.id.cont_view, "field 'contView' and method 'onView'");
        target.contView = (LinearLayout) view;
        // The listener captures target, so a tap reaches the holder's current crash and position
        // at the moment of the tap.
        view.setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override
                    public void doClick(android.view.View p0) {
                        target.onContViewClick();
                    }
                });
        view = finder.findRequiredView(source, R.id.time, "field 'time'");
        target.time = (TextView) view;
        view = finder.findRequiredView(source, R.id.code, "field 'code'");
        target.code = (TextView) view;
        view = finder.findRequiredView(source, R.id.message, "field 'message'");
        target.message = (TextView) view;
    }

    /**
     * The click listener set on contView stays in place after reset.
     */
    public static void reset(ru.aldera.hivetaxidriverapp.ui.crash.CrashViewHolder target) {
        target.contView = null;
        target.time = null;
        target.code = null;
        target.message = null;
    }
}
