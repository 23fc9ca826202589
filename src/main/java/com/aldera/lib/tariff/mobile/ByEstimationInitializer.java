/*
 * Sets up a taximeter and its initial state for a trip priced by estimate. Tariff items other than
 * ROUNDING_DISTANCE, plus the tariff options, configure the builder. If a check is given, its
 * option items and other items then configure the state builder, except that the distance unit
 * cost and the minimum amount are captured and summed into the submission base cost. A FIXED_COST
 * item in the check sends the whole setup through ByFixedValueInitializer instead.
 */
package com.aldera.lib.tariff.mobile;

import com.aldera.lib.tariff.Taximeter;
import com.aldera.lib.tariff.TaximeterFsmStateBuilder;
import com.aldera.lib.tariff.functional.Tuple;
import com.aldera.lib.tariff.taximeter.TaximeterBuilder;

import java.math.BigDecimal;

/**
 * Инициализация расчетных параметров для расчета по предварительной оценке стоимости
 */
public class ByEstimationInitializer extends MobileTaximeterInitializer {

    ByEstimationInitializer(ITariff tariff, ITariffCheckLike tariffCheck) {
        super(tariff, tariffCheck);
    }

    @Override
    public Tuple<Taximeter, TaximeterFsmStateBuilder> initialize() {

        final TaximeterBuilder taximeterBuilder = new TaximeterBuilder();

        taximeterBuilder.setMainGeolocationId(tariff.getMainGeolocationId());

        for (ITariffItem item : tariff.getItems()) {
            switch (item.getItemType()) {
                // ROUNDING_DISTANCE items are dropped without configuring anything.
                case ROUNDING_DISTANCE:
                    break;
                default:
                    // правило по умолчанию
                    setForBase(taximeterBuilder, item);
            }
        }

        /* Опции */
        setOptions(taximeterBuilder, tariff.getOptions());

        final Taximeter taximeter = taximeterBuilder.build();
        final TaximeterFsmStateBuilder stateBuilder = taximeter.newInitialStateBuilder();

        /* Предварительные параметры остановок до сбора */

        if (tariffCheck != null) {

            // Both start at zero, so a missing item adds nothing; if an item type repeats, the
            // last value wins.
            BigDecimal unitCost = BigDecimal.ZERO;
            BigDecimal minAmount = BigDecimal.ZERO;

            for (ITariffCheckItem item : tariffCheck.getDetails()) {
                /* Опции */
                if (item.isOption()) {
                    setForCheckItemStateOpt(stateBuilder, item);
                }
                /* Параметры инициализации машины состояний заказа */
                else {
                    switch (item.getItemType()) {
                        case TRAVEL_DISTANCE_UNIT_COST:
                            unitCost = item.getValue();
                            break;
                        case BASECOST_STATIC:
                            minAmount = item.getValue();
                            break;
                        case FIXED_COST:
                            // Returns at once and discards the taximeter and state built so far,
                            // so check items after the fixed cost are never read.
                            return new ByFixedValueInitializer(tariff, tariffCheck).initialize();
                        default:
                            setForCheckItemState(stateBuilder, item);
                    }
                }
            }
            // For example, a unit cost of 30 and a minimum amount of 100 give a submission base
            // cost of 130.
            stateBuilder.setUpSubmissionBaseCost(unitCost.add(minAmount));
        }

        return new Tuple<Taximeter, TaximeterFsmStateBuilder>(taximeter, stateBuilder);
    }
}
