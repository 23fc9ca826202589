/*
 * Asks the driver to confirm a route change for an order, then waits and hands over to the
 * taximeter screen. newInstance packs the order id, a case flag and a JSON address into the
 * arguments. onActivityCreated decodes them, picks one of three layouts from the order's
 * empty-last-point state and the flag, and shows the address text on two buttons. The add, replace
 * and edit clicks act only while the order is still found by id. A route edit event, or a return
 * after opening the address editor, shows progress and starts a two-tick count on the seconds
 * event, after which the taximeter fragment replaces this one.
 */
package ru.aldera.hivetaxidriverapp.ui.order;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.hivetaxi.driver.kaptanist.R;
import com.squareup.otto.Subscribe;

import ru.aldera.hivetaxidriverapp.AppServices;
import ru.aldera.hivetaxidriverapp.bus.BusOrderEditRoute;
import ru.aldera.hivetaxidriverapp.bus.BusUPDSeconds;
import ru.aldera.hivetaxidriverapp.model.RideOrder;
import ru.aldera.hivetaxidriverapp.network.models.WS_Address;
import ru.aldera.hivetaxidriverapp.ui.BaseArgsFragment;
import ru.aldera.hivetaxidriverapp.ui.order.addaddress.AddAddrActivity;
import ru.aldera.hivetaxidriverapp.ui.views.ToolbarV1;

public class FValidateOrderComplect extends BaseArgsFragment
{
	private long		orderId;
	private boolean		case1Flag;
	private WS_Address	wsAddress;
	/**
	 * Set when the address editor is launched and kept in the saved state, so a recreated fragment
	 * resumes showing progress and waiting.
	 */
	private boolean		addAddrReturned	= false;
	@InjectView(R.id.order_work_toolbar) ToolbarV1  toolbar;
	@InjectView(R.id.button_add_address) LinearLayout buttonAddAddress;
	@InjectView(R.id.cont_button_one) LinearLayout contButtonOne;
	@InjectView(R.id.cont_case2_order1) LinearLayout buttonCase2AddresscontOrder1;
	@InjectView(R.id.ic_button_add_address) ImageView icAddAddress;
	@InjectView(R.id.validate_order_info) TextView validateOrderInfo;
	@InjectView(R.id.button_validate_order_prev0) TextView buttonValidateOrderPrev0;
	@InjectView(R.id.button_validate_order0) TextView buttonValidateOrder0;
	@InjectView(R.id.button_validate_order1) TextView buttonValidateOrder1;
	@InjectView(R.id.edit_adress_order) TextView editAdressOrder;
	/**
	 * A second binding of the same view as a plain View, sharing the TextView's click handler.
	 */
	@InjectView(R.id.edit_adress_order)View buttonEditAdressOrder;
	@InjectView(R.id.private_progress) 	FrameLayout privateProgress;
	
	public static BaseArgsFragment newInstance(long orderId, boolean case1, String wsStringaddress)
	{
		return new FValidateOrderComplect().withLong("orderId", orderId)
										   .withBoolean("case1", case1)
										   .withString("wsStringaddress", wsStringaddress)
										   .withViewId(R.layout.f_validate_order_complect);
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState)
	{
		super.onActivityCreated(savedInstanceState);
		
		// The saved flag is read first, so the progress decision at the end of this method uses
		// the value from before recreation.
		if(savedInstanceState != null)
		{
			addAddrReturned = savedInstanceState.getBoolean("isAddAddrActivity", false);
		}
		Log.d("hhjjhjk", "isAddAddrActivity=" + addAddrReturned);
		
		if(getArguments() != null)
		{
			orderId = getArguments().getLong("orderId");
			case1Flag = getArguments().getBoolean("case1");
			String _wsAddress = getArguments().getString("wsStringaddress");
			// The address arrives as a JSON string and is decoded with Gson into a WS_Address.
			wsAddress = new Gson().fromJson(_wsAddress, WS_Address.class);
		}
		
		final RideOrder order = AppServices.getDriverData().orderList.findById(orderId);
		if(order != null)
		{		
			// An empty last point selects case 2 whatever case1Flag says, and it alone hides the
			// add button, leaving only replace.
			if(order.hasEmptyLastPoint())        //Случай 2 без точек
			{	
				contButtonOne.setPadding(0, 0, 0, 0);
				validateOrderInfo.setText(R.string.validate_order_info_case2);
				buttonAddAddress.setVisibility(View.GONE);
				buttonCase2AddresscontOrder1.setVisibility(View.VISIBLE);
				icAddAddress.setVisibility(View.VISIBLE);						
			}
			else
			{
				if(case1Flag)        // Случай 1
				{   
					buttonCase2AddresscontOrder1.setVisibility(View.GONE);
					icAddAddress.setVisibility(View.GONE);
					validateOrderInfo.setText(R.string.validate_order_info_case1);
					buttonValidateOrderPrev0.setText(R.string.b_v_order_pr0);
				}
				else                // Случай 2 с точками
				{
					contButtonOne.setPadding(0, 0, 0, 0);
					buttonCase2AddresscontOrder1.setVisibility(View.VISIBLE);
					icAddAddress.setVisibility(View.VISIBLE);		
					validateOrderInfo.setText(R.string.validate_order_info_case2);
					buttonValidateOrderPrev0.setText(R.string.b_v_order_case2_pr0);				
				}
			}
			// Both buttons show the same searched address text, whichever case was chosen.
			buttonValidateOrder0.setText(wsAddress.getStringAdressSearsh());
			buttonValidateOrder1.setText(wsAddress.getStringAdressSearsh());
			
			setToolbar(toolbar, true, getString(R.string.owf_header));
			
			// Coming back after the address editor was opened goes straight to the progress wait.
			if(addAddrReturned)
			{
				showProgress();
			}
			
		}
	}	
	
	
	
