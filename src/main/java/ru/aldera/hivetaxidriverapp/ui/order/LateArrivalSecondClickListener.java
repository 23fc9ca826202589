/*
 * Passes the clicked view itself to onOptionClicked of its FOrderLateArrival, unlike the close
 * listener, which drops it.
 */
package ru.aldera.hivetaxidriverapp.ui.order;

import android.view.View;

final class LateArrivalSecondClickListener implements View.OnClickListener {
    final FOrderLateArrival arrival;

    LateArrivalSecondClickListener(FOrderLateArrival arrival) {
        this.arrival = arrival;
    }

    @Override
    public void onClick(View v) {
        arrival.onOptionClicked(v);
    }
}
