package ru.aldera.hivetaxidriverapp.ui.order;

import android.view.View;

/**
 * Click listener that sends each click to onOrderInfoClicked of its FOrderWorkMap, ignoring the
 * view.
 */
final class WorkMapClickOrderInfoListener implements View.OnClickListener {

    final FOrderWorkMap map;

    WorkMapClickOrderInfoListener(FOrderWorkMap map) {
        this.map = map;
    }

    @Override
    public void onClick(View v) {
        map.onOrderInfoClicked();
    }
}
