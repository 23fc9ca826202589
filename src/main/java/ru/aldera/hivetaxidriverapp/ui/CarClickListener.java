package ru.aldera.hivetaxidriverapp.ui;

import android.view.View;

import ru.aldera.hivetaxidriverapp.App;
import ru.aldera.hivetaxidriverapp.AppServices;
import ru.aldera.hivetaxidriverapp.bus.BusShowProgress;
import ru.aldera.hivetaxidriverapp.network.WSShiftBegin;
import ru.aldera.hivetaxidriverapp.network.models.WS_Car;

/**
 * Row of the home car list: begins the shift on that car.
 */
final class CarClickListener implements View.OnClickListener {
    final FHome home;
    final WS_Car car;

    CarClickListener(FHome home, WS_Car car) {
        this.home = home;
        this.car = car;
    }

    @Override
    public void onClick(View v) {
        // WSShiftBegin sends currentCarId, so it is set first.
        AppServices.getDriverData().currentCarId = car.id;
        App.instance.getBus().post(new BusShowProgress());
        WSShiftBegin.request();
    }
}
