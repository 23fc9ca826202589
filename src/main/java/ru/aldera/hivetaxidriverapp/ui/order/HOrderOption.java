/*
 * Builds one order option row from an OrderExtra. The constructor inflates the option layout
 * against the given parent without attaching it, binds the views, and fills in the name and the
 * money value. The caller adds the public view to a container itself.
 */
package ru.aldera.hivetaxidriverapp.ui.order;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.hivetaxi.driver.kaptanist.R;

import ru.aldera.hivetaxidriverapp.model.OrderExtra;
import ru.aldera.hivetaxidriverapp.util.TextFormatter;

public class HOrderOption
{
	public View									view;

	@InjectView(R.id.order_info_option_name) TextView		orderInfoOptionName;
	@InjectView(R.id.order_info_option_value) TextView		orderInfoOptionValue;

	@InjectView(R.id.order_info_option_name_value) TextView	orderInfoOptionNameValue;

	@InjectView(R.id.order_info_option_beznal_icon) ImageView	oioBeznalIcon;

	public HOrderOption(ViewGroup root, OrderExtra orderExtra, boolean beznal, final String amount)
	{
		view = LayoutInflater.from(root.getContext()).inflate(R.layout.i_order_option, root, false);
		ButterKnife.inject(this, view);
		orderInfoOptionName.setText(orderExtra.name);
		
		// The extra's amount is rounded to cents and then styled as money with an empty prefix.
		orderInfoOptionValue.setText(TextFormatter.buildStyledMoney(view.getContext(),"", TextFormatter.roundToCents(orderExtra.amount)) );
		// The combined name-value text is always hidden, and the icon shows only when beznal is
		// true.
		orderInfoOptionNameValue.setVisibility(View.GONE);
		oioBeznalIcon.setVisibility(beznal ? View.VISIBLE : View.GONE);
	}
}
