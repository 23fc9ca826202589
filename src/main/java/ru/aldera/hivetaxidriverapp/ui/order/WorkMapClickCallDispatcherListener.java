package ru.aldera.hivetaxidriverapp.ui.order;

import android.view.View;

/**
 * Click listener that hands each click to onCallDispatcherClicked of its FOrderWorkMap, regardless
 * of the view passed.
 */
final class WorkMapClickCallDispatcherListener implements View.OnClickListener {

    final FOrderWorkMap map;

    WorkMapClickCallDispatcherListener(FOrderWorkMap map) {
        this.map = map;
    }

    @Override
    public void onClick(View v) {
        map.onCallDispatcherClicked();
    }

}
