/*
 * One page of the work menu pager, whose role is set by the "pos" argument. Page 0 keeps the order
 * and push counters and the Options and Plan buttons in step with the driver data in AppServices,
 * updating them from @Subscribe bus handlers and on resume. Page 1 requests the account balance
 * when created. On every page, each menu item found in the layout gets a MenuTouchListener. That
 * listener calls onMenuItemClicked on release, which hides the work menu and routes to a
 * WorkActivity screen.
 */
package ru.aldera.hivetaxidriverapp.ui.menu;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.hivetaxi.driver.kaptanist.R;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;

import ru.aldera.hivetaxidriverapp.App;
import ru.aldera.hivetaxidriverapp.AppServices;
import ru.aldera.hivetaxidriverapp.bus.BusClearDownMenu;
import ru.aldera.hivetaxidriverapp.bus.BusDriverInfoChanged;
import ru.aldera.hivetaxidriverapp.bus.BusDriverPlansActivated;
import ru.aldera.hivetaxidriverapp.bus.BusDriverPlansDeactivated;
import ru.aldera.hivetaxidriverapp.bus.BusDriverPlansGetActive;
import ru.aldera.hivetaxidriverapp.bus.BusOrdersListChanged;
import ru.aldera.hivetaxidriverapp.bus.BusShiftStatusChanged;
import ru.aldera.hivetaxidriverapp.bus.BusUpdButtonPlan;
import ru.aldera.hivetaxidriverapp.bus.BusUpdateOptionDrawer;
import ru.aldera.hivetaxidriverapp.bus.BusUpdatePush;
import ru.aldera.hivetaxidriverapp.model.OrderStore;
import ru.aldera.hivetaxidriverapp.network.WSAccountGetBalance;
import ru.aldera.hivetaxidriverapp.network.WSDriverPlansGetActive;
import ru.aldera.hivetaxidriverapp.network.models.WS_ActivationInfo;
import ru.aldera.hivetaxidriverapp.ui.BaseArgsFragment;
import ru.aldera.hivetaxidriverapp.ui.news.ANews;

public class MenuFragment extends BaseArgsFragment
{
	public static BaseArgsFragment newInstance (int viewId, int pos)
	{
		// MenuPagerAdapter passes the page's layout id as viewId and the page index as pos; pos is
		// read back from the arguments in onActivityCreated.
		return new MenuFragment ().withInt("pos", pos).withViewId(viewId);
	}

	/**
	 * Page index; stays 0 when the fragment has no arguments, so it then behaves as page 0.
	 */
	private int pos;
	/**
	 * Looked up only on page 0 in onResume; elsewhere they stay null and both counter updaters
	 * skip.
	 */
	private TextView orderCounter, pushCounter;

	/**
	 * Set by bindMenuViews only when this page's layout contains m_options or m_plan.
	 */
	private FrameLayout optionsButton, planButton;

	/**
	 * Null until bindMenuViews runs with a view; rebuilt on each run.
	 */
	private ArrayList<View> menuViews;

	/**
	 * Each page's layout may hold only some of these ids; ids that are not found are skipped when
	 * binding.
	 */
	private final int[] menuItemIds =
	{
		R.id.m_home, R.id.m_my_orders, R.id.m_plan, R.id.m_balance,
		R.id.m_options, R.id.m_push, R.id.m_support, R.id.m_settings,
		R.id.m_help, R.id.m_crash, R.id.m_info, R.id.m_exit
	};

	@Override
	public void onActivityCreated(Bundle savedInstanceState)
	{
		super.onActivityCreated(savedInstanceState);

		// getInt falls back to 0 when the key is absent.
		if (getArguments() != null)
			pos = getArguments().getInt("pos", 0);

		if (pos == 1)
			WSAccountGetBalance.request();

		// By onActivityCreated the fragment's view exists, so getView inside bindMenuViews can
		// return it.
		bindMenuViews();
	}

	/** Get menu items, bind with listeners */
	private void bindMenuViews ()
	{
		View view = getView();
		if (view != null)
		{
			menuViews = new ArrayList<>();

			for (int menuItemId : menuItemIds)
			{
				View menuItem = view.findViewById(menuItemId);
				if (menuItem != null)
				{
					// These casts require the layout to use FrameLayout for the Options and Plan
					// items, or a ClassCastException is thrown.
					switch (menuItemId)
					{
						case R.id.m_options: optionsButton = (FrameLayout) menuItem; break;
						case R.id.m_plan   : planButton    = (FrameLayout) menuItem; break;
					}

					menuViews.add(menuItem);
					menuItem.setOnTouchListener(new MenuTouchListener(this));
				}
			}
		}
	}

