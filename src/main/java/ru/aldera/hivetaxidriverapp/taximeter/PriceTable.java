/*
 * Gives the price per unit at a point, or averaged over a span, from either one fixed price or a
 * set of threshold steps. When steps are present they take precedence over the fixed price.
 * averagePrice weights each step by the part of the span it covers, and RideState uses it to price
 * kilometres and minutes.
 */
package ru.aldera.hivetaxidriverapp.taximeter;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Arrays;

import ru.aldera.hivetaxidriverapp.network.models.WS_TariffItemDTO;

public class PriceTable {
    @SerializedName("a1")
    public Float fixedPrice;

    @SerializedName("a2")
    public PriceInterval[] intervals;

    public PriceTable() {

    }

    public PriceTable(Float price) {
        fixedPrice = price;
    }

    /**
     * A null cost leaves both fields null, so every price is 0. Intervals are copied and sorted by
     * threshold, and averagePrice relies on that ascending order.
     */
    public PriceTable(WS_TariffItemDTO cost) {
        if (cost != null) {
            fixedPrice = cost.fixed;
            if (cost.intervals != null && cost.intervals.length > 0) {
                intervals = new PriceInterval[cost.intervals.length];
                for (int i = 0; i < cost.intervals.length; ++i) {
                    intervals[i] = new PriceInterval(cost.intervals[i].threshold, cost.intervals[i].value);
                }
                Arrays.sort(intervals, new IntervalComparator(this));
            }
        }
    }

    /**
     * Example with steps (0, 10) and (5, 20) over the span 3 to 7: the sequence becomes 3@10,
     * 5@20, 7@20, giving (2·10 + 2·20) / 4 = 15.
     */
    public float averagePrice(float start, float end) {
        float startPrice = priceAt(start);
        float endPrice = priceAt(end);

        float avg;
        // Differing prices, or a threshold inside the span, imply intervals and a span of non-zero
        // length, so the sum never divides by zero. Otherwise the one price is the average.
        ArrayList<PriceInterval> seq = intervals != null ? intervalsBetween(start, end) : new ArrayList<PriceInterval>();
        if (startPrice != endPrice || !seq.isEmpty()) {
            seq.add(0, new PriceInterval(start, startPrice));
            seq.add(new PriceInterval(end, endPrice));
            avg = 0;
            for (int i = 0; i < seq.size() - 1; ++i) {
                PriceInterval k = seq.get(i);
                PriceInterval k1 = seq.get(i + 1);
                float dist = k1.threshold - k.threshold;
                avg += dist * k.value;
            }
            avg /= end - start;
        } else {
            avg = startPrice;
        }
        return avg;
    }

    private ArrayList<PriceInterval> intervalsBetween(float start, float end) {
        ArrayList<PriceInterval> list = new ArrayList<>();
        for (PriceInterval i : intervals) {
            // Strict bounds: a step exactly at start or end is already reflected in that end's
            // price.
            if (i.threshold > start && i.threshold < end) {
                list.add(i);
            }
        }
        return list;
    }

    /**
     * Takes the step with the largest threshold at or below units. Below the first step, or when
     * all thresholds are negative, the price is 0. Among equal thresholds the later one wins.
     */
    private float priceAt(float units) {
        float price;
        if (intervals != null) {
            float minValue = 0;
            price = 0;
            for (PriceInterval i : intervals) {
                if (i.threshold >= minValue && i.threshold <= units) {
                    minValue = i.threshold;
                    price = i.value;
                }
            }
        } else {
            price = fixedPrice != null ? fixedPrice : 0;
        }
        return price;
    }
}
