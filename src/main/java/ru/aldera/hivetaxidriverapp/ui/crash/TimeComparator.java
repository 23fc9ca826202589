/*
 * Comparator that CrashStorage.sortByTime uses: it casts raw objects to ServerError and compares
 * their time fields, so that larger times come first.
 */
package ru.aldera.hivetaxidriverapp.ui.crash;

import java.util.Comparator;

import ru.aldera.hivetaxidriverapp.network.models.ServerError;

// orders crashes newest first
final class TimeComparator implements Comparator {
    public int compare(Object o1, Object o2) {
        // An element that is not a ServerError throws ClassCastException here.
        return compareByTime((ServerError) o1, (ServerError) o2);
    }

    public int compareByTime(ServerError one, ServerError another) {
        // For example, times 200 and 100 give -1, which puts 200 first; equal times give 0, so the
        // sort keeps their file order.
        if (one.time.equals( another.time)) return 0;
        return one.time > another.time ? -1 : 1;
    }
}
