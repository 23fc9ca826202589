package ru.aldera.hivetaxidriverapp.ui.order;

import android.view.View;

/**
 * Click listener that calls onNaviClicked on the held FOrderWorkMap for every click.
 */
final class WorkMapClickNaviListener implements View.OnClickListener {

    final FOrderWorkMap map;

    WorkMapClickNaviListener(FOrderWorkMap map) {
        this.map = map;
    }

    @Override
    public void onClick(View v) {
        map.onNaviClicked();
    }
}
