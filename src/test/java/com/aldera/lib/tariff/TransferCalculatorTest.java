/*
 * Tests how a TransferCalculator prices a track of zones. The calculator is built with
 * TransferCalculatorFactory from prices keyed by source zone, destination zone and item type id,
 * and applying it to a track gives a TransferFsmState. That state's reader state and list of
 * explanation items are compared with expected lists. One builder is reused, so each build carries
 * the settings made on it so far.
 */
package com.aldera.lib.tariff;

import com.aldera.lib.tariff.builtin.BuiltInTrackDataInput;
import com.aldera.lib.tariff.builtin.ExplanationOfTransferItem;
import com.aldera.lib.tariff.transfer.TransferCalculatorFactory;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static com.aldera.lib.tariff.Fares.d;
import static com.aldera.lib.tariff.ItemType.TRANSFER_FINAL;
import static com.aldera.lib.tariff.ItemType.TRANSFER_THROUGH;
import static org.junit.Assert.assertEquals;

public class TransferCalculatorTest {

    /**
     * One empty input per geolocation, in order; only the zone sequence matters to these tests.
     */
    private static List<TrackInput> track(long... geolocations) {
        final List<TrackInput> result = new ArrayList<TrackInput>();
        for (long geolocation : geolocations) {
            result.add(BuiltInTrackDataInput.createEmpty(geolocation));
        }
        return result;
    }

    /**
     * Expected entries are matched by equals against the result, in order.
     */
    private static ExplanationItem item(long from, long to, String amount, ItemType type) {
        return new ExplanationOfTransferItem(from, to, d(amount), type);
    }

    @Test
    public void transfersArePricedByZoneHops() {
        // Prices through 1→2 at 100 and 2→3 at 150, final 1→2 at 120 and 1→3 at 300; no price
        // exists for zone 4.
        final TransferCalculatorBuilder builder = TransferCalculatorFactory.builder()
                .setConditionItem(1, 2, TRANSFER_THROUGH.id, d("100"))
                .setConditionItem(2, 3, TRANSFER_THROUGH.id, d("150"))
                .setConditionItem(1, 2, TRANSFER_FINAL.id, d("120"))
                .setConditionItem(1, 3, TRANSFER_FINAL.id, d("300"));

        // V1: the last hop is replaced by the final price from the first to the last zone
        TransferFsmState state = builder.setVersionV1().build().apply(track(1, 2, 3));
        // A track whose hops all have prices succeeds.
        assertEquals(TransferReaderState.SUCCEEDED, state.getReaderState());
        assertEquals(Arrays.asList(item(1, 2, "100", TRANSFER_THROUGH), item(1, 3, "300", TRANSFER_FINAL)), state.getResult());

        // V2: two or more hops keep their through prices; a single hop gets the final price
        final TransferCalculator v2 = builder.setVersionV2().build();
        // Track 1, 2, 3 has two hops, so both keep their through prices and the final 1→3 price is
        // unused.
        assertEquals(Arrays.asList(item(1, 2, "100", TRANSFER_THROUGH), item(2, 3, "150", TRANSFER_THROUGH)), v2.apply(track(1, 2, 3)).getResult());
        // Track 1, 2 is a single hop, priced by its final entry.
        assertEquals(Collections.singletonList(item(1, 2, "120", TRANSFER_FINAL)), v2.apply(track(1, 2)).getResult());

        // an unknown hop fails the whole track when asked to, and counts as zero otherwise
        state = builder.setVersionV1().setFailOnNull(true).build().apply(track(1, 4));
        // With failOnNull, the missing 1→4 price fails the track and no items are kept.
        assertEquals(TransferReaderState.FAILED, state.getReaderState());
        assertEquals(Collections.<ExplanationItem>emptyList(), state.getResult());
        // Still V1 from the step before, now with failOnNull off, so the missing 1→4 hop gives a
        // final item of 0.
        state = builder.setFailOnNull(false).build().apply(track(1, 4));
        assertEquals(Collections.singletonList(item(1, 4, "0", TRANSFER_FINAL)), state.getResult());
    }
}
