/*
 * Holds the name and value text views and the icon view of one idle row, set by its view injector.
 */
package ru.aldera.hivetaxidriverapp.ui.order;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.InjectView;

import com.hivetaxi.driver.kaptanist.R;

public class HOrderIdle
{
	@InjectView(R.id.order_info_option_name) TextView orderInfoOptionName;
	@InjectView(R.id.order_info_option_value) TextView orderInfoOptionValue;
	@InjectView(R.id.order_info_option_beznal_icon) ImageView oioBeznalIcon;
}
