/*
 * Builds transfer calculators, each a TransferCalculatorImpl driving either the V1 or the V2 state
 * machine over a final and a through price table. The static create methods pass the tables and
 * the failOnNull flag straight to a machine. MutableBuilder instead collects priced pairs one at a
 * time and picks the version when build is called. Both machines copy the tables they receive, so
 * a builder can keep collecting after build without changing calculators it already made.
 */
package com.aldera.lib.tariff.transfer;

import com.aldera.lib.tariff.TransferCalculator;
import com.aldera.lib.tariff.TransferCalculatorBuilder;
import com.aldera.lib.tariff.functional.Tuple;
import com.aldera.lib.tariff.functional.TupleLL;
import com.aldera.lib.tariff.util.Objects;

import java.math.BigDecimal;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import static com.aldera.lib.tariff.ItemType.TRANSFER_FINAL;
import static com.aldera.lib.tariff.ItemType.TRANSFER_THROUGH;

public class TransferCalculatorFactory {

    private TransferCalculatorFactory() {
        //not instantiable
    }

    public static TransferCalculator createEmptyV1() {
        // Empty tables with failOnNull false make every lookup fall back to zero, so any track is
        // priced at zero instead of failing.
        return createRawV1(Collections.<TupleLL, BigDecimal>emptyMap(), Collections.<TupleLL, BigDecimal>emptyMap(), false);
    }

    public static TransferCalculator createEmptyV2() {
        return createRawV2(Collections.<TupleLL, BigDecimal>emptyMap(), Collections.<TupleLL, BigDecimal>emptyMap(), false);
    }

    static TransferCalculator createRawV1(Tuple<Map<TupleLL, BigDecimal>, Tuple<Map<TupleLL, BigDecimal>, Boolean>> args) {
        // The nested tuple is unpacked as (finalTable, (throughTable, failOnNull)).
        return createRawV1(args.one, args.two.one, args.two.two);
    }

    static TransferCalculator createRawV1(Map<TupleLL, BigDecimal> finalTable, Map<TupleLL, BigDecimal> throughTable, boolean failOnNull) {
        final TransferFsmImplV1 fsm = new TransferFsmImplV1(finalTable, throughTable, failOnNull);
        return new TransferCalculatorImpl(fsm);
    }

    static TransferCalculator createRawV2(Tuple<Map<TupleLL, BigDecimal>, Tuple<Map<TupleLL, BigDecimal>, Boolean>> args) {
        return createRawV2(args.one, args.two.one, args.two.two);
    }

    static TransferCalculator createRawV2(Map<TupleLL, BigDecimal> finalTable, Map<TupleLL, BigDecimal> throughTable, boolean failOnNull) {
        final TransferFsmImplV2 fsm = new TransferFsmImplV2(finalTable, throughTable, failOnNull);
        return new TransferCalculatorImpl(fsm);
    }

    //--- Builder -----------------------------------------------------------------------
    public static TransferCalculatorBuilder builder() {
        return new MutableBuilder();
    }

    static class MutableBuilder implements TransferCalculatorBuilder {
        /**
         * Both tables are keyed by (current point, next point) as passed to setConditionItem.
         */
        private final Map<TupleLL, BigDecimal> finalTable = new HashMap<TupleLL, BigDecimal>();
        private final Map<TupleLL, BigDecimal> throughTable = new HashMap<TupleLL, BigDecimal>();
        private boolean failOnNull;
        /**
         * Starts at 1, so build gives a V1 calculator unless setVersionV2 is called.
         */
        private int version = 1;

        @Override
        public TransferCalculatorBuilder setConditionItem(long currentGeolocationId, long nextGeolocationId, int itemTypeId, BigDecimal source) {
            // Null prices are rejected here, so a pair missing from a built table can only be one
            // that was never set.
            final BigDecimal value = Objects.requireNotNull(source, "Can not accept null value");
            final TupleLL coordinates = new TupleLL(currentGeolocationId, nextGeolocationId);
            // A repeated pair overwrites the earlier price. An item type that is neither final nor
            // through is dropped without error, and the builder is returned unchanged.
            if (itemTypeId == TRANSFER_FINAL.id) {
                finalTable.put(coordinates, value);
            } else if (itemTypeId == TRANSFER_THROUGH.id) {
                throughTable.put(coordinates, value);
            }
            return this;
        }

        @Override
        public TransferCalculatorBuilder setFailOnNull(boolean value) {
            failOnNull = value;
            return this;
        }

        @Override
        public TransferCalculatorBuilder setVersionV1() {
            version = 1;
            return this;
        }

        @Override
        public TransferCalculatorBuilder setVersionV2() {
            version = 2;
            return this;
        }

        @Override
        public TransferCalculator build() {
            TransferCalculator result;
            // Any version other than 1 builds V2; only the two version setters write this field,
            // so it holds 1 or 2.
            switch (version) {
                case 1:
                    result = createRawV1(finalTable, throughTable, failOnNull);
                    break;
                default:
                    result = createRawV2(finalTable, throughTable, failOnNull);
                    break;
            }
            return result;
        }
    }
}
