/*
 * Tests of the taximeter's pricing rules. Each test builds a Taximeter with TaximeterBuilder, gets
 * a first state from newInitialStateBuilder and passes it through tracking calls, each of which
 * takes the previous state and returns the next. It then checks the fare with Fares.assertTotal
 * and, where one item is the point, looks for its entry in getExplanations. The numbers in the
 * comments trace how each expected total is reached.
 */
package com.aldera.lib.tariff;

import com.aldera.lib.tariff.builtin.ExplanationOfGeoFencedItem;
import com.aldera.lib.tariff.builtin.ExplanationOfSimpleItem;
import com.aldera.lib.tariff.taximeter.TaximeterBuilder;

import org.junit.Test;

import static com.aldera.lib.tariff.Fares.assertTotal;
import static com.aldera.lib.tariff.Fares.d;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class FareRulesTest {

    /**
     * Prices one distance interval from 0 km at the given cost per km in main geolocation 0; each
     * test adds its own time price, rounding, threshold or options on top before build.
     */
    private static TaximeterBuilder perKm(String cost) {
        return new TaximeterBuilder().setMainGeolocationId(0).setDistanceCostInterval(0, d("0"), d(cost));
    }

    @Test
    public void roundingIsToTheNearestStepOfEachRun() {
        // Time costs 3 per minute from 0; the rounding steps are 1 km for distance, 1 minute for
        // time and 10 for the fare.
        final Taximeter taximeter = perKm("10").setTimeCostInterval(0, d("0"), d("3"))
                .setDistanceRounding(d("1")).setTimeRounding(d("1")).setCostRounding(d("10")).build();
        TaximeterFsmState state = taximeter.newInitialStateBuilder().build();
        for (int i = 0; i < 5; i++) {
            // Each call adds 300 m and 16000 ms, so after five calls the run holds 1500 m and
            // 80000 ms; rounding is applied to these sums, not to each call's share.
            state = taximeter.trackDistanceAndTime(state, 300, 300, 16000, 16000);
        }
        // the five inputs are one run: 1.5 km -> 2 km = 20; 80 s = 1.33 min -> 1 min = 3;
        // 23 -> 20, with the rounding as its own item
        assertTotal("20", state);
        // The entry holds -3, the step from 23 down to 20, with units 1.
        assertTrue(state.getExplanations().contains(new ExplanationOfSimpleItem(d("-3"), d("1"), ItemType.ROUNDING_AMOUNT)));

        // a step of 0 means no rounding: 1.5 km * 10 = 15
        final Taximeter unrounded = perKm("10").setDistanceRounding(d("0")).setCostRounding(d("0")).build();
        // All 1.5 km comes in a single call with no time, and nothing is rounded, so the total is
        // the raw 15.
        assertTotal("15", unrounded.trackDistanceAndTime(unrounded.newInitialStateBuilder().build(), 1500, 1500, 0, 0));
    }

    @Test
    public void intervalPricesFollowTheDistanceDrivenInEachZone() {
        // The 2 km interval is set before the 0 km one, yet the expected 40 prices the first 2 km
        // at 10, so intervals take effect by threshold and not by the order they were added; zone
        // 5 has its own single interval at 50.
        final Taximeter taximeter = new TaximeterBuilder().setMainGeolocationId(0)
                .setDistanceCostInterval(0, d("2"), d("20"))
                .setDistanceCostInterval(0, d("0"), d("10"))
                .setDistanceCostInterval(5, d("0"), d("50"))
                .build();
        // The four-argument form tracks in the main geolocation; 3000 m crosses the 2 km
        // threshold.
        TaximeterFsmState state = taximeter.trackDistanceAndTime(taximeter.newInitialStateBuilder().build(), 3000, 3000, 0, 0);
        // km 0-2 at 10 and km 2-3 at 20 = 40
        assertTotal("40", state);
        // A minute of idle; no idle price is set, and the expected 110 charges nothing for it.
        state = taximeter.trackIdle(state, 60000);
        state = taximeter.trackDistanceAndTime(state, 1000, 1000, 0, 0);
        // The five-argument form names geolocation 5 first; the expected 50 shows zone 5 starts
        // from its own 0 km interval, while the main zone's distance stays at 4 km.
        state = taximeter.trackDistanceAndTime(state, 5, 1000, 1000, 0, 0);
        // km 3-4 at 20, then 1 km in zone 5 at 50: 40 + 20 + 50 = 110
        assertTotal("110", state);
        // The zone 5 distance appears as a geo-fenced entry with price 50 and 1 unit.
        assertTrue(state.getExplanations().contains(new ExplanationOfGeoFencedItem(5, d("50"), d("1"), ItemType.TRAVEL_DISTANCE_UNIT_COST)));
    }

    @Test
    public void costThresholdIsChargedWhenHigher() {
        // The threshold of 100 applies in geolocation 0; option 1 adds 10% through ValuePercent.
        final Taximeter taximeter = perKm("10").setCostThreshold(0, d("100")).setOptionCost(1, "A", new ValuePercent(d("10"))).build();
        // Base submission cost 30 with option 1 selected; the percent option is applied to the
        // threshold as well.
        TaximeterFsmState state = taximeter.newInitialStateBuilder().setUpSubmissionBaseCost(d("30")).setUpOption(1).build();
        state = taximeter.trackDistanceAndTime(state, 2000, 2000, 0, 0);
        // 30 + 20 = 50 (+10% = 55) is below the threshold 100 (+10% = 110)
        assertTotal("110", state);
        // When the threshold wins, its entry is the first explanation.
        assertEquals(ItemType.AMOUNT_THRESHOLD, state.getExplanations().get(0).getType());
        // 30 + 80 = 110 (+10% = 121) is above it
        assertTotal("121", taximeter.trackDistanceAndTime(state, 6000, 6000, 0, 0));
    }

    @Test
    public void optionsModifierDiscountAndBonusApplyToTheTravelFare() {
        // Option 1 is a fixed 30 and option 2 is 10%, made through the Value factory methods.
        final Taximeter taximeter = perKm("10")
                .setOptionCost(1, "A", Value.createFixed(d("30")))
                .setOptionCost(2, "B", Value.createPercent(d("10")))
                .build();
        // A multiplier of 1.5 charges the extra 0.5 of travel as its own amount; the 10% discount
        // and the bonus of 15 are then taken off.
        TaximeterFsmState state = taximeter.newInitialStateBuilder().setUpSubmissionBaseCost(d("100"))
                .setUpOption(1).setUpOption(2).setUpModifierMultiplied(d("1.5"))
                .setUpDiscountPercent(d("10")).setUpBonus(d("15")).build();
        // 10 km at 10 = 100, added to the base cost 100 as travel.
        state = taximeter.trackDistanceAndTime(state, 10000, 10000, 0, 0);
        // travel 100 + 100 = 200; options 30 + 10% of 200 = 50; modifier 200 * 0.5 = 100;
        // discount 10% of 350 = -35; bonus -15 -> 300
        assertTotal("300", state);
        // without option 2: discount 10% of 330 = -33 -> 200 + 30 + 100 - 33 - 15 = 282
        assertTotal("282", taximeter.removeOption(state, 2));

        // A new state from scratch with only option 1, a fixed modifier of 20 and a fixed discount
        // of 25, so nothing carries over from the first ride.
        state = taximeter.newInitialStateBuilder().setUpSubmissionBaseCost(d("100"))
                .setUpOption(1).setUpModifierFixed(d("20")).setUpDiscountFixed(d("25")).build();
        // 200 + 30 + 20 - 25 = 225
        assertTotal("225", taximeter.trackDistanceAndTime(state, 10000, 10000, 0, 0));
    }
}
