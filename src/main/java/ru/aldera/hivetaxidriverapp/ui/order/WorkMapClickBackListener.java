package ru.aldera.hivetaxidriverapp.ui.order;

import android.view.View;

/**
 * Click listener that forwards every click to onBackClicked of the held FOrderWorkMap.
 */
final class WorkMapClickBackListener implements View.OnClickListener {

    final FOrderWorkMap map;

    WorkMapClickBackListener(FOrderWorkMap map) {
        this.map = map;
    }

    @Override
    public void onClick(View v) {
        map.onBackClicked();
    }
}
