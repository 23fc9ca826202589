/*
 * Right-hand drawer with buttons to call the client of a current order or the dispatcher, enabled
 * from driver data and a shared cooldown. updateButtons recomputes icon state and the target
 * orderId; it runs at start, after requests and whenever the bus reports order or drawer changes.
 * Requests record lastRequestTime in server time and restart a 61 s timer, so a dispatcher call or
 * a client request blocks both buttons.
 */
package ru.aldera.hivetaxidriverapp.ui.menu;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.hivetaxi.driver.kaptanist.R;
import com.squareup.otto.Subscribe;

import ru.aldera.hivetaxidriverapp.App;
import ru.aldera.hivetaxidriverapp.AppServices;
import ru.aldera.hivetaxidriverapp.bus.BusOrdersListChanged;
import ru.aldera.hivetaxidriverapp.bus.BusShowToast;
import ru.aldera.hivetaxidriverapp.bus.BusUpdateOptionDrawer;
import ru.aldera.hivetaxidriverapp.bus.BusUpdateOrderStatusResult;
import ru.aldera.hivetaxidriverapp.model.RideOrder;
import ru.aldera.hivetaxidriverapp.network.WSConnectWithClient;
import ru.aldera.hivetaxidriverapp.network.WSConnectWithDispatcher;
import ru.aldera.hivetaxidriverapp.ui.BaseToolbarFragment;

public class FOptionDrawer extends BaseToolbarFragment {
    @InjectView(R.id.option_call_client_icon)
    ImageView optionCallClientIcon;
    @InjectView(R.id.option_call_client)
    FrameLayout optionCallClient;
    @InjectView(R.id.option_call_disp_icon)
    ImageView optionCallDispIcon;
    @InjectView(R.id.option_call_disp_text)
    TextView optionCallDispText;
    @InjectView(R.id.option_call_disp)
    FrameLayout optionCallDisp;
    @InjectView(R.id.option_call_sos_icon)
    ImageView optionCallSosIcon;
    @InjectView(R.id.option_call_sos)
    FrameLayout optionCallSos;
    @InjectView(R.id.option_call_client_text)
    TextView optionCallClientText;


