/*
 * Alert screen for one order, named by the orderId argument. While its view exists it plays a
 * sound and stays registered on the app bus. The driver can confirm, which shows progress, sends
 * WSOrderUnderway for the order and closes the screen. The other choice, the back button or a back
 * press, only closes it.
 */
package ru.aldera.hivetaxidriverapp.ui.order;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.hivetaxi.driver.kaptanist.R;

import ru.aldera.hivetaxidriverapp.App;
import ru.aldera.hivetaxidriverapp.AppServices;
import ru.aldera.hivetaxidriverapp.network.WSOrderUnderway;
import ru.aldera.hivetaxidriverapp.ui.BaseToolbarFragment;

public class FAlarmAlertStatus extends BaseToolbarFragment {

    @InjectView(R.id.alarm_cancel) FrameLayout alarmCancel;

    private long orderId;

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments orderId stays 0, and that 0 is what a confirm would send.
        if (getArguments() != null) {
            orderId = getArguments().getLong("orderId");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.f_alarm_alert_status, container, false);
        ButterKnife.inject(this, contentView);
        return contentView;
    }

    @Override public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The sound started here and the bus registration are both undone in onDestroyView.
        AppServices.getSoundPlayer().play(7, false);
        App.instance.getBus().register(this);
    }

    @OnClick(R.id.order_cancel_ok) public void onOrderCancelOkClicked() {
        getWorkActivity().showProgress();
        WSOrderUnderway.request(orderId);
        // The screen is removed at once, without waiting for the request's result.
        getWorkActivity().removeFragment(this);
    }

    @OnClick(R.id.order_cancel_back) public void onOrderCancelBackClicked() {
        getWorkActivity().removeFragment(this);
    }

    @Override public boolean isBackHandled() {
        getWorkActivity().removeFragment(this);
        return true;
    }

    @Override public void onDestroyView() {
        AppServices.getSoundPlayer().stop();
        App.instance.getBus().unregister(this);
        super.onDestroyView();
        ButterKnife.reset(this);
    }
}
