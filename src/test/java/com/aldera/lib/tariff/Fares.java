/*
 * Test helpers for the tariff tests. They provide d for BigDecimal literals, assertTotal for
 * comparing fares, and a Tariff built by chained item and option calls. The checkItem and check
 * methods make the check that is passed with a Tariff to the mobile initializers, as
 * MobileInitializerTest does. Every interface method returns a fixed value or the value captured
 * when the object was made.
 */
package com.aldera.lib.tariff;

import com.aldera.lib.tariff.functional.Option;
import com.aldera.lib.tariff.mobile.ITariff;
import com.aldera.lib.tariff.mobile.ITariffCheckItem;
import com.aldera.lib.tariff.mobile.ITariffCheckLike;
import com.aldera.lib.tariff.mobile.ITariffCondition;
import com.aldera.lib.tariff.mobile.ITariffItem;
import com.aldera.lib.tariff.mobile.ITariffItemInterval;
import com.aldera.lib.tariff.mobile.ITariffOption;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.fail;

/**
 * Test helpers: a tariff and its check as the app hands them in, and the fare assertion.
 */
final class Fares {

    /**
     * Only static members and a nested class; never instantiated.
     */
    private Fares() {}

    /**
     * Parses exactly, keeping the written scale, so d("1.5") and d("1.50") are equal in value but
     * not by equals; a malformed string throws NumberFormatException.
     */
    static BigDecimal d(String value) {
        return new BigDecimal(value);
    }

    /** Compares by value, so 261 and 261.00 are the same fare. */
    static void assertTotal(String expected, TaximeterFsmState state) {
        // compareTo ignores scale, where equals would fail 261 against 261.00.
        if (d(expected).compareTo(state.getTotalAmount()) != 0) {
            // Adds the explanations so a failure shows which item made the difference.
            fail("expected " + expected + " but was " + state.getTotalAmount() + " " + state.getExplanations());
        }
    }

    /** A tariff in geolocation 0 with scalar items (one interval from 0) and options. */
    static final class Tariff implements ITariff {

        /**
         * Kept as an int and turned into a TariffType by valueOf on each getTypeId call; the tests
         * use 1 and 2.
         */
        private final int typeId;
        /**
         * Kept in the order of the item and option calls and returned as these same lists, so
         * items added after the tariff is handed over are still seen.
         */
        private final List<ITariffItem> items = new ArrayList<ITariffItem>();
        private final List<ITariffOption> options = new ArrayList<ITariffOption>();

        Tariff(int typeId) {
            this.typeId = typeId;
        }

        /**
         * Adds an item with one interval from threshold zero; each getValue call parses the
         * captured string again.
         */
        Tariff item(final ItemType type, final String value) {
            final ITariffItemInterval interval = new ITariffItemInterval() {
                public BigDecimal getThreshold() { return BigDecimal.ZERO; }
                public BigDecimal getValue() { return d(value); }
            };
            items.add(new ITariffItem() {
                public ItemType getItemType() { return type; }
                public List<ITariffItemInterval> getIntervals() { return Collections.singletonList(interval); }
            });
            return this;
        }

        /**
         * The percent flag tells the initializer whether value is an amount or a percentage; the
         * name is derived from the id.
         */
        Tariff option(final long id, final String value, final boolean percent) {
            options.add(new ITariffOption() {
                public long getOptionId() { return id; }
                public String getName() { return "option " + id; }
                public BigDecimal getValue() { return d(value); }
                public boolean isPercent() { return percent; }
            });
            return this;
        }

        /**
         * The remaining properties are fixed: geolocation 0, calc and transfer type 0, and no
         * conditions.
         */
        public long getMainGeolocationId() { return 0; }
        public TariffType getTypeId() { return TariffType.valueOf(typeId); }
        public int getCalcTypeId() { return 0; }
        public int getTransferType() { return 0; }
        public List<ITariffItem> getItems() { return items; }
        public List<ITariffOption> getOptions() { return options; }
        public List<ITariffCondition> getConditions() { return Collections.emptyList(); }
    }

    /** A check item of a type, or with a null type an option item of the given id. */
    static ITariffCheckItem checkItem(final ItemType type, final long optionId, final String value) {
        // Units are always one; getOptionId returns the given id either way, so typed items are
        // given 0.
        return new ITariffCheckItem() {
            public boolean isOption() { return type == null; }
            public long getOptionId() { return optionId; }
            public ItemType getItemType() { return type; }
            public BigDecimal getValue() { return d(value); }
            public BigDecimal getUnits() { return BigDecimal.ONE; }
        };
    }

    static ITariffCheckLike check(final ITariffCheckItem... details) {
        // No total or sum, marked complete and not transfer-ok; the details are a fixed-size list
        // backed by the varargs array.
        return new ITariffCheckLike() {
            public Option<BigDecimal> getTotal() { return Option.none(); }
            public Option<BigDecimal> getSum() { return Option.none(); }
            public boolean isComplete() { return true; }
            public List<ITariffCheckItem> getDetails() { return Arrays.asList(details); }
            public boolean isTransferOk() { return false; }
        };
    }
}
