package ru.aldera.hivetaxidriverapp.network.methods;

import com.google.gson.annotations.SerializedName;

import ru.aldera.hivetaxidriverapp.App;
import ru.aldera.hivetaxidriverapp.AppServices;
import ru.aldera.hivetaxidriverapp.bus.BusHideProgress;
import ru.aldera.hivetaxidriverapp.bus.BusShiftStatusChanged;
import ru.aldera.hivetaxidriverapp.network.WSMessage;

public class WSMethodOnShiftStatusSet extends WSMessage {
    public class ShiftParams {
        public int  statusId;
    }

    @SerializedName("params")
    public ShiftParams params;

    @Override
    public void handle() {
        super.handle();
        // Stored before the events are posted, so BusShiftStatusChanged listeners read the new
        // shiftStatus. Progress is hidden on every reply.
        AppServices.getDriverData().shiftStatus = params.statusId;
        App.instance.getBus().post(new BusHideProgress());
        App.instance.getBus().post(new BusShiftStatusChanged());
    }
}
