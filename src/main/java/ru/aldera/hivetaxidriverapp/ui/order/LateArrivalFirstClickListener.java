package ru.aldera.hivetaxidriverapp.ui.order;

import android.view.View;

/**
 * Forwards a click to the close handler of FOrderLateArrival.
 */
final class LateArrivalFirstClickListener implements View.OnClickListener {
    final FOrderLateArrival arrival;

    LateArrivalFirstClickListener(FOrderLateArrival arrival) {
        this.arrival = arrival;
    }

    @Override
    public void onClick(View v) {
        arrival.onCloseClicked();
    }
}
