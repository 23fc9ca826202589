package ru.aldera.hivetaxidriverapp.ui.order;

import android.view.View;

/**
 * Forwards every click to onNextClicked of the FOrderWorkMap given at construction.
 */
final class WorkMapClickNextListener implements View.OnClickListener {

    final FOrderWorkMap map;

    WorkMapClickNextListener(FOrderWorkMap map) {
        this.map = map;
    }

    @Override
    public void onClick(View v) {
        map.onNextClicked();
    }
}
