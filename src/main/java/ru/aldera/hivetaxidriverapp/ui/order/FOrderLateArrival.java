package ru.aldera.hivetaxidriverapp.ui.order;

import android.os.Bundle;
import android.view.View;

import com.hivetaxi.driver.kaptanist.R;
import com.squareup.otto.Subscribe;

import ru.aldera.hivetaxidriverapp.bus.BusOrderLateArrival;
import ru.aldera.hivetaxidriverapp.bus.BusOrderRemoved;
import ru.aldera.hivetaxidriverapp.network.WSOrderLateArrival;
import ru.aldera.hivetaxidriverapp.ui.BaseArgsFragment;

/**
 * Lets the driver report being late for the order given by "id". Each option view carries its
 * delay in minutes as its tag; the server gets it in seconds. Closing, or the server's answer,
 * goes back to the order's own screen.
 */
public class FOrderLateArrival extends BaseArgsFragment {

    private long orderId;

    public static BaseArgsFragment newInstance(long orderId) {
        return new FOrderLateArrival().withLong("id", orderId).withViewId(R.layout.f_order_late_arrival);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (getArguments() != null) {
            orderId = getArguments().getLong("id");
        }
        View view = getView();
        view.findViewById(R.id.late_arrival_close).setOnClickListener(new LateArrivalCloseClickListener(this));
        view.findViewById(R.id.late_arrival_option1).setOnClickListener(new LateArrivalSecondClickListener(this));
        view.findViewById(R.id.late_arrival_option2).setOnClickListener(new LateArrivalThirdClickListener(this));
    }

    void onCloseClicked() {
        getWorkActivity().showOrder(orderId);
    }

    void onOptionClicked(View v) {
        long minutes = Long.parseLong((String) v.getTag());
        getWorkActivity().showProgress();
        WSOrderLateArrival.request(orderId, minutes * 60);
    }

    @Subscribe
    public void onBusOrderLateArrival(BusOrderLateArrival event) {
        getWorkActivity().showOrder(orderId);
    }

    @Subscribe
    public void onBusOrderRemoved(BusOrderRemoved event) {
        if (event.orderId == orderId) {
            getWorkActivity().removeFragment(this);
        }
    }

    @Override
    public boolean isBackHandled() {
        onCloseClicked();
        return true;
    }
}
