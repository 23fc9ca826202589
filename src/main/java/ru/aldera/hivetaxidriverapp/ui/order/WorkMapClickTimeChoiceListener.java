package ru.aldera.hivetaxidriverapp.ui.order;

import android.view.View;

/**
 * Forwards each click to onTimeChoiceClicked of the FOrderWorkMap it was built with, whatever the
 * view.
 */
final class WorkMapClickTimeChoiceListener implements View.OnClickListener {

    final FOrderWorkMap map;

    WorkMapClickTimeChoiceListener(FOrderWorkMap map) {
        this.map = map;
    }

    @Override
    public void onClick(View v) {
        map.onTimeChoiceClicked();
    }
}
