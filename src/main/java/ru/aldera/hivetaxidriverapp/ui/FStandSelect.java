/*
 * Builds the stand screen once the activity exists, then keeps it current from two bus events. A
 * list reply rebuilds every row, and a position change redraws the current-stand line from the
 * driver data. StandRegisterListener and StandUnregisterListener both hold this fragment.
 */
package ru.aldera.hivetaxidriverapp.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hivetaxi.driver.kaptanist.R;
import com.squareup.otto.Subscribe;

import ru.aldera.hivetaxidriverapp.AppServices;
import ru.aldera.hivetaxidriverapp.bus.BusGotStandsList;
import ru.aldera.hivetaxidriverapp.bus.BusStandsPositionChanged;
import ru.aldera.hivetaxidriverapp.network.WSStandsGet;
import ru.aldera.hivetaxidriverapp.network.models.WS_StandsPosition;
import ru.aldera.hivetaxidriverapp.network.models.WS_TaxiStand;

/**
 * Stand selection: the fleet's stands with their queues, a tap registers the driver on one; the
 * current stand can be left.
 */
public class FStandSelect extends BaseArgsFragment {
    private LinearLayout standList;
    private TextView currentStand;
    private View unregister;

    public static BaseArgsFragment newInstance() {
        return new FStandSelect().withViewId(R.layout.f_stand_select);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        View view = getView();
        standList = (LinearLayout) view.findViewById(R.id.stand_list);
        currentStand = (TextView) view.findViewById(R.id.stand_current);
        unregister = view.findViewById(R.id.stand_unregister);
        unregister.setOnClickListener(new StandUnregisterListener(this));
        view.findViewById(R.id.stand_close).setOnClickListener(new StandSelectClickListener(this));
        // The current stand is drawn from the stored position before any request goes out, so that
        // line is right even while the list is still loading.
        showCurrentStand();
        getWorkActivity().showProgress();
        // The reply does not come back here; it arrives through the bus in onBusGotStandsList.
        WSStandsGet.request();
    }

    /**
     * The close button.
     */
    public void onButtonClick() {
        // Removes only this fragment from the work activity.
        getWorkActivity().removeFragment(this);
    }

    @Subscribe
    public void onBusGotStandsList(BusGotStandsList event) {
        // Old rows are removed first, so a repeated reply replaces the list instead of adding to
        // it. A null list leaves the list empty.
        standList.removeAllViews();
        if (event.list == null) {
            return;
        }
        LayoutInflater inflater = LayoutInflater.from(standList.getContext());
        // Each stand gets one row with its name and queue size, added in list order; inflating
        // with attachToRoot false and then calling addView keeps that order.
        for (WS_TaxiStand stand : event.list) {
            View row = inflater.inflate(R.layout.row_stand, standList, false);
            ((TextView) row.findViewById(R.id.stand_name)).setText(stand.name);
            ((TextView) row.findViewById(R.id.stand_queue)).setText(String.valueOf(stand.queueSize));
            // Each row's listener keeps the stand of that row.
            row.setOnClickListener(new StandRegisterListener(this, stand));
            standList.addView(row);
        }
    }

    @Subscribe
    public void onBusStandsPositionChanged(BusStandsPositionChanged event) {
        // The event's content is not read; the position is re-read from the driver data.
        showCurrentStand();
    }

    /**
     * A known stand (id other than -1) shows its name and place in the queue and can be left.
     */
    private void showCurrentStand() {
        WS_StandsPosition position = AppServices.getDriverData().parkingPosition;
        // A null position and id -1 both count as off any stand. For example, position 3 in a
        // queue of 7 fills the format with the stand name, 3 and 7.
        boolean onStand = position != null && position.id != -1;
        currentStand.setText(onStand
                ? String.format(getString(R.string.stand_current_format), position.name, position.position, position.queueSize)
                : getString(R.string.not_parking_lot));
        // GONE rather than INVISIBLE, so the leave button takes no space when there is nothing to
        // leave.
        unregister.setVisibility(onStand ? View.VISIBLE : View.GONE);
    }
}
