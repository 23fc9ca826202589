/*
 * Sorts the central server URLs by their prio field, highest first, for
 * CentralConnectionsCallback.
 */
package ru.aldera.hivetaxidriverapp;

import java.util.Comparator;

import ru.aldera.hivetaxidriverapp.network.rest.CentralConnectionsResult;

public class UrlPriorityComparator implements Comparator<CentralConnectionsResult.URL> {
    final Object callback;

    public UrlPriorityComparator(Object callback) {
        this.callback = callback;
    }

    @Override
    public int compare(CentralConnectionsResult.URL url1, CentralConnectionsResult.URL url2) {
        return comparePriority(url1, url2);
    }

    /**
     * Orders by descending prio, e.g. prio 5 sorts before prio 2. Equal prio gives 0.
     */
    public int comparePriority(CentralConnectionsResult.URL url1, CentralConnectionsResult.URL url2) {
        return (url1.prio > url2.prio ? -1 : (url1.prio == url2.prio ? 0 : 1));
    }
}
