/*
 * Binds ActivityWork's drawer layout, progress frame and menu container to the views found by id
 * in source, and reset sets those fields back to null. inject needs the layout to be set already,
 * because every lookup is required.
 */
package ru.aldera.hivetaxidriverapp.ui;

import android.support.v4.widget.DrawerLayout;
import android.view.View;

import butterknife.ButterKnife;

import com.hivetaxi.driver.kaptanist.R;

public class ActivityWork$$ViewInjector {
  /**
   * Each string names the target field in the error that is raised when its id is missing from
   * source.
   */
  public static void inject(ButterKnife.Finder finder, final ru.aldera.hivetaxidriverapp.ui.ActivityWork target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.work_drawer_layout, "field 'workDrawerLayout'");
    target.workDrawerLayout = (DrawerLayout) view;
    view = finder.findRequiredView(source, R.id.work_progress_frame, "field 'progressFrame'");
    target.progressFrame = view;
    view = finder.findRequiredView(source, R.id.work_menu_fragment_container, "field 'workMenuFragmentContainer'");
    target.workMenuFragmentContainer = view;
  }

  public static void reset(ru.aldera.hivetaxidriverapp.ui.ActivityWork target) {
    target.workDrawerLayout = null;
    target.progressFrame = null;
    target.workMenuFragmentContainer = null;
  }
}
