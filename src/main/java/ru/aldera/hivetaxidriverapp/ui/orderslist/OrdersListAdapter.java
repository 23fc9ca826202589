/*
 * Feeds a list of RideOrder items to a list view, with one reusable HOrderListView holder per row.
 */
package ru.aldera.hivetaxidriverapp.ui.orderslist;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

import ru.aldera.hivetaxidriverapp.model.RideOrder;

public class OrdersListAdapter extends BaseAdapter {
	private List<RideOrder> orders = new ArrayList<>();

	OrdersListAdapter() {
		super();
	}

	/**
	 * Keeps the given list and redraws the rows. The list must not be null, since getCount calls
	 * size on it.
	 */
	public void setOrders(List<RideOrder> orders) {
		this.orders = orders;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
        return orders.size();
	}

	@Override
	public Object getItem(int i) {
        return orders.get(i);
	}

	@Override
	public long getItemId(int i) {
		// Every row reports the same id, 0.
		return 0;
	}

	@Override
	public View getView(int i, View view, ViewGroup viewGroup) {
		HOrderListView holder;

		// A recycled row carries its holder as its tag and is rebound in place. A new row gets a
		// fresh holder, which is stored as the tag of its view.
		if (view != null) {
			holder = (HOrderListView) view.getTag();
		} else {
			holder = new HOrderListView(this, viewGroup);
            view = holder.rowView;
			view.setTag(holder);
		}

		holder.bindOrder((RideOrder) getItem(i));

		return view;
	}
}
