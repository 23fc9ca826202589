package ru.aldera.hivetaxidriverapp.ui.order;

import android.view.View;

/**
 * Click listener that forwards each click to onMenuClicked of the FOrderWorkMap it holds.
 */
final class WorkMapClickMenuListener implements View.OnClickListener {

    final FOrderWorkMap map;

    WorkMapClickMenuListener(FOrderWorkMap map) {
        this.map = map;
    }

    @Override
    public void onClick(View v) {
        map.onMenuClicked();
    }
}
