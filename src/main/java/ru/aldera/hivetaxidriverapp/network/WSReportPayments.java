/*
 * Requests the driver's payments report for a from/to range and posts the returned list to the bus
 * when the reply arrives.
 */
package ru.aldera.hivetaxidriverapp.network;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import ru.aldera.hivetaxidriverapp.App;
import ru.aldera.hivetaxidriverapp.AppServices;
import ru.aldera.hivetaxidriverapp.bus.BusHideProgress;
import ru.aldera.hivetaxidriverapp.bus.BusReportPaymentCome;
import ru.aldera.hivetaxidriverapp.network.models.WS_ReportDriverPayments;

public class WSReportPayments extends WSMessage {

    @SerializedName("result")
    List<WS_ReportDriverPayments> result;

    /**
     * Returns the id of the sent request; handle posts the reply's id with the result, so a
     * listener can compare it with this one.
     */
    public static int  request(String from, String to) {
        return AppServices.getWsClient().sendRequest(new WSReportPayments$Request(from, to)).id;
    }

    @Override
    public void handle() {
        App.instance.getBus().post(new BusHideProgress());
        super.handle();
        // A reply without a result posts no report event.
        if (result != null) {
            App.instance.getBus().post(new BusReportPaymentCome(result, id));
        }
    }
}
