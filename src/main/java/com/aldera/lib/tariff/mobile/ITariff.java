package com.aldera.lib.tariff.mobile;

import com.aldera.lib.tariff.TariffType;

import java.util.List;

/**
 * A tariff as the mobile app receives it. Tariff values are in kilometers and minutes.
 */
public interface ITariff {

    long getMainGeolocationId();

    TariffType getTypeId();

    int getCalcTypeId();

    /** Types 3 and 5 are priced by transfer */
    int getTransferType();

    List<ITariffItem> getItems();

    List<ITariffOption> getOptions();

    /** Items overriding the tariff's own within one geolocation each */
    List<ITariffCondition> getConditions();
}
