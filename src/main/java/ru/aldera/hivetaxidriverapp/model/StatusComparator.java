/*
 * Compares order status codes 0 to 7 by a fixed rank that puts status 7 between statuses 1 and 2.
 */
package ru.aldera.hivetaxidriverapp.model;

public class StatusComparator {
    private static int[] rank = new int[] { 0, 1, 3, 4, 5, 6, 7, 2 };

	public static int compare(int status1, int status2) {
		if (status1 == status2) {
			return 0;
		}
		return rank[status1] > rank[status2] ? 1: -1;
	}

    public boolean reservedAlertShown = false;
    public int lastStatus = 0;

}
