/*
 * Sets up a taximeter and initial state for metered pricing. Every tariff item configures the base
 * settings and, under geolocation 0, the per-geolocation settings, while each tariff condition
 * applies its own items to its own geolocation; options follow, and then the taximeter is built.
 * For transfer-priced tariffs whose check already holds a transfer cost, distance and time unit
 * costs are kept out of the per-geolocation settings. Check items then configure the state, unless
 * a FIXED_COST item sends the whole setup through ByFixedValueInitializer.
 */
package com.aldera.lib.tariff.mobile;

import com.aldera.lib.tariff.ItemType;
import com.aldera.lib.tariff.Taximeter;
import com.aldera.lib.tariff.TaximeterFsmStateBuilder;
import com.aldera.lib.tariff.functional.Tuple;
import com.aldera.lib.tariff.taximeter.TaximeterBuilder;

/**
 * Инициализация расчетных параметров для расчета по счетчику
 */
public class ByTaximeterInitializer extends MobileTaximeterInitializer {
    ByTaximeterInitializer(ITariff tariff, ITariffCheckLike tariffCheck) {
        super(tariff, tariffCheck);
    }

    private boolean isSkipTravelSettings() {
        final int type = tariff.getTransferType();

        // transfer types 3 and 5 are priced by transfer
        final boolean isCostOfTransfer = type == 3 || type == 5;

        boolean hasTransferCost = false;
        if (isCostOfTransfer) {
            // The check is read only for transfer types 3 and 5, where it must be non-null; option
            // items do not count.
            for (ITariffCheckItem item : tariffCheck.getDetails()) {
                if (!item.isOption() && (item.getItemType().equals(ItemType.TRANSFER_FINAL) || item.getItemType().equals(ItemType.TRANSFER_THROUGH))) {
                    hasTransferCost = true;
                    break;
                }
            }
        }

        return isCostOfTransfer && hasTransferCost;
    }

    @Override
    public Tuple<Taximeter, TaximeterFsmStateBuilder> initialize() {

        final boolean skipTravelSettings = isSkipTravelSettings();

        final TaximeterBuilder taximeterBuilder = new TaximeterBuilder();

        taximeterBuilder.setMainGeolocationId(tariff.getMainGeolocationId());

        for (ITariffItem item : tariff.getItems()) {

            // Runs before the skip test, so travel unit costs still reach the base settings.
            setForBase(taximeterBuilder, item);

            if (skipTravelSettings && ITariffItem$This.isTravelProperty(item)) {
                continue;
            }

            // Plain tariff items are registered under geolocation id 0.
            setForGeolocation(taximeterBuilder, 0L, item);
        }

        for (ITariffCondition condition : tariff.getConditions()) {
            for (ITariffItem item : condition.getItems()) {

                if (skipTravelSettings && ITariffItem$This.isTravelProperty(item)) {
                    continue;
                }
                setForGeolocation(taximeterBuilder, condition.geolocationId(), item);
            }
        }

        /* Опции */
        setOptions(taximeterBuilder, tariff.getOptions());

        final Taximeter taximeter = taximeterBuilder.build();
        final TaximeterFsmStateBuilder stateBuilder = taximeter.newInitialStateBuilder();

        /* Опции машины состояний (без фиксированной стоимости) */
        if (tariffCheck != null) {
            for (ITariffCheckItem item : tariffCheck.getDetails()) {

                if (item.isOption()) {
                    setForCheckItemStateOpt(stateBuilder, item);
                }

                else if (ItemType.FIXED_COST.equals(item.getItemType())) {
                    // Returns the fixed-price setup and discards what was built here.
                    return new ByFixedValueInitializer(tariff, tariffCheck).initialize();
                }
                else {
                    setForCheckItemState(stateBuilder, item);
                }
            }
        }

        return new Tuple<Taximeter, TaximeterFsmStateBuilder>(taximeter, stateBuilder);
    }
}
