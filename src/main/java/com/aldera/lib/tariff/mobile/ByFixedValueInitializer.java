/*
 * Sets up a taximeter and initial state for a trip at a fixed price. Tariff items except
 * ROUNDING_DISTANCE and ADD_ADDRESS_COST configure the builder, and the check's FIXED_COST value
 * becomes the submission base cost.
 */
package com.aldera.lib.tariff.mobile;

import com.aldera.lib.tariff.ItemType;
import com.aldera.lib.tariff.Taximeter;
import com.aldera.lib.tariff.TaximeterFsmStateBuilder;
import com.aldera.lib.tariff.functional.Tuple;
import com.aldera.lib.tariff.taximeter.TaximeterBuilder;

/**
 * Инициализация расчетных параметров для расчета по фиксированной стоимости
 */
public class ByFixedValueInitializer extends MobileTaximeterInitializer {
    ByFixedValueInitializer(ITariff tariff, ITariffCheckLike tariffCheck) {
        super(tariff, tariffCheck);
    }

    @Override
    public Tuple<Taximeter, TaximeterFsmStateBuilder> initialize() {

        final TaximeterBuilder taximeterBuilder = new TaximeterBuilder();

        taximeterBuilder.setMainGeolocationId(tariff.getMainGeolocationId());

        for (ITariffItem item : tariff.getItems()) {
            switch (item.getItemType()) {

                case ROUNDING_DISTANCE:
                case ADD_ADDRESS_COST:
                    break;

                default:
                    // правило по умолчанию
                    setForBase(taximeterBuilder, item);
            }
        }

        final Taximeter taximeter = taximeterBuilder.build();
        final TaximeterFsmStateBuilder stateBuilder = taximeter.newInitialStateBuilder();

        /* Предварительные параметры остановок до сбора */
        for (ITariffCheckItem item : tariffCheck.getDetails()) {
            // Option items and all other types are skipped; if several fixed costs appear the last
            // one sets the base cost, and if there are none it is not set here.
            if (!item.isOption() && item.getItemType().equals(ItemType.FIXED_COST)) {
                stateBuilder.setUpSubmissionBaseCost(item.getValue());
            }
        }

        return new Tuple<Taximeter, TaximeterFsmStateBuilder>(taximeter, stateBuilder);
    }
}
