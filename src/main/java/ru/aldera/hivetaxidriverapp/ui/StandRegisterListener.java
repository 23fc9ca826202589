/*
 * Click listener bound to one taxi stand: it posts BusShowProgress first, then sends
 * WSStandsRegister with that stand's id.
 */
package ru.aldera.hivetaxidriverapp.ui;

import android.view.View;

import ru.aldera.hivetaxidriverapp.App;
import ru.aldera.hivetaxidriverapp.bus.BusShowProgress;
import ru.aldera.hivetaxidriverapp.network.WSStandsRegister;
import ru.aldera.hivetaxidriverapp.network.models.WS_TaxiStand;

class StandRegisterListener implements View.OnClickListener {
    final FStandSelect select;
    final WS_TaxiStand stand;

    StandRegisterListener(FStandSelect select, WS_TaxiStand stand) {
        this.select = select;
        this.stand = stand;
    }

    @Override
    public void onClick(View v) {
        App.instance.getBus().post(new BusShowProgress());
        WSStandsRegister.request(stand.id);
    }
}
