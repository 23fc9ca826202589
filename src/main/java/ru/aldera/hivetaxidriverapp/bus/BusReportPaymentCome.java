package ru.aldera.hivetaxidriverapp.bus;

import java.util.List;
import ru.aldera.hivetaxidriverapp.network.models.WS_ReportDriverPayments;

/**
 * Payments report with the id of the request it answers.
 */
public class BusReportPaymentCome {
    public List<WS_ReportDriverPayments> report;
    public int id;

    public BusReportPaymentCome(List<WS_ReportDriverPayments> report, int id) {
        this.report = report;
        this.id = id;
    }
}
