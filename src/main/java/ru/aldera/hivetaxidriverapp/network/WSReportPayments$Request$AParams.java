/*
 * Bounds of a payments report, sent as the "from" and "to" strings exactly as passed, with no
 * parsing or check here.
 */
package ru.aldera.hivetaxidriverapp.network;

import com.google.gson.annotations.SerializedName;

/**
 * Parameters of "Report.payments".
 */
public class WSReportPayments$Request$AParams extends WSRequest$Params {
    @SerializedName("from")
    public String from;

    @SerializedName("to")
    public String to;

    public WSReportPayments$Request$AParams(String from, String to) {
        this.from = from;
        this.to = to;
    }
}
