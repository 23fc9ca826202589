/*
 * Binds the five text views of the geo zone row holder to its fields by id and clears them on
 * reset. Inject must run on an inflated row before the fields are read, and each lookup fails with
 * the field name if its id is missing.
 */
package ru.aldera.hivetaxidriverapp.ui.order;

import android.widget.TextView;

import butterknife.ButterKnife;

import com.hivetaxi.driver.kaptanist.R;

public class HOrderGeoZone$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, HOrderGeoZone target, Object source) {
    target.gzhText = (TextView) finder.findRequiredView(source, R.id.gzh_text, "field 'gzhText'");
    target.gzhDistName = (TextView) finder.findRequiredView(source, R.id.gzh_dist_name, "field 'gzhDistName'");
    target.gzhDistValue = (TextView) finder.findRequiredView(source, R.id.gzh_dist_value, "field 'gzhDistValue'");
    target.gzhTimeName = (TextView) finder.findRequiredView(source, R.id.gzh_time_name, "field 'gzhTimeName'");
    target.gzhTimeValue = (TextView) finder.findRequiredView(source, R.id.gzh_time_value, "field 'gzhTimeValue'");
  }

  public static void reset(HOrderGeoZone target) {
    target.gzhText = null;
    target.gzhDistName = null;
    target.gzhDistValue = null;
    target.gzhTimeName = null;
    target.gzhTimeValue = null;
  }
}
