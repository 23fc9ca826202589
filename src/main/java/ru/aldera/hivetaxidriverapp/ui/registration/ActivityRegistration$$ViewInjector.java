/*
 * Binds the registration activity's views once its layout is set. It looks up the progress overlay
 * and the title by id into the activity's fields, and attaches a RegBackClickListener built around
 * the activity to the toolbar back button. reset clears the two stored fields again.
 */
package ru.aldera.hivetaxidriverapp.ui.registration;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;

import com.hivetaxi.driver.kaptanist.R;

public class ActivityRegistration$$ViewInjector {
  public static void inject(Finder finder, final ActivityRegistration target, Object source) {
    View view;
    // findRequiredView fails with this description in its message if the id is absent from the
    // layout, so every id looked up here must exist there.
    view = finder.findRequiredView(source, R.id.reg_progressbar, "field 'vProgressBar'");
    target.vProgressBar = (FrameLayout) view;
    view = finder.findRequiredView(source, R.id.reg_title, "field 'vTitle'");
    target.vTitle = (TextView) view;
    view = finder.findRequiredView(source, R.id.reg_toolbar_back, "method 'onBackPressed'");
    view.setOnClickListener(
      new RegBackClickListener(target));
  }

  public static void reset(ActivityRegistration target) {
    target.vProgressBar = null;
    target.vTitle = null;
  }
}