	/** Hide the touch marks of all menu items */
	@SuppressWarnings("unused") @Subscribe public void onBusClearDownMenu (BusClearDownMenu event)
	{
		// The touch mark is the first child of each item's parent, as in MenuTouchListener. It
		// posts this event on each ACTION_DOWN before showing its own mark, so only the touched
		// item's mark stays visible.
		for (View menuItem : menuViews)
			((ViewGroup) menuItem.getParent()).getChildAt(0).setVisibility(View.GONE);
	}

	/**
	 * Handler for all menu items in the main menu
	 * @param view Touched menu item
	 */
	void onMenuItemClicked (View view)
	{
		// Runs for every view, including ids that match no case below.
		getWorkActivity().hideWorkMenu();

		switch (view.getId())
		{
			case R.id.m_home     : getWorkActivity().showHomeScreen(); break;
			case R.id.m_my_orders: getWorkActivity().showOrdersTabs(1); break;
			case R.id.m_plan     : getWorkActivity().showSetTariff(1); break;
			case R.id.m_balance  : getWorkActivity().showMoney(); break;
			case R.id.m_options  : getWorkActivity().showOptions(); break;
			case R.id.m_push     : getWorkActivity().showPushNewsByIndex(1); break;
			case R.id.m_support  : getWorkActivity().showSupport(); break;
			case R.id.m_settings : getWorkActivity().showSettings(); break;
			case R.id.m_help     : ANews.start(getWorkActivity()); break;
			case R.id.m_crash    : getWorkActivity().showCrashList(); break;
			case R.id.m_info     : getWorkActivity().showHiveInfo(); break;
			case R.id.m_exit     : getWorkActivity().exitApp(); break;
			default: break;
		}
	}

	@Override
	public void onDestroyView ()
	{
		super.onDestroyView();
	}

	@Override
	public void onResume()
	{
		super.onResume();

		// Counters are looked up again on each resume, so a recreated view gets fresh references.
		if (pos == 0 && getView() != null)
		{
			orderCounter = (TextView) getView().findViewById(R.id.order_counter);
			pushCounter = (TextView) getView().findViewById(R.id.push_counter);
		}

		refreshMenu();

		// On page 1 with tracking off, options are disabled; updatePlanButton on page 0 sets
		// trackingEnabled back to true.
		if (pos == 1)
		{
			if (! App.instance.trackingEnabled)
				setOptionsEnabled(false);
		}
	}

	/**
	 * Update NavMenu on option drawer update
	 */
	@SuppressWarnings("unused") @Subscribe public void onBusUpdateOptionDrawer (BusUpdateOptionDrawer event)
	{
		// Only page 0 reacts. The Plan button is refreshed at once with current data, whether or
		// not the active plan is requested.
		if (pos != 0)
			return;

		boolean shiftOn = AppServices.getDriverData().shiftStatus == 1;
		boolean planAllowed = AppServices.getDriverData().config.isAlwaysAllowed();
		WS_ActivationInfo planInfo = AppServices.getDriverData().activationInfo;

		// The active plan is requested only when the shift status is exactly 1, the config allows
		// plans and no activation info is cached yet.
		if (shiftOn && planAllowed && planInfo == null)
			WSDriverPlansGetActive.request();

		updatePlanButton();
	}

	/**
	 * Update NavMenu's PushCounter
	 */
	@SuppressWarnings("unused") @Subscribe public void onBusUpdatePush (BusUpdatePush event)
	{
		if (pos == 0)
			updatePushCounter();
	}

	/**
	 * Helper method to check whether the order store has a running order
	 * @return <b>true</b> if there is one, <b>false</b> otherwise
	 */
	private boolean hasOrderInProgress ()
	{
		OrderStore store = AppServices.getDriverData().orderList;
		// A null store counts as having no running order.
		return store != null && store.hasRunning();
	}

	/**
	 * Update amount of available pushes
	 */
	@SuppressLint ("DefaultLocale")
	private void updatePushCounter ()
	{
		// While an order is running the push counter is left as it was.
		if (pos == 0 && pushCounter != null && ! hasOrderInProgress())
		{
			// Locks on the shared tracking database object, so the count does not overlap other
			// code that synchronizes on it.
			synchronized (App.instance.getTrackingDatabase())
			{
				int count = App.instance.getTrackingDatabase().countActivePush();
				// A count of 0 hides the badge; for example, 3 shows it with text "3".
				if (count == 0)
					pushCounter.setVisibility(View.GONE);
				else
				{
					pushCounter.setVisibility(View.VISIBLE);
					pushCounter.setText(String.format("%d", count));
				}
			}
		}
	}

