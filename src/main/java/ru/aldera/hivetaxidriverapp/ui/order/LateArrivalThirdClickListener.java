/*
 * Hands the clicked view to onOptionClicked of its FOrderLateArrival, behaving exactly like
 * LateArrivalSecondClickListener.
 */
package ru.aldera.hivetaxidriverapp.ui.order;

import android.view.View;

final class LateArrivalThirdClickListener implements View.OnClickListener {
    final FOrderLateArrival arrival;

    LateArrivalThirdClickListener(FOrderLateArrival arrival) {
        this.arrival = arrival;
    }

    @Override
    public void onClick(View v) {
        arrival.onOptionClicked(v);
    }
}
