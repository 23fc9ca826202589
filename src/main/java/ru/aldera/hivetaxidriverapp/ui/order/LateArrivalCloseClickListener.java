/*
 * Forwards every click to onCloseClicked of the FOrderLateArrival given at construction; the
 * clicked view is not used.
 */
package ru.aldera.hivetaxidriverapp.ui.order;

import android.view.View;

final class LateArrivalCloseClickListener implements View.OnClickListener {
    final FOrderLateArrival arrival;

    LateArrivalCloseClickListener(FOrderLateArrival arrival) {
        this.arrival = arrival;
    }

    @Override
    public void onClick(View v) {
        arrival.onCloseClicked();
    }
}
