/*
 * Translates tariff data into taximeter setup. A concrete initializer, picked by getInitializer
 * from the tariff's type id, builds a Taximeter and a TaximeterFsmStateBuilder in initialize().
 * The protected helpers each take one tariff item, check item or option and route its value to a
 * single builder setter chosen by the item type id; an id that matches no case is ignored. Base
 * and per-geolocation items feed a TaximeterBuilder, while check items feed the state builder.
 * Option and non-option check items are split between two helpers, each of which skips the other
 * kind.
 */
package com.aldera.lib.tariff.mobile;

import com.aldera.lib.tariff.Taximeter;
import com.aldera.lib.tariff.TaximeterFsmStateBuilder;
import com.aldera.lib.tariff.ValueFixed;
import com.aldera.lib.tariff.ValuePercent;
import com.aldera.lib.tariff.functional.Tuple;
import com.aldera.lib.tariff.taximeter.TaximeterBuilder;

public abstract class MobileTaximeterInitializer
{

  protected final ITariff tariff;
  protected final ITariffCheckLike tariffCheck;

  /**
   * Package-private, so only classes in this package can extend the initializer; the static
   * factory below is the public way to obtain one.
   */
  MobileTaximeterInitializer(final ITariff tariff, final ITariffCheckLike tariffCheck)
  {
    this.tariff = tariff;
    this.tariffCheck = tariffCheck;
  }

  public abstract Tuple<Taximeter, TaximeterFsmStateBuilder> initialize();

  protected void setForBase(final TaximeterBuilder builder, final ITariffItem tariffItem)
  {
    // Each matched id calls exactly one setter with the item's value; an id with no case, such as
    // 2, leaves the builder unchanged.
    switch(tariffItem.getItemType().id)
    {
      case 6:
        builder.setIdleCost(ITariffItem$This.getValue(tariffItem));
        break;
      case 16:
        builder.setAdditionalAddressCost(ITariffItem$This.getValue(tariffItem));
        break;
      case 7:
        builder.setDistanceRounding(ITariffItem$This.getValue(tariffItem));
        break;
      case 8:
        builder.setTimeRounding(ITariffItem$This.getValue(tariffItem));
        break;
      case 9:
        builder.setCostRounding(ITariffItem$This.getValue(tariffItem));
        break;
    }
  }

  protected void setForGeolocation(final TaximeterBuilder builder,
                                   final long geolocationId,
                                   final ITariffItem tariffItem)
  {
    // Ids 3, 2 and 23 set a single value for the given geolocation, while 5 and 4 make one setter
    // call per interval with that interval's threshold and value, so an item with no intervals
    // sets nothing.
    switch(tariffItem.getItemType().id)
    {
      case 3:
        builder.setTimeIncluded(geolocationId, ITariffItem$This.getValue(tariffItem));
        break;
      case 2:
        builder.setDistanceIncluded(geolocationId, ITariffItem$This.getValue(tariffItem));
        break;
      case 23:
        builder.setCostThreshold(geolocationId, ITariffItem$This.getValue(tariffItem));
        break;
      case 5:
        for(final ITariffItemInterval entry : tariffItem.getIntervals())
        {
          builder.setTimeCostInterval(geolocationId, entry.getThreshold(), entry.getValue());
        }
        break;
      case 4:
        for(final ITariffItemInterval entry : tariffItem.getIntervals())
        {
          builder.setDistanceCostInterval(geolocationId, entry.getThreshold(), entry.getValue());
        }
        break;
    }
  }

  protected void setForCheckItemState(final TaximeterFsmStateBuilder builder,
                                      final ITariffCheckItem checkItem)
  {
    // Option items are skipped here and handled by setForCheckItemStateOpt, so calling both
    // helpers on every check item routes each item to exactly one of them.
    if(!checkItem.isOption())
    {
      switch(checkItem.getItemType().id)
      {
        case 1:
          builder.setUpSubmissionBaseCost(checkItem.getValue());
          break;
        case 12:
          builder.setUpSubmissionPathCost(checkItem.getValue());
          break;
        case 16:
          // Only this case reads the units rather than the value, and intValue drops any fraction,
          // so 2.7 units becomes 2.
          builder.setUpAdditionalAddressCount(checkItem.getUnits().intValue());
          break;
        case 10:
          builder.setUpDispatcherCorrection(checkItem.getValue());
          break;
        case 17:
          builder.setUpDriverCorrection(checkItem.getValue());
          break;
        case 18:
          builder.setUpTransferFinalCost(checkItem.getValue());
          break;
        case 19:
          builder.setUpTransferThroughCost(checkItem.getValue());
          break;
      }
    }
  }

  protected void setForCheckItemStateOpt(final TaximeterFsmStateBuilder builder,
                                         final ITariffCheckItem checkItem)
  {
    if(checkItem.isOption())
    {
      builder.setUpOption(checkItem.getOptionId());
    }
  }

  protected void setForOption(final TaximeterBuilder builder,
                              final ITariffOption tariffOption)
  {
    // isPercent decides how the same number is wrapped: a value of 10 becomes ValuePercent(10)
    // when the flag is set and ValueFixed(10) otherwise.
    builder.setOptionCost(
        tariffOption.getOptionId(),
        tariffOption.getName(),
        tariffOption.isPercent() ?
            new ValuePercent(tariffOption.getValue()) :
            new ValueFixed(tariffOption.getValue())
    );
  }

  protected void setOptions(final TaximeterBuilder builder, final Iterable<ITariffOption> options)
  {
    for(final ITariffOption tariffOption : options)
    {
      setForOption(builder, tariffOption);
    }
  }

  public static MobileTaximeterInitializer getInitializer(final ITariff tariff,
                                                          final ITariffCheckLike tariffCheck)
  {
    final MobileTaximeterInitializer result;
    // Type id 1 selects ByEstimationInitializer; every other id, including unknown ones, falls
    // back to ByTaximeterInitializer.
    switch(tariff.getTypeId().id)
    {
      case 1:
        result = new ByEstimationInitializer(tariff, tariffCheck);
        break;
      default:
        result = new ByTaximeterInitializer(tariff, tariffCheck);
    }
    return result;
  }
}
