/*
 * Shows the route points of one ride order as a list of address rows, and redraws the list
 * whenever an order update on the event bus names this order. newInstance stores the order id in
 * the arguments and onCreate reads it back. onCreateView inflates and binds the views.
 * onActivityCreated fills the list and then registers on the bus, and onDestroyView unregisters
 * and then unbinds. Each load looks the order up by id in the shared driver data, so it renders
 * the currently stored order.
 */
package ru.aldera.hivetaxidriverapp.ui.order;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.hivetaxi.driver.kaptanist.R;
import com.squareup.otto.Subscribe;

import java.lang.reflect.Field;
import java.util.List;

import ru.aldera.hivetaxidriverapp.App;
import ru.aldera.hivetaxidriverapp.AppServices;
import ru.aldera.hivetaxidriverapp.bus.BusUpdateOrders;
import ru.aldera.hivetaxidriverapp.model.OrderAddress;
import ru.aldera.hivetaxidriverapp.model.RideOrder;
import ru.aldera.hivetaxidriverapp.ui.BaseToolbarFragment;
import ru.aldera.hivetaxidriverapp.ui.orderinfo.HOrderInfoAddress2;

public class FTaximetrOrderDetalies extends BaseToolbarFragment
{

	@InjectView(R.id.order_info_address_list) LinearLayout orderInfoAddressList;
	@InjectView(R.id.order_layout_info_comment) LinearLayout orderLayoutInfoComment;
	@InjectView(R.id.order_layout_info_comment_divider) View divider;

	/**
	 * Stays 0 when the fragment was created without arguments.
	 */
	private long		orderId;

	public static FTaximetrOrderDetalies newInstance(long orderId)
	{
		final FTaximetrOrderDetalies fragment = new FTaximetrOrderDetalies();
		final Bundle args = new Bundle();
		args.putLong("id", orderId);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		if(getArguments() != null)
		{
			orderId = getArguments().getLong("id");
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View view = inflater.inflate(R.layout.f_taximetr_order_detalies, container, false);
		ButterKnife.inject(this, view);
		
		return view;
	}

	@Override
	public void onDetach()
	{
		super.onDetach();
		try
		{
			// On detach, reflection clears the support library's private child fragment manager
			// field. If the field is missing or not accessible, the checked exception is rethrown
			// unchecked.
			final Field childFragmentManager = Fragment.class.getDeclaredField("mChildFragmentManager");
			childFragmentManager.setAccessible(true);
			childFragmentManager.set(this, null);

		}
		catch(NoSuchFieldException e)
		{
			throw new RuntimeException(e);
		}
		catch(IllegalAccessException e)
		{
			throw new RuntimeException(e);
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState)
	{
		super.onActivityCreated(savedInstanceState);
		// The list is filled before registering, so the views are already bound and drawn when a
		// bus update arrives.
		loadAddresses();

		// начало отслеживания событий
		App.instance.getBus().register(this);
	}

	@Override
	public void onDestroyView()
	{
		// конец отслеживания событий
		App.instance.getBus().unregister(this);
		super.onDestroyView();

		ButterKnife.reset(this);
	}

	@Subscribe
	public void onBusUpdateOrder(BusUpdateOrders msg)
	{
		// A changed route (a point added here or by the dispatcher) is shown again.
		if(msg.ids.contains(orderId))
			loadAddresses();
	}

	private void loadAddresses()
	{
		// If the order is not found, the list is left as it was and nothing is cleared.
		RideOrder order = AppServices.getDriverData().orderList.findById(orderId);
		if(order != null)
		{
			List<OrderAddress> items = order.getPoints();			
			
			// Clearing first makes repeated loads from bus updates replace the rows instead of
			// appending duplicates.
			orderInfoAddressList.removeAllViews();
			
			for(int i = 0; i < items.size(); i++)
			{
				OrderAddress addr = items.get(i);
				//Если первый адрес и название тарифа не пустое - выводим название тарифа
				if(i == 0 && ((order.tariffName != null) && (order.tariffName.length() != 0)))
					addr.text = order.tariffName;		
				// The last flag needs i != 0, so a lone point is never marked last. Only index 0
				// is marked first. For example, three points give (last false, first true),
				// (false, false), (true, false).
				HOrderInfoAddress2 view = new HOrderInfoAddress2(orderInfoAddressList, addr, order.extras, (i != 0 && i == items.size() -1), (i == 0));
				orderInfoAddressList.addView(view.view);
			}	
			// A one-point route gets an extra trailing row with a null address and the last flag
			// set, so the list still ends with a destination row.
			if(items.size() == 1){
				HOrderInfoAddress2 view = new HOrderInfoAddress2(orderInfoAddressList, null, order.extras, true, false);					
				orderInfoAddressList.addView(view.view);				
			}
			// Блок комментария не показываем
			orderLayoutInfoComment.setVisibility(View.GONE);
			divider.setVisibility(View.GONE);
		}
	}
	
}
