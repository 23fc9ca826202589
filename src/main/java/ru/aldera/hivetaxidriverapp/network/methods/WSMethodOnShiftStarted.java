package ru.aldera.hivetaxidriverapp.network.methods;

import com.google.gson.annotations.SerializedName;

import ru.aldera.hivetaxidriverapp.App;
import ru.aldera.hivetaxidriverapp.AppServices;
import ru.aldera.hivetaxidriverapp.bus.BusDriverInfoChanged;
import ru.aldera.hivetaxidriverapp.model.DriverData;
import ru.aldera.hivetaxidriverapp.network.WSMessage;
import ru.aldera.hivetaxidriverapp.network.models.WS_Car;
import ru.aldera.hivetaxidriverapp.network.models.WS_DriverDeparmentDto;
import ru.aldera.hivetaxidriverapp.network.models.WS_Shift;

/**
 * Shift successfully started response
 */
public class WSMethodOnShiftStarted extends WSMessage {
    @SerializedName("params")
    WS_Shift params;

    @Override
    public void handle() {
        super.handle();
        DriverData driver = AppServices.getDriverData();
        driver.currentCarId = params.carId;
        // shiftStatus takes the shift's statusId. Any value other than -1 lets order updates request
        // taximeter tariffs.
        driver.shiftStatus      = params.statusId;
        // callSign becomes that of the department that lists the shift's car. If no department
        // lists it, the old callSign stays.
        for (WS_DriverDeparmentDto d : driver.departments.values())
            for (WS_Car c : d.cars) {
                if (c.id == params.carId) {
                    driver.callSign = d.callSign;
                    break;
                }
            }

        App.instance.getBus().post(new BusDriverInfoChanged());
    }
}
