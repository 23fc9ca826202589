package ru.aldera.hivetaxidriverapp.ui.order;

import android.view.View;

/**
 * Click listener that calls onTapClicked on the held FOrderWorkMap for every click.
 */
final class WorkMapClickTapListener implements View.OnClickListener {

    final FOrderWorkMap map;

    WorkMapClickTapListener(FOrderWorkMap map) {
        this.map = map;
    }

    @Override
    public void onClick(View v) {
        map.onTapClicked();
    }
}
