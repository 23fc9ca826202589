/*
 * Binds ActivityInitPin's two FrameLayout fields: inject finds the pin container and the progress
 * frame by id through the Finder, which fails if either is missing, and casts them into the
 * target; reset sets both back to null.
 */
package ru.aldera.hivetaxidriverapp.ui.registration;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

import com.hivetaxi.driver.kaptanist.R;

public class ActivityInitPin$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final ru.aldera.hivetaxidriverapp.ui.registration.ActivityInitPin target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.ap_cont_pin, "field 'contPin'");
        target.contPin = (FrameLayout)view;
        view = finder.findRequiredView(source, R.id.ap_progress_frame, "field 'progressFrame'");
        target.progressFrame = (FrameLayout)view;
    }

    public static void reset(ru.aldera.hivetaxidriverapp.ui.registration.ActivityInitPin target) {
        target.contPin = null;
        target.progressFrame = null;
    }
}