    /**
     * Route id of the first preorder in status 2, 3 or 4, set by updateButtons; 0 means there is
     * none or client calls are off.
     */
    private long orderId = 0;
    /**
     * Server time of the last call request in ms; with 0 the buttons unblock once server time
     * exceeds 60000.
     */
    private long lastRequestTime = 0;
    /**
     * At most one timer runs: startCooldownTimer cancels the previous one and onDestroyView the
     * last.
     */
    private CountDownTimer cooldownTimer = null;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.f_option_drawer, container, false);
        ButterKnife.inject(this, view);

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Buttons are set from current data before subscribing, so events only refresh an already
        // valid state.
        updateButtons();
        App.instance.getBus().register(this);
    }

    @Override
    public void onDestroyView() {
        // Cancelling here keeps the cooldown timer from running on after the views are gone.
        if (cooldownTimer != null) cooldownTimer.cancel();
        App.instance.getBus().unregister(this);
        super.onDestroyView();
    }


    // Обновление кнопок
    private void updateButtons() {
        // Calls stay blocked for 60 s of server time and while there is no shift (-1). For
        // example, a request at 100000 ms unblocks only once server time passes 160000.
        boolean isCdDone = App.instance.getLastServerTime() - lastRequestTime > 60000 &&
                AppServices.getDriverData().shiftStatus != -1;
        // Any non-null dispatcher mode, even an empty string, enables the button;
        // onCallDispClicked then sends a socket request instead of dialing.
        boolean hasDispatcher = (AppServices.getDriverData().config.getDispatcherCallMode() != null);
        optionCallDispIcon.setEnabled(isCdDone && hasDispatcher);
        optionCallDispText.setTextColor(isCdDone && hasDispatcher ? 0xa0ffffff : 0x40ffffff);

        // Mode 1 turns client calls off entirely; onCallClientClicked ignores clicks in that mode
        // too.
        if (AppServices.getDriverData().config.getClientCallMode() == 1) {
            optionCallClientIcon.setEnabled(false);
            optionCallClientIcon.setImageResource(R.drawable.call_client_disabled);
            optionCallClientText.setTextColor(0x40ffffff);
            orderId = 0;
        } else {
            RideOrder orderForCall = null;
            // Takes the first match in list order; null entries are skipped and later matches
            // ignored.
            for (RideOrder order : AppServices.getDriverData().orderList.getPreorders()) {
                if (order != null && (order.orderStatus == 2 || order.orderStatus == 3 || order.orderStatus == 4)) {
                    orderForCall = order;
                    break;
                }
            }

            if (orderForCall != null) {
                // With a matching order the icon still waits for the cooldown; without one it is
                // disabled regardless.
                optionCallClientIcon.setEnabled(isCdDone);
                optionCallClientIcon.setImageResource(R.drawable.button_call_client);
                optionCallClientText.setTextColor(0xa0ffffff);
                orderId = orderForCall.routeId;
            } else {
                optionCallClientIcon.setEnabled(false);
                optionCallClientIcon.setImageResource(R.drawable.call_client_disabled);
                optionCallClientText.setTextColor(0x40ffffff);
                orderId = 0;
            }
        }
    }

    ////////////
    // Кнопки //
    ////////////

    @OnClick(R.id.option_call_client_icon)
    public void onCallClientClicked() {
        int clientCallMode = AppServices.getDriverData().config.getClientCallMode();

        // Mode 1 returns before closing the drawer, so the drawer stays open.
        if (clientCallMode == 1) return;

        getWorkActivity().closeRightDrawer();

        // With no callable order the drawer closes but nothing else happens.
        if (orderId == 0) return;

        // Mode 3 calls directly and sets no cooldown; other modes send orderId through
        // WSConnectWithClient and block both buttons.
        if (clientCallMode == 3) {
            callClient();
        } else {
            // Set before updateButtons so the check sees a difference of 0: for request time T, T
            // - T is not over 60000 and both icons turn off.
            lastRequestTime = App.instance.getLastServerTime();
            WSConnectWithClient.request(orderId);
            updateButtons();
            startCooldownTimer();
        }
    }

    private void callClient() {
        // Looks the order up again by id, since it may have left the list after updateButtons ran.
        RideOrder orderForCall = AppServices.getDriverData().orderList.findById(orderId);

        if(orderForCall == null || orderForCall.contact == null) {
            App.instance.getBus().post(new BusShowToast(getString(R.string.menu_no_client_number)));
        } else {
            if (getWorkActivity().getPackageManager().hasSystemFeature(PackageManager.FEATURE_TELEPHONY)) {
                try {
                    String number = orderForCall.contact.value;
                    // With telephony the number goes to FCallClient, which lets the driver dial
                    // it; if opening that dialog throws, the number is shown in a plain alert
                    // instead.
                    getWorkActivity().showDialog(FCallClient.newInstance(number));
                } catch (Exception e) {
                    showClientNumberDialog(orderForCall);
                }
            } else {
                showClientNumberDialog(orderForCall);
            }
        }
    }

    /**
     * Callers check that contact is non-null first; the OK button only dismisses.
     */
    private void showClientNumberDialog(RideOrder orderForCall) {
        new AlertDialog.Builder(getActivity())
                .setMessage(String.format(getString(R.string.menu_client_number), orderForCall.contact.value))
                .setPositiveButton(R.string.ok, null).create().show();
    }


    private void startCooldownTimer() {
        if (cooldownTimer != null) cooldownTimer.cancel();

        // 61000 ms is one second past the 60000 ms window updateButtons checks.
        cooldownTimer = new OptionDrawerTimer(this, 61000, 61000).start();
    }

    @OnClick(R.id.option_call_disp_icon)
    public void onCallDispClicked() {
        getWorkActivity().closeRightDrawer();

        // Set before the number check, so every dispatcher path counts toward the cooldown.
        lastRequestTime = App.instance.getLastServerTime();

        String num = AppServices.getDriverData().config.getDispatcherCallMode();
        if (num != null && !num.isEmpty()) {
            if (getWorkActivity().getPackageManager().hasSystemFeature(PackageManager.FEATURE_TELEPHONY)) {
                try {
                    String uri = "tel:" + num;
                    Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
                    startActivity(i);
                } catch (Exception e) {
                    showDispatcherNumberDialog(num);
                }
            } else {
                showDispatcherNumberDialog(num);
                // Leaves without updating buttons, but starts the timer since lastRequestTime is
                // already set.
                startCooldownTimer();
                return;
            }
        } else {
            // With an empty or null number the request goes through WSConnectWithDispatcher with
            // orderId, which may be 0.
            WSConnectWithDispatcher.request(orderId);
        }

        updateButtons();
        startCooldownTimer();
    }

    private void showDispatcherNumberDialog(String num) {
        new AlertDialog.Builder(getActivity())
                .setMessage(String.format(getString(R.string.menu_dispatcher_number), num))
                .setPositiveButton(R.string.ok, null).create().show();
    }

    ///////////////
    // Подписки //
    ///////////////

    @Subscribe
    public void onBusOrdersListChanged(BusOrdersListChanged notUsed) {
        // Order changes may add or remove a callable preorder, so orderId and the icons are
        // recomputed.
        updateButtons();
    }

    @Subscribe
    public void onBusUpdateOrderStatusResult(BusUpdateOrderStatusResult ev) {
        updateButtons();
    }

    @Subscribe
    public void onBusUpdateOptionDrawer(BusUpdateOptionDrawer notUsed) {
        updateButtons();
    }
}