	/**
	 * Update NavMenu after OrdersList was changed
	 */
	@SuppressWarnings("unused") @Subscribe public void onBusOrdersListChanged (BusOrdersListChanged event)
	{
		if (pos == 0)
			updateOrderCounter();
	}

	/**
	 * Update amount of available orders
	 */
	@SuppressLint ("DefaultLocale") private void updateOrderCounter ()
	{
		if (pos == 0 && orderCounter != null)
		{
			int count = AppServices.getDriverData().orderList.getAllOrders().size();

			// The text is set even when the badge is hidden, so it always holds the latest count.
			orderCounter.setVisibility(count == 0 ? View.GONE : View.VISIBLE);
			orderCounter.setText(String.format("%d", count));
		}
	}

	/**
	 * Update NavMenu after shift status was changed
	 */
	@SuppressWarnings("unused") @Subscribe public void onBusShiftStatusChanged (BusShiftStatusChanged event)
	{
		refreshMenu();
	}

	/**
	 * Update NavMenu after info about driver was changed
	 */
	@SuppressWarnings("unused") @Subscribe public void onBusDriverInfoChanged (BusDriverInfoChanged event)
	{
		refreshMenu();
	}

	/**
	 * Update NavMenu's widgets (counters and buttons)
	 */
	private void refreshMenu ()
	{
		// Options count as on for any positive shiftStatus, while updatePlanButton needs exactly
		// 1.
		setOptionsEnabled(AppServices.getDriverData().shiftStatus > 0);
		updatePlanButton();
		updateOrderCounter();
	}

	/**
	 * Enable/disable button "Options" and update button "Plan" in NavMenu
	 * @param enabled If <b>true</b> - to enable "Options" button, <b>false</b> - to disable
	 */
	private void setOptionsEnabled (boolean enabled)
	{
		if (pos == 0 && optionsButton != null)
		{
			// Stays disabled when the activity reports no car options, even if enabled is true.
			optionsButton.setEnabled(enabled && getWorkActivity().hasCarOptions());
			updatePlanButton();
		}
	}

	/**
	 * Update NavMenu's Plan button after active plan was got
	 */
	@SuppressWarnings ("unused") @Subscribe public void onBusDriverPlansActivate (BusDriverPlansGetActive event)
	{
		if (pos != 0)
			return;

		// The received info, which may be null, is cached before the checks below read it.
		AppServices.getDriverData().activationInfo = event.ws_activationInfo;

		// With info present, the menu is refreshed. With info null and canActivate false, the
		// tariff screen opens with 0 unless the shift status is -1, in which case the menu is
		// refreshed. With info null and canActivate true, nothing happens.
		if (! AppServices.getDriverData().orderList.canActivate(AppServices.getDriverData().activationInfo)
				|| event.ws_activationInfo != null)
		{
			if (AppServices.getDriverData().activationInfo == null
					&& AppServices.getDriverData().shiftStatus != -1)
			{
				getWorkActivity().showSetTariff(0);
				getWorkActivity().hideWorkMenu();
			}
			else
				refreshMenu();
		}
	}

	/**
	 * Update NavMenu's Plan button after plan was activated
	 */
	@SuppressWarnings ("unused") @Subscribe public void onBusDriverPlansActivated (BusDriverPlansActivated event)
	{
		// Only page 0 updates, and only if activation info is already cached.
		if (pos == 0 && AppServices.getDriverData().activationInfo != null)
			updatePlanButton();
	}

	/**
	 * Update NavMenu's Plan button after plan was deactivated
	 */
	@SuppressWarnings ("unused") @Subscribe public void onBusBusDriverPlansDeactivated (BusDriverPlansDeactivated event)
	{
		if (pos != 0)
			return;

		// Cleared first, so canActivate below is called with null.
		AppServices.getDriverData().activationInfo = null;

		if (! AppServices.getDriverData().orderList.canActivate(AppServices.getDriverData().activationInfo))
			updatePlanButton();
	}

	private void updatePlanButton ()
	{
		if (pos != 0)
			return;

		WS_ActivationInfo planInfo = AppServices.getDriverData().activationInfo;
		boolean shiftOn = AppServices.getDriverData().shiftStatus == 1;
		boolean planAvailable = AppServices.getDriverData().config.isAlwaysAllowed();
		// For example, shift status 1, plans allowed and info present enable it; shift status 2
		// disables it, although Options may still be enabled.
		boolean enabled = shiftOn && planAvailable && planInfo != null;

		planButton.setEnabled(enabled);
		// BusUpdButtonPlan is posted on every call, even when the enabled state did not change.
		App.instance.getBus().post(new BusUpdButtonPlan());
		App.instance.trackingEnabled = true;
	}

}
