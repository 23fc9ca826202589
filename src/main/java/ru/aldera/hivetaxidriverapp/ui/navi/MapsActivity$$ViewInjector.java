/*
 * Binds the five views of MapsActivity by resource id through ButterKnife's Finder, and clears
 * them again in reset.
 */
package ru.aldera.hivetaxidriverapp.ui.navi;

import butterknife.ButterKnife.Finder;

import com.hivetaxi.driver.kaptanist.R;

public class MapsActivity$$ViewInjector {
  /**
   * ButterKnife.inject in onCreate calls this, after setContentView, so every id must exist in the
   * a_navi_maps layout.
   */
  public static void inject(Finder finder, final ru.aldera.hivetaxidriverapp.ui.navi.MapsActivity target, Object source) {
    target.kmStart = (android.widget.TextView) finder.findRequiredView(source, R.id.a_n_maps_km_start, "field 'kmStart'");
    target.timeStart = (android.widget.TextView) finder.findRequiredView(source, R.id.a_n_maps_time_start, "field 'timeStart'");
    target.kmRoute = (android.widget.TextView) finder.findRequiredView(source, R.id.a_n_maps_km_route, "field 'kmRoute'");
    target.timeRoute = (android.widget.TextView) finder.findRequiredView(source, R.id.a_n_maps_time_route, "field 'timeRoute'");
    target.naviProgressbar = (android.widget.FrameLayout) finder.findRequiredView(source, R.id.navi_progressbar, "field 'naviProgressbar'");
  }

  /**
   * ButterKnife.reset in onDestroy calls this to drop the references to the activity's views.
   */
  public static void reset(ru.aldera.hivetaxidriverapp.ui.navi.MapsActivity target) {
    target.kmStart = null;
    target.timeStart = null;
    target.kmRoute = null;
    target.timeRoute = null;
    target.naviProgressbar = null;
  }
}
