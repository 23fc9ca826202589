/*
 * Collects tariff settings through chained setters and turns them into a Taximeter.
 * Per-geolocation maps hold time and distance cost intervals, included minutes and kilometres, and
 * cost thresholds; scalar settings default to identity rounding and zero costs. build converts
 * milliseconds, minutes, kilometres and meters through Defaults.Projection and wraps interval
 * lists into pricing functions. It then creates TaximeterFsmImpl and an inclusion lookup and hands
 * them, with the main geolocation id, to TaximeterImpl. setMainGeolocationId must be called before
 * build, otherwise build throws IllegalStateException.
 */
package com.aldera.lib.tariff.taximeter;

import com.aldera.lib.tariff.Defaults;
import com.aldera.lib.tariff.Rounding;
import com.aldera.lib.tariff.Taximeter;
import com.aldera.lib.tariff.TaximeterInclusion;
import com.aldera.lib.tariff.Value;
import com.aldera.lib.tariff.functional.BinaryFunction;
import com.aldera.lib.tariff.functional.Function;
import com.aldera.lib.tariff.functional.Functions;
import com.aldera.lib.tariff.functional.Option;
import com.aldera.lib.tariff.functional.PartialFunction;
import com.aldera.lib.tariff.functional.Tuple;
import com.aldera.lib.tariff.util.CostPerUnitFunction;
import com.aldera.lib.tariff.util.Objects;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Класс-помощник для Taximeter
 *
 * Позволяет гибко настроить начисления для тарифа
 */
@SuppressWarnings({"WeakerAccess", "unused"})
public final class TaximeterBuilder {

    // Each rounding stays as identity until its setter replaces it with Rounding.byFactor.
    private Function<BigDecimal, BigDecimal> distanceRounding = Functions.identity();
    private Function<BigDecimal, BigDecimal> timeRounding = Functions.identity();
    private Function<BigDecimal, BigDecimal> costRounding = Functions.identity();

    // Per geolocation, (start, amountPerUnit) pairs are kept in call order; nothing here sorts
    // them or removes duplicates.
    private Map<Long, List<Tuple<BigDecimal, BigDecimal>>> timeCostIntervals = new HashMap<>();
    private Map<Long, List<Tuple<BigDecimal, BigDecimal>>> distanceCostIntervals = new HashMap<>();
    private Map<Long, BigDecimal> costThresholds = new HashMap<>();
    private Map<Long, TaximeterOption> optionTable = new HashMap<>();

    private Function<BigDecimal, Tuple<BigDecimal, BigDecimal>> addAddressCostFunction = CostPerUnitFunction.ZERO;

    private BigDecimal idleMinuteCost = BigDecimal.ZERO;
    // Values are in minutes and kilometres here and are converted to milliseconds and meters only
    // in createInclusionInference.
    private Map<Long, BigDecimal> includedMinutes = new HashMap<>();
    private Map<Long, BigDecimal> includedKilometers = new HashMap<>();
    private Option<Long> mainGeolocationId = Option.none();

    /**
     * Общее количество включенных в стоимость минут
     */
    public TaximeterBuilder setTimeIncluded(BigDecimal minutes) {
        // The overload without an id stores under geolocation id 0, and a later call for the same
        // id replaces the value.
        return setTimeIncluded(0, minutes);
    }

    /**
     * Общее количество включенных в стоимость километров
     */
    public TaximeterBuilder setDistanceIncluded(BigDecimal kilometers) {
        return setDistanceIncluded(0, kilometers);
    }

    public TaximeterBuilder setTimeIncluded(long geolocationId, BigDecimal minutes) {
        // A null value throws before the map is touched.
        includedMinutes.put(geolocationId, Objects.requireNotNull(minutes, "Not allowed to give 'null' minutes"));
        return this;
    }

    public TaximeterBuilder setDistanceIncluded(long geolocationId, BigDecimal kilometers) {
        includedKilometers.put(geolocationId, Objects.requireNotNull(kilometers, "Not allowed to give 'null' kilometers"));
        return this;
    }

    public TaximeterBuilder setDistanceRounding(BigDecimal factor) {
        // Each call replaces the previous rounding; byFactor receives the factor unchanged.
        this.distanceRounding = Rounding.byFactor(factor);
        return this;
    }

    public TaximeterBuilder setTimeRounding(BigDecimal factor) {
        this.timeRounding = Rounding.byFactor(factor);
        return this;
    }

    public TaximeterBuilder setCostRounding(BigDecimal factor) {
        this.costRounding = Rounding.byFactor(factor);
        return this;
    }

    public TaximeterBuilder setIdleCost(BigDecimal cost) {
        this.idleMinuteCost = Objects.requireNotNull(cost, "Idle cost per minute can not be null");
        return this;
    }

    public TaximeterBuilder setAdditionalAddressCost(BigDecimal cost) {
        // Replaces the zero default with a cost-per-address function.
        this.addAddressCostFunction = new CostPerUnitFunction(Objects.requireNotNull(cost, "Additional address cost could not be null"));
        return this;
    }

    public TaximeterBuilder setTimeCostInterval(long geolocationId, BigDecimal start, BigDecimal amountPerUnit) {
        // Appends rather than replaces, so repeated calls build up the interval list for that
        // geolocation.
        updateIntervalMap(timeCostIntervals, geolocationId, start, amountPerUnit);
        return this;
    }

