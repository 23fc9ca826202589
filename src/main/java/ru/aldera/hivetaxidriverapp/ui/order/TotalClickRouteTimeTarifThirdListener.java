package ru.aldera.hivetaxidriverapp.ui.order;

import android.view.View;

/**
 * Click listener that sends each click to onRouteTimeTarif of the held FTaximeterTotal, matching
 * the other RouteTimeTarif listeners.
 */
final class TotalClickRouteTimeTarifThirdListener implements View.OnClickListener {

    final FTaximeterTotal total;

    TotalClickRouteTimeTarifThirdListener(FTaximeterTotal total) {
        this.total = total;
    }

    @Override
    public void onClick(View v) {
        total.onRouteTimeTarif();
    }
}
