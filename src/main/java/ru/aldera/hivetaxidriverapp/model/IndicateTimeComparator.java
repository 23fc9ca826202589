package ru.aldera.hivetaxidriverapp.model;

import java.util.Comparator;

import org.joda.time.DateTime;

class IndicateTimeComparator implements Comparator {
    final OrderStore store;

    IndicateTimeComparator(OrderStore os) {
        store = os;
    }

    @Override
    public int compare(Object o1, Object o2) {
        return this.compareByIndicateTime((RideOrder)o1, (RideOrder)o2);
    }

    /**
     * Returns -1 when both times exist and the first is not later. Otherwise it returns 1, so an
     * order without startDate goes after the other order.
     */
    public int compareByIndicateTime(RideOrder order1, RideOrder order2) {
        DateTime date1 = order1.startDate;
        DateTime date2 = order2.startDate;
        return (date1 != null && date2 != null && date1.getMillis() <= date2.getMillis()) ? -1 : 1;
    }
}