	@Override
	public void onDestroyView()
	{
		super.onDestroyView();
	}
	
	@OnClick(R.id.button_add_address)
	public void onAdd()
	{
		RideOrder order = AppServices.getDriverData().orderList.findById(orderId);
		if(order != null)
		{
			// Passing true here versus false in onRepl is the only difference between the add and
			// replace actions.
			order.editRoute(wsAddress, orderId, true);	
		}
	}
	
	@OnClick(R.id.cont_case2_order1)
	public void onRepl()
	{
		RideOrder order = AppServices.getDriverData().orderList.findById(orderId);
		if(order != null)
		{
			order.editRoute(wsAddress, orderId, false);	
		}
	}
	
	@Override
	public void onSaveInstanceState(Bundle outState)
	{
		super.onSaveInstanceState(outState);
		outState.putBoolean("isAddAddrActivity", addAddrReturned);
	}
	
	@OnClick(R.id.edit_adress_order)
	public void onEditAdressOrder()
	{
		RideOrder order = AppServices.getDriverData().orderList.findById(orderId);
		if(order != null)
		{
			addAddrReturned = true;
			// The flag is set before the editor starts, so onSaveInstanceState records it if the
			// fragment is recreated while the editor is open.
			AddAddrActivity.start(getWorkActivity(), orderId);
		}
		
	}
	
	@Subscribe
	public void onBusOrderEditRoute(BusOrderEditRoute event)
	{
		showProgress();		
	}
	
	private void showProgress()
	{
		privateProgress.setVisibility(View.VISIBLE);
		startWaiting();
	}
	
	private boolean waitingForTaximeter = false;
	private int secondsCount = 0;
	
	/**
	 * Counts ticks only while waiting. On the second tick after startWaiting (ticks 1, then 2), it
	 * stops waiting, swaps in the taximeter with the finish flag set, and resets the count.
	 */
	@Subscribe
	public void onBusUPDSeconds(BusUPDSeconds event)
	{
		if(waitingForTaximeter)
		{
			secondsCount++;
			if(secondsCount == 2)
			{
				waitingForTaximeter = false;
				getWorkActivity().replaceInfoFragment(FTaximeter.newInstanceWithFinish(orderId, true));
				secondsCount = 0;
			}
		}
	}
	
	private void startWaiting()
	{
		waitingForTaximeter = true;
		// Resetting the count means a repeated edit event restarts the full two-tick wait instead
		// of shortening it.
		secondsCount = 0; 
	}

	/**
	 * Back always shows progress, replaces this screen with the plain taximeter fragment, and
	 * reports the press as handled, so the default back action does not run.
	 */
	@Override
	public boolean isBackHandled()
	{
		getWorkActivity().showProgress();		
		getWorkActivity().replaceInfoFragment(FTaximeter.newInstance(orderId));			
		return true;
	}
	
}
