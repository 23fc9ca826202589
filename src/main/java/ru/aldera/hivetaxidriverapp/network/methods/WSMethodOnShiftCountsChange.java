package ru.aldera.hivetaxidriverapp.network.methods;

import com.google.gson.annotations.SerializedName;

import ru.aldera.hivetaxidriverapp.App;
import ru.aldera.hivetaxidriverapp.AppServices;
import ru.aldera.hivetaxidriverapp.bus.BusDriverInfoChanged;
import ru.aldera.hivetaxidriverapp.model.DriverData;
import ru.aldera.hivetaxidriverapp.network.WSMessage;

public class WSMethodOnShiftCountsChange extends WSMessage {
    public class Params {
        public int onShift;
        public int onOrder;
    }

    @SerializedName("params")
    Params params;

    @Override
    public void handle() {
        super.handle();
        // onShift goes into driversOnShift and onOrder into driversOnOrder. Both are overwritten on
        // each message, not added to, and then listeners are told.
        DriverData driver = AppServices.getDriverData();
        driver.driversOnShift = params.onShift;
        driver.driversOnOrder = params.onOrder;
        App.instance.getBus().post(new BusDriverInfoChanged());
    }
}
