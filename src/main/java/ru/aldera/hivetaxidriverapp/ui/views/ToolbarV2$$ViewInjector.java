/*
 * Binds the three views of a ToolbarV2 through the ButterKnife Finder and clears them again in
 * reset. Both buttons get click listeners that wrap the target. A missing id or a view of the
 * wrong class makes inject throw before the later fields are set.
 */
package ru.aldera.hivetaxidriverapp.ui.views;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife.Finder;

import com.hivetaxi.driver.kaptanist.R;

public class ToolbarV2$$ViewInjector {
  public static void inject(Finder finder, final ru.aldera.hivetaxidriverapp.ui.views.ToolbarV2 target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.work_open_slide_menu, "field 'workOpenLMenu' and method 'openLeftMenu'");
    target.workOpenLMenu = (ImageView) view;
    view.setOnClickListener(
      new ToolbarV2LeftMenuClickListener(target));
    view = finder.findRequiredView(source, R.id.home_call, "field 'homeCall' and method 'openRightMenu'");
    target.homeCall = (ImageView) view;
    view.setOnClickListener(
      new ToolbarV2RightMenuClickListener(target));
    target.statusView = (StatusView) finder.findRequiredView(source, R.id.status_view, "field 'statusView'");
  }

  /**
   * Only the fields are cleared; the listeners set in inject remain on the views.
   */
  public static void reset(ru.aldera.hivetaxidriverapp.ui.views.ToolbarV2 target) {
    target.workOpenLMenu = null;
    target.homeCall = null;
    target.statusView = null;
  }
}
