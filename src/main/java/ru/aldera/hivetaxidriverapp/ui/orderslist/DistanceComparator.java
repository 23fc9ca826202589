/*
 * Orders rides by distanceToStart, nearest first, and places orders with a zero distance after all
 * the others.
 */
package ru.aldera.hivetaxidriverapp.ui.orderslist;

import java.util.Comparator;

import ru.aldera.hivetaxidriverapp.model.RideOrder;

class DistanceComparator implements Comparator<RideOrder> {

    final OrdersListFragment fragment;

    DistanceComparator(OrdersListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public int compare(RideOrder lhs, RideOrder rhs) {
        return this.compareByDistance(lhs, rhs);
    }

    /**
     * Distances 3, 0 and 1 sort to 1, 3, 0, because a zero on the left always compares greater
     * than a non-zero value on the right.
     */
    public int compareByDistance(RideOrder orderA, RideOrder orderB) {
        if (orderA.distanceToStart == orderB.distanceToStart) {
            return 0;
        } else if (orderA.distanceToStart == 0.0f) {
            return 1;
        } else if (orderB.distanceToStart > 0.0f && orderA.distanceToStart > orderB.distanceToStart) {
            return 1;
        }
        return -1;
    }
}
