/*
 * Holds the five views of one address row (icon, address text, extra info, comment and trailing
 * arrow), all filled by the matching view injector.
 */
package ru.aldera.hivetaxidriverapp.ui.order;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.InjectView;

import com.hivetaxi.driver.kaptanist.R;

public class HOrderInfoAddress
{
	@InjectView(R.id.order_info_addr_icon) ImageView orderInfoAddrIcon;
	@InjectView(R.id.order_info_addr) TextView orderInfoAddr;
	@InjectView(R.id.order_info_addr_info) TextView orderInfoAddrInfo;
	@InjectView(R.id.order_info_addr_comment) TextView orderInfoAddrComment;
	@InjectView(R.id.order_info_addr_arrow) ImageView orderInfoAddrArrow;
}
