/*
 * Click listener that posts BusShowProgress and then sends WSStandsUnregister, which, unlike the
 * register request, takes no stand id.
 */
package ru.aldera.hivetaxidriverapp.ui;

import android.view.View;

import ru.aldera.hivetaxidriverapp.App;
import ru.aldera.hivetaxidriverapp.bus.BusShowProgress;
import ru.aldera.hivetaxidriverapp.network.WSStandsUnregister;

class StandUnregisterListener implements View.OnClickListener {
    final FStandSelect select;

    StandUnregisterListener(FStandSelect select) {
        this.select = select;
    }

    @Override
    public void onClick(View v) {
        App.instance.getBus().post(new BusShowProgress());
        WSStandsUnregister.request();
    }
}
