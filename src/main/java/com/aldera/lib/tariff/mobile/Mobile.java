package com.aldera.lib.tariff.mobile;

import com.aldera.lib.tariff.Taximeter;
import com.aldera.lib.tariff.TaximeterFsmState;
import com.aldera.lib.tariff.functional.BinaryFunction;
import com.aldera.lib.tariff.functional.Tuple;

/**
 * Мобильное приложение: построение счетчика и FSM по тарифу и тарифному чеку
 */
public interface Mobile extends BinaryFunction<ITariff, ITariffCheckLike, Tuple<Taximeter, TaximeterFsmState>> {
}
