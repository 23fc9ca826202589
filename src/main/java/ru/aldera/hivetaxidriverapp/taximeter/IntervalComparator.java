/*
 * Orders price intervals by ascending threshold for PriceTable's sort. Arrays.sort on objects is
 * stable, so intervals with equal thresholds keep their input order.
 */
package ru.aldera.hivetaxidriverapp.taximeter;

import java.util.Comparator;

class IntervalComparator implements Comparator<PriceInterval> {

    final PriceTable table;
    IntervalComparator(PriceTable table) {
        this.table = table;
    }

    @Override
    public int compare(PriceInterval self, PriceInterval other) {
        return self.threshold < other.threshold ? -1
                : self.threshold > other.threshold ? 1
                : 0;
    }

}
