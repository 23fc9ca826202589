package com.aldera.lib.tariff.mobile;

import com.aldera.lib.tariff.functional.Option;

import java.math.BigDecimal;
import java.util.List;

/**
 * Total and sum are options, so either one may be absent.
 */
public interface ITariffCheckLike {

    /** Вычисленная с учетом округления цена тарифного чека */
    Option<BigDecimal> getTotal();

    /** Сумма тарифного чека без учета округления, скидок и прочих коррекций */
    Option<BigDecimal> getSum();

    boolean isComplete();

    List<ITariffCheckItem> getDetails();

    boolean isTransferOk();
}
