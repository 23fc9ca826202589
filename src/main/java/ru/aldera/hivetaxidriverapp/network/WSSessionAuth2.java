/*
 * Runs the second sign-in step and, on success, loads the driver's profile and starts the
 * follow-up requests. request moves the connection to STATE_SIGNING and sends the signed request.
 * handle either flags an app update, or reports the PIN check outcome. On success it fills
 * DriverData from the result, marks the connection ready, and sends the balance, config, radius
 * and three order-view requests.
 */
package ru.aldera.hivetaxidriverapp.network;

import com.google.gson.annotations.SerializedName;

import ru.aldera.hivetaxidriverapp.App;
import ru.aldera.hivetaxidriverapp.AppServices;
import ru.aldera.hivetaxidriverapp.bus.BusDriverInfoChanged;
import ru.aldera.hivetaxidriverapp.bus.BusFValidatePin;
import ru.aldera.hivetaxidriverapp.bus.BusNewVersionAvailable;
import ru.aldera.hivetaxidriverapp.model.DriverData;
import ru.aldera.hivetaxidriverapp.network.models.WS_Car;
import ru.aldera.hivetaxidriverapp.network.models.WS_DriverDeparmentDto;
import ru.aldera.hivetaxidriverapp.util.AppVersion;
import ru.aldera.hivetaxidriverapp.util.CategoryIcons;

public class WSSessionAuth2 extends WSMessage {
    @SerializedName("result")
    WSSessionAuth2$Result result;

    public static void request() {
        // STATE_SIGNING is set before sending. It changes to STATE_READY only after a reply with a
        // result.
        AppServices.getWsClient().setConnectionState(WSConnector.STATE_SIGNING);
        AppServices.getWsClient().sendRequest(new WSSessionAuth2$Request());
    }

    @Override
    public void handle() {
        // Error -40603 takes its own branch: it marks an update as available and posts the update
        // event, skipping super.handle() and all result handling.
        if (error != null && error.code == -40603) {
            AppVersion.updateAvailable = true;
            App.instance.getBus().post(new BusNewVersionAvailable("", true));
        } else {
            // The PIN check listener gets the error's message here, and gets null further down
            // once a result has been processed.
            if (error != null)
                App.instance.getBus().post(new BusFValidatePin(error.message));

            super.handle();

            if (result != null) {
                App.instance.getBus().post(new BusFValidatePin(null));
                AppServices.getWsClient().setConnectionState(WSConnector.STATE_READY);

                DriverData p = AppServices.getDriverData();

                p.driverId = result.employee.id;
                p.firstName = result.employee.firstName;
                // A null middle name keeps the previous value instead of clearing it, while the
                // other name fields are always overwritten.
                if (result.employee.middleName != null) p.middleName = result.employee.middleName;
                p.lastName = result.employee.lastName;
                p.gender = result.employee.gender;
                p.organization = result.organization;

                if (result.shift != null) {
                    p.shiftStatus = result.shift.status;
                    p.currentCarId = result.shift.carId;
                    p.callSign = result.shift.callSign;
                } else {
                    p.callSign = CategoryIcons.defaultName;
                    p.shiftStatus = -1;
                }

                // result.departments and each department's cars must not be null, because both are
                // iterated directly.
                for (WS_DriverDeparmentDto d : result.departments) {
                    // Kept by id, so the onShiftStarted push finds the callsign of the shift's car.
                    AppServices.getDriverData().departments.put(d.id, d);
                    for (WS_Car car : d.cars) {
                        AppServices.getDriverData().addCar(car);
                    }
                }

                p.contacts = result.contacts;
                // The driver's phone is the first of the driver's contacts.
                if (p.contacts != null && p.contacts.size() > 0) p.phone = p.contacts.get(0).value;

                // The follow-up requests are sent only after STATE_READY and the profile are set.
                // The three order-view calls each overwrite WSSetOrdersViewApply.typeOrder, so it
                // ends at TYPE_ASSIGNED.
                WSAccountGetBalance.request();

                AppVersion.checkForUpdate();
                WSSessionGetConfigs.request();
                WSAutoOfferSetMaxRadius.request();
                WSSetOrdersViewApply.request(WSSetOrdersViewApply.TYPE_CURRENT);
                WSSetOrdersViewApply.request(WSSetOrdersViewApply.TYPE_PREORDERS);
                WSSetOrdersViewApply.request(WSSetOrdersViewApply.TYPE_ASSIGNED);

                // Listeners get the change event only after all fields, departments and cars are
                // stored.
                App.instance.getBus().post(new BusDriverInfoChanged());

                System.gc();
            }
        }
    }
}
