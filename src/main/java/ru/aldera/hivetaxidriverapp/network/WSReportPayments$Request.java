/*
 * Builds a "Report.payments" envelope for a from/to range and reads the reply into
 * WSReportPayments.
 */
package ru.aldera.hivetaxidriverapp.network;

/**
 * Calls "Report.payments" at version "1.0".
 */
public class WSReportPayments$Request extends WSRequest {

    public WSReportPayments$Request(String from, String to) {
        super("Report.payments", "1.0");
        params = new WSReportPayments$Request$AParams(from, to);
    }

    @Override
    public Class getHandlerClass() {
        return WSReportPayments.class;
    }
}
