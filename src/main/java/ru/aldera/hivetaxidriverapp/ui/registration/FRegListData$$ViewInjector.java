/*
 * Binds the list screen's views. The ListView that shows dictionary items and the EditText used as
 * its filter are looked up by id into the fragment's fields, failing with the given description if
 * either is missing; reset nulls both.
 */
package ru.aldera.hivetaxidriverapp.ui.registration;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import butterknife.ButterKnife.Finder;

import com.hivetaxi.driver.kaptanist.R;

public class FRegListData$$ViewInjector {
  public static void inject(Finder finder, final FRegListData target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.reg_list_search, "field 'regListSearch'");
    target.regListSearch = (ListView) view;
    view = finder.findRequiredView(source, R.id.reg_edit_filter, "field 'regEditFilter'");
    target.regEditFilter = (EditText) view;
  }

  public static void reset(FRegListData target) {
    target.regListSearch = null;
    target.regEditFilter = null;
  }
}
