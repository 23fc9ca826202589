/*
 * Holds the five text views of a geo zone row: a text, plus a name and a value for both distance
 * and time, all filled by its view injector.
 */
package ru.aldera.hivetaxidriverapp.ui.order;

import android.widget.TextView;

import butterknife.InjectView;

import com.hivetaxi.driver.kaptanist.R;

public class HOrderGeoZone
{
	@InjectView(R.id.gzh_text) TextView gzhText;
	@InjectView(R.id.gzh_dist_name) TextView gzhDistName;
	@InjectView(R.id.gzh_dist_value) TextView gzhDistValue;
	@InjectView(R.id.gzh_time_name) TextView gzhTimeName;
	@InjectView(R.id.gzh_time_value) TextView gzhTimeValue;
}
