/*
 * Per-segment counters and amounts of a trip, looked up by segmentId. The four BigDecimal amounts
 * start at zero and the other fields at Java defaults.
 */
package ru.aldera.hivetaxidriverapp.taximeter;

import java.math.BigDecimal;

public class TripSegment {
    public long segmentId;

    public float units;

    public long ticks;

    public float extraValue;

    public float distance;

    public long durationMs;

    public BigDecimal amountFirst = BigDecimal.ZERO;
    public BigDecimal amountSecond = BigDecimal.ZERO;
    public BigDecimal amountThird = BigDecimal.ZERO;
    public BigDecimal amountFourth = BigDecimal.ZERO;
}
