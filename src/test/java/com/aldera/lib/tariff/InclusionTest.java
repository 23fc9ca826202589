package com.aldera.lib.tariff;

import com.aldera.lib.tariff.taximeter.TaximeterBuilder;

import org.junit.Test;

import static com.aldera.lib.tariff.Fares.assertTotal;
import static com.aldera.lib.tariff.Fares.d;
import static org.junit.Assert.assertEquals;

/**
 * Free minutes and kilometers: 10 per km, 2 per minute, 1 per idle minute.
 */
public class InclusionTest {

    private static TaximeterBuilder priced() {
        return new TaximeterBuilder().setMainGeolocationId(0)
                .setDistanceCostInterval(0, d("0"), d("10"))
                .setTimeCostInterval(0, d("0"), d("2"))
                .setIdleCost(d("1"));
    }

    @Test
    public void includedTimeAndDistanceAreNotCharged() {
        // 5 free minutes: 4 km in 4 min leave 1 min free, which the 4 min idle uses up (3 min
        // charged = 3); then 2 km in 2 min = 20 + 4 -> 27
        Taximeter taximeter = priced().setTimeIncluded(d("5")).build();
        TaximeterFsmState state = taximeter.trackDistanceAndTime(taximeter.newInitialStateBuilder().build(), 4000, 4000, 240000, 240000);
        assertEquals(60000, state.getInclusion().getFreeTime());
        state = taximeter.trackIdle(state, 240000);
        assertTotal("27", taximeter.trackDistanceAndTime(state, 2000, 2000, 120000, 120000));

        // 3 free km: idle is charged from the start (1); of 4 km in 4 min, 1 km and 1 min are
        // charged = 10 + 2 -> 13
        taximeter = priced().setDistanceIncluded(d("3")).build();
        state = taximeter.trackIdle(taximeter.newInitialStateBuilder().build(), 60000);
        assertTotal("13", taximeter.trackDistanceAndTime(state, 4000, 4000, 240000, 240000));

        // 5 free minutes and 3 free km end with the first to run out: 2 km / 2 min, then 2 km /
        // 2 min of which 1 km / 1 min are charged = 10 + 2 -> 12, while 1 min was still free
        taximeter = priced().setTimeIncluded(d("5")).setDistanceIncluded(d("3")).build();
        state = taximeter.trackDistanceAndTime(taximeter.newInitialStateBuilder().build(), 2000, 2000, 120000, 120000);
        state = taximeter.trackDistanceAndTime(state, 2000, 2000, 120000, 120000);
        assertTotal("12", state);

        // replaying the track from the start gives the same state
        assertEquals(state, taximeter.updateTrack(state, state.getTracker()));
    }
}
