/*
 * Binds the four views of FMapsOrNaviOrders by resource id through ButterKnife's Finder, and
 * clears them again in reset.
 */
package ru.aldera.hivetaxidriverapp.ui.navi;

import butterknife.ButterKnife.Finder;

import com.hivetaxi.driver.kaptanist.R;

public class FMapsOrNaviOrders$$ViewInjector {
  /**
   * ButterKnife.inject in onCreateView calls this; findRequiredView fails when a view is absent,
   * and the last argument names the field in that error.
   */
  public static void inject(Finder finder, final ru.aldera.hivetaxidriverapp.ui.navi.FMapsOrNaviOrders target, Object source) {
    target.distanceValue = (android.widget.TextView) finder.findRequiredView(source, R.id.distance_value, "field 'distanceValue'");
    target.durationValue = (android.widget.TextView) finder.findRequiredView(source, R.id.duration_value, "field 'durationValue'");
    target.adrCont = (android.widget.LinearLayout) finder.findRequiredView(source, R.id.adr_cont, "field 'adrCont'");
    target.naviProgressbar = (android.widget.FrameLayout) finder.findRequiredView(source, R.id.navi_progressbar, "field 'naviProgressbar'");
  }

  /**
   * ButterKnife.reset in onDestroyView calls this, so the fragment keeps no references to views
   * that have been destroyed.
   */
  public static void reset(ru.aldera.hivetaxidriverapp.ui.navi.FMapsOrNaviOrders target) {
    target.distanceValue = null;
    target.durationValue = null;
    target.adrCont = null;
    target.naviProgressbar = null;
  }
}
