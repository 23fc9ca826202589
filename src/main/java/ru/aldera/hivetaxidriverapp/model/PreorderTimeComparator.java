/*
 * Sorts RideOrders by reserveTime through the raw Comparator interface, and OrderStore uses it for
 * its offered list.
 */
package ru.aldera.hivetaxidriverapp.model;

import java.util.Comparator;

import org.joda.time.DateTime;

class PreorderTimeComparator implements Comparator {
    final OrderStore store;

    PreorderTimeComparator(OrderStore os) {
        store = os;
    }

    @Override
    public int compare(Object o1, Object o2) {
        // Both arguments are cast, so any argument that is not a RideOrder throws
        // ClassCastException.
        return this.compareByPreorderTime((RideOrder)o1, (RideOrder)o2);
    }

    /**
     * Earlier time first, equal times give 0. An order without reserveTime goes after one that has it.
     */
    public int compareByPreorderTime(RideOrder order1, RideOrder order2) {
        DateTime date1 = order1.reserveTime;
        DateTime date2 = order2.reserveTime;
        if (date1 == null || date2 == null) {
            // Two nulls give 0, so orders without a time keep their places under Collections.sort,
            // which is stable.
            return (date1 == null) == (date2 == null) ? 0 : (date1 == null ? 1 : -1);
        }
        return date1.getMillis() < date2.getMillis() ? -1 : (date1.getMillis() == date2.getMillis() ? 0 : 1);
    }
}
