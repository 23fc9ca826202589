/*
 * Tests the two ways the app turns a tariff and its check into a taximeter.
 * MobileTaximeterInitializer.getInitializer(...).initialize() returns a Taximeter and a
 * TaximeterFsmStateBuilder that the test can add to before build. Mobile$Initializer.initialize
 * returns a Taximeter and a state that is already built. Each test then runs the same ride and
 * checks the total; the first also round-trips the final state through Java serialization.
 */
package com.aldera.lib.tariff;

import com.aldera.lib.tariff.functional.Tuple;
import com.aldera.lib.tariff.mobile.Mobile$Initializer;
import com.aldera.lib.tariff.mobile.MobileTaximeterInitializer;

import org.junit.Test;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import static com.aldera.lib.tariff.Fares.assertTotal;
import static com.aldera.lib.tariff.Fares.check;
import static com.aldera.lib.tariff.Fares.checkItem;
import static com.aldera.lib.tariff.Fares.d;
import static org.junit.Assert.assertEquals;

/**
 * A taximeter built from a tariff and its check, by each initializer, prices 3 km (3.5 km driven)
 * in 4 chargeable minutes (5 driven) and 2 minutes of idle.
 */
public class MobileInitializerTest {

    /**
     * One call in geolocation 0 whose first value of each pair is charged and second is driven,
     * then 120000 ms of idle; the totals below price 3 km, 4 min and 2 idle min.
     */
    private static TaximeterFsmState ride(Taximeter taximeter, TaximeterFsmState state) {
        state = taximeter.trackDistanceAndTime(state, 0, 3000, 3500, 240000, 300000);
        return taximeter.trackIdle(state, 120000);
    }

    /**
     * 20 per km, 5 per minute, 10 per idle minute, and option 7 as a fixed 50 (percent false); the
     * type id chooses the tariff form.
     */
    private static Fares.Tariff tariff(int typeId) {
        return new Fares.Tariff(typeId)
                .item(ItemType.TRAVEL_DISTANCE_UNIT_COST, "20")
                .item(ItemType.TRAVEL_TIME_UNIT_COST, "5")
                .item(ItemType.TRAVEL_IDLE_UNIT_COST, "10")
                .option(7, "50", false);
    }

    @Test
    public void taximeterTariffChargesTravelIdleAndOptionsAndSurvivesSerialization() throws Exception {
        // Type 2 plus a threshold of 150, which the test expects to lose to the computed fare.
        final Fares.Tariff tariff = tariff(2).item(ItemType.AMOUNT_THRESHOLD, "150");
        // A null item type makes the second check item the option 7 entry, priced 50 like the
        // tariff's option.
        final Tuple<Taximeter, TaximeterFsmStateBuilder> init = MobileTaximeterInitializer.getInitializer(tariff,
                check(checkItem(ItemType.BASECOST_STATIC, 0, "100"), checkItem(null, 7, "50"))).initialize();
        // as the app does after initializing: a multiplier and a percent discount
        final TaximeterFsmState start = init.two.setUpModifierMultiplied(d("1.2")).setUpDiscountPercent(d("10")).build();
        final TaximeterFsmState state = ride(init.one, start);
        // base 100 + 3 km * 20 + 4 min * 5 + 2 min idle * 10 = 200; option +50; modifier 200 * 0.2 = +40;
        // discount 10% of 290 = -29 -> 261. Threshold 150 + 50 + 30 - 23 = 207 is lower.
        assertTotal("261", state);

        // Writes the state with ObjectOutputStream and reads it back; this needs the state and all
        // it holds to be Serializable, or writeObject throws and the test fails.
        final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        final ObjectOutputStream out = new ObjectOutputStream(bytes);
        out.writeObject(state);
        out.close();
        final Object copy = new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();
        // The copy must be equal and hash the same, so equals and hashCode cover what
        // serialization restores.
        assertEquals(state, copy);
        assertEquals(state.hashCode(), copy.hashCode());
    }

    /**
     * Type 1 with a travel distance check item of 180, taken as the estimate; tracked travel adds
     * nothing, and only idle and the option add to it.
     */
    @Test
    public void estimationTariffChargesTheEstimateAndIdleOnly() {
        // the one-call form
        final Tuple<Taximeter, TaximeterFsmState> init = Mobile$Initializer.initialize(tariff(1), check(
                checkItem(ItemType.TRAVEL_DISTANCE_UNIT_COST, 0, "180"),
                checkItem(ItemType.BASECOST_STATIC, 0, "100"),
                checkItem(null, 7, "50")));
        // estimate 180 + 100, travel not charged, idle 2 * 10 = 20, option 50 -> 350
        assertTotal("350", ride(init.one, init.two));
    }

    @Test
    public void fixedCostInCheckReplacesTravelPricing() {
        // With FIXED_COST in the check, the base cost and option items are still passed, but the
        // expected 520 leaves them out.
        final Tuple<Taximeter, TaximeterFsmStateBuilder> init = MobileTaximeterInitializer.getInitializer(tariff(2), check(
                checkItem(ItemType.BASECOST_STATIC, 0, "100"),
                checkItem(null, 7, "50"),
                checkItem(ItemType.FIXED_COST, 0, "500"))).initialize();
        // fixed 500 + idle 2 * 10 = 520; base cost, travel and options are not charged
        assertTotal("520", ride(init.one, init.two.build()));
    }
}
