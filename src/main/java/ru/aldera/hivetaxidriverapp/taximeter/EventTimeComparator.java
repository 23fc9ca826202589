/*
 * Supplies the time ordering that isRunning uses to sort restored marker and tariff points before
 * replaying them.
 */
package ru.aldera.hivetaxidriverapp.taximeter;

import java.util.Comparator;

/**
 * Orders GpsPoints by ascending timeMs; equal times compare as 0.
 */
class EventTimeComparator implements Comparator {
    final TaximeterEngine owner;
    
    EventTimeComparator(TaximeterEngine owner) {
        this.owner = owner;
    }
    
    @Override
    public int compare(Object first, Object second) {
        // Any argument that is not a GpsPoint throws ClassCastException.
        return compareByTime((GpsPoint) first, (GpsPoint) second);
    }
    
    public int compareByTime(GpsPoint obj1, GpsPoint obj2) {
        return (obj1.timeMs < obj2.timeMs ? -1 : (obj1.timeMs == obj2.timeMs ? 0 : 1));
    }
}