    public TaximeterBuilder setDistanceCostInterval(long geolocationId, BigDecimal start, BigDecimal amountPerUnit) {
        updateIntervalMap(distanceCostIntervals, geolocationId, start, amountPerUnit);
        return this;
    }

    public TaximeterBuilder setCostThreshold(long geolocationId, BigDecimal threshold) {
        costThresholds.put(geolocationId, Objects.requireNotNull(threshold, "Threshold cost value must be not null"));
        return this;
    }

    public TaximeterBuilder setMainGeolocationId(long geolocationId) {
        this.mainGeolocationId = Option.create(geolocationId);
        return this;
    }

    // Takes the union of geolocation ids that have included minutes or kilometres. For each id it
    // builds an inclusion with minutes converted to milliseconds and kilometres to meters, and
    // either side may be missing. Each new InclusionInference is tried first and falls back to the
    // chain built so far, ending in ZeroInclusionInference for ids with no inclusion. Ids are
    // distinct, so the HashSet iteration order does not change the result.
    private Function<Long, TaximeterInclusion> createInclusionInference() {
        final Set<Long> inclusionKeys = new HashSet<>();
        inclusionKeys.addAll(includedMinutes.keySet());
        inclusionKeys.addAll(includedKilometers.keySet());
        PartialFunction<Long, TaximeterInclusion> inclusionInference = new ZeroInclusionInference();
        final Iterator<Long> iterator = inclusionKeys.iterator();

        while (iterator.hasNext()) {
            final Long key = iterator.next();
            final TaximeterInclusion inclusion = TaximeterInclusionFactory.create(
                    Option.create(includedMinutes.get(key)).map(Defaults.Projection.minutesToMilliseconds),
                    Option.create(includedKilometers.get(key)).map(Defaults.Projection.kilometersToMeters)
            );

            inclusionInference = new InclusionInference(key, inclusion).orElse(inclusionInference);
        }

        return inclusionInference;
    }

    private static void updateIntervalMap(Map<Long,List<Tuple<BigDecimal,BigDecimal>>> intervals,
                                          long geolocationId,
                                          BigDecimal start,
                                          BigDecimal amountPerUnit) {
        // The list is created lazily and stored in the map before the first pair is added.
        List<Tuple<BigDecimal, BigDecimal>> list = intervals.get(geolocationId);

        if (list == null) {
            list = new ArrayList<>();
            intervals.put(geolocationId, list);
        }

        list.add(Tuple.create(
                Objects.requireNotNull(start, "Interval start value must be not null"),
                Objects.requireNotNull(amountPerUnit, "Amount per unit in given interval must be not null")
        ));
    }

    public TaximeterBuilder setOptionCost(long optionId, String name, Value value) {
        final TaximeterOption option = new TaximeterOption(
                optionId,
                Objects.requireNotNull(name, "Option's name is mandatory"),
                Objects.requireNotNull(value, "Option value can not be null")
        );

        // A later call with the same optionId replaces the earlier option.
        optionTable.put(optionId, option);
        return this;
    }

    // Builds a new map with the same keys, applying fn once per value.
    private static <A,B> Map<Long,B> mapValues(Map<Long,A> source, Function<A,B> fn) {
        final Map<Long,B> result = new HashMap<>();

        for (Map.Entry<Long, A> entry : source.entrySet()) {
            result.put(entry.getKey(), fn.apply(entry.getValue()));
        }

        return  result;
    }

    public Taximeter build() {
        final Function<BigDecimal,BigDecimal> trTimeRounding = timeRounding;

        // Idle milliseconds become minutes, for example 150000 ms becomes 2.5, then pass through
        // time rounding and are priced with idleMinuteCost into an amount and count pair.
        final Function<Long, Tuple<BigDecimal, BigDecimal>> trIdleCost =
                Functions.andThen(Functions.andThen(Defaults.Projection.millisecondsToMinutes, trTimeRounding), new CostPerUnitFunction(idleMinuteCost));

        final Function<BigDecimal, BigDecimal> trDistanceRounding = distanceRounding;
        // One DistanceIntervalFunction converts every geolocation's interval list into a function
        // of (distance already travelled, accounted distance) returning amount and count; time
        // works the same way below.
        final Map<Long, BinaryFunction<Long,Long, Tuple<BigDecimal, BigDecimal>>> trDistanceCostTable =
                mapValues(distanceCostIntervals, new DistanceIntervalFunction(this, trDistanceRounding));

        final Map<Long, BinaryFunction<Long,Long, Tuple<BigDecimal, BigDecimal>>> trTimeCostTable =
                mapValues(timeCostIntervals, new TimeIntervalFunction(this, trTimeRounding));

        // The option table is copied, so later setOptionCost calls do not reach this fsm.
        final TaximeterFsmImpl fsm =
                new TaximeterFsmImpl(costRounding, trIdleCost, trDistanceCostTable, trTimeCostTable, new HashMap<>(optionTable), addAddressCostFunction);

        final Function<Long,TaximeterInclusion> trInclusion = createInclusionInference();

        final Function<Long,Option<BigDecimal>> trCostThresholds = Functions.wrapMapAsFunction(new HashMap<>(costThresholds));

        // Checked after everything else is assembled, so a missing main geolocation id still
        // returns no Taximeter.
        if (mainGeolocationId.isEmpty()) {
            throw new IllegalStateException("Main geolocation ID is not specified");
        }

        return new TaximeterImpl(trInclusion, trCostThresholds, fsm, mainGeolocationId.get());
    }
}
