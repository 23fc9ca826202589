package ru.aldera.hivetaxidriverapp.ui.order;

import android.view.View;

/**
 * Forwards each click to onRouteTimeTarif of its FTaximeterTotal, the same call made by the other
 * two RouteTimeTarif listeners.
 */
final class TotalClickRouteTimeTarifAltListener implements View.OnClickListener {

    final FTaximeterTotal total;

    TotalClickRouteTimeTarifAltListener(FTaximeterTotal total) {
        this.total = total;
    }

    @Override
    public void onClick(View v) {
        total.onRouteTimeTarif();
    }
}
