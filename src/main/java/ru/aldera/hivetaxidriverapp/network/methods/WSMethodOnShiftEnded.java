package ru.aldera.hivetaxidriverapp.network.methods;

import ru.aldera.hivetaxidriverapp.App;
import ru.aldera.hivetaxidriverapp.AppServices;
import ru.aldera.hivetaxidriverapp.bus.BusDriverInfoChanged;
import ru.aldera.hivetaxidriverapp.model.DriverData;
import ru.aldera.hivetaxidriverapp.network.WSMessage;
import ru.aldera.hivetaxidriverapp.util.CategoryIcons;

/**
 * Called when driver's shift finishes
 */
public class WSMethodOnShiftEnded extends WSMessage {
    @Override
    public void handle() {
        super.handle();
        // Shift-bound fields are reset. callSign goes back to the default name, and shiftStatus
        // goes to -1, which blocks taximeter tariff requests in WSMethodOrdersViewUpdated.
        DriverData driver = AppServices.getDriverData();
        driver.callSign = CategoryIcons.defaultName;
        driver.shiftStatus = -1;
        driver.config.resetSyncTime();

        App.instance.getBus().post(new BusDriverInfoChanged());
    }

}
