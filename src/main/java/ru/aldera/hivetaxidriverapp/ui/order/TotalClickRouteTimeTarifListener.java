package ru.aldera.hivetaxidriverapp.ui.order;

import android.view.View;

/**
 * Click listener that calls onRouteTimeTarif on the FTaximeterTotal given at construction,
 * ignoring which view was clicked.
 */
final class TotalClickRouteTimeTarifListener implements View.OnClickListener {

    final FTaximeterTotal total;

    TotalClickRouteTimeTarifListener(FTaximeterTotal total) {
        this.total = total;
    }

    @Override
    public void onClick(View v) {
        total.onRouteTimeTarif();
    }
}
