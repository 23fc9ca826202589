/*
 * Entry point that rejects a null tariff or check, has MobileTaximeterInitializer pick and run an
 * initializer, and returns the taximeter together with the initial state built from the returned
 * builder.
 */
package com.aldera.lib.tariff.mobile;

import com.aldera.lib.tariff.Taximeter;
import com.aldera.lib.tariff.TaximeterFsmState;
import com.aldera.lib.tariff.TaximeterFsmStateBuilder;
import com.aldera.lib.tariff.functional.Tuple;
import com.aldera.lib.tariff.util.Objects;

public final class Mobile$Initializer {

    public static Tuple<Taximeter, TaximeterFsmState> initialize(ITariff tariff, ITariffCheckLike tariffCheck) {
        Objects.requireNotNull(tariff, "Tariff object must be not null");
        Objects.requireNotNull(tariffCheck, "Check object must be not null");

        final Tuple<Taximeter, TaximeterFsmStateBuilder> init = MobileTaximeterInitializer.getInitializer(tariff, tariffCheck).initialize();
        return Tuple.create(init.one, init.two.build());
    }
}
