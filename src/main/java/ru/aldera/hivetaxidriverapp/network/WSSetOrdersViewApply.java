/*
 * Switches the server-side order view to one of three named lists. request records the type in the
 * static typeOrder, marks the driver online and posts a started event before sending. handle posts
 * the finished event when the reply arrives.
 */
package ru.aldera.hivetaxidriverapp.network;

import ru.aldera.hivetaxidriverapp.App;
import ru.aldera.hivetaxidriverapp.AppServices;
import ru.aldera.hivetaxidriverapp.bus.BusIsStartOrdersViewApply;

public class WSSetOrdersViewApply extends WSMessage {

    public static final String TYPE_CURRENT = "driver.current";
    public static final String TYPE_PREORDERS = "driver.preorders";
    public static final String TYPE_ASSIGNED = "driver.assigned";
    static String typeOrder;

    public static void request(String type) {
        // This field must be set before the request object is built, because the filter reads it
        // rather than the argument.
        typeOrder = type;
        AppServices.getDriverData().online = true;
        App.instance.getBus().post(new BusIsStartOrdersViewApply(true));
        AppServices.getWsClient().sendRequest(new WSSetOrdersViewApply$Request(typeOrder));
    }

    @Override
    public void handle() {
        App.instance.getBus().post(new BusIsStartOrdersViewApply(false));
        super.handle();
    }
}
