package ru.aldera.hivetaxidriverapp.ui.order;

import android.view.View;

/**
 * Calls onCallClientClicked on the FOrderWorkMap given at construction for each click, ignoring
 * the view.
 */
final class WorkMapClickCallClientListener implements View.OnClickListener {

    final FOrderWorkMap map;

    WorkMapClickCallClientListener(FOrderWorkMap map) {
        this.map = map;
    }

    @Override
    public void onClick(View v) {
        map.onCallClientClicked();
    }
}
