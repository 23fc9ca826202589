/*
 * Builds a metered ride's running totals one interval at a time, each instance made from the
 * previous one plus a time delta and a distance delta. Each step decides, from the tariff's limits
 * and speed rule, how much of the interval is chargeable. It then prices that part into the given
 * TripSegment through the tariff's price tables and advances the library taximeter kept in a
 * TaximeterHolder. The first state comes from the order constructor via
 * TariffCalculator.buildTaximeter; every later state reads the previous state's holder.
 */
package ru.aldera.hivetaxidriverapp.taximeter;

import com.aldera.lib.tariff.Taximeter;
import com.aldera.lib.tariff.TaximeterFsmState;

import java.io.Serializable;

import ru.aldera.hivetaxidriverapp.model.RideOrder;
import ru.aldera.hivetaxidriverapp.network.models.WS_TariffDTO;

public class RideState implements Serializable {
    public long elapsedMs;
    public float distance;
    public boolean routeEnabled = false;
    public boolean timeEnabled = false;

    /**
     * Records which limits have passed: bit 1 is distance, bit 2 is time, and calcMode 1 and 2 use
     * only 0 or 3. It starts at 0 in each new instance, so the |= steps build it up fresh.
     */
    private int state = 0;
    long startTimeMs;

    /**
     * Transient: Java serialization does not write it, so a deserialized state has a null holder
     * and must get one before it serves as prevState.
     */
    public transient TaximeterHolder taximeterHolder;

    RideState(RideOrder order, WS_TariffDTO tariffDTO) {
        elapsedMs = 0;
        distance = 0f;
        state = 0;
        taximeterHolder = TariffCalculator.buildTaximeter(order, tariffDTO);
        startTimeMs = order.createdAt;
    }

    /**
     * Advances the ride by one interval. charge 0 prices distance and time through the tables and
     * the taximeter. charge 1 handles idle time. Other values (a pause) update only the totals and
     * the state, and carry the taximeter over unchanged.
     */
    RideState(RideState prevState, long deltaTimeMs, float deltaUnits, ClassicTariff tariff,
                     int charge, TripSegment segment, TaximeterHolder holder, boolean hasIdleLimit,
                     TaximeterEngine engine) {
        startTimeMs = prevState.startTimeMs;

        // пока считаем и в нулевых интервалах
        if (deltaTimeMs == 0) {
            // A zero interval counts as 1 ms, which also keeps the km/h division below finite.
            deltaTimeMs = 1;
        }

        this.elapsedMs = prevState.elapsedMs + deltaTimeMs;
        this.distance = prevState.distance + deltaUnits;

        float effectiveDistanceDelta = deltaUnits;
        long effectiveTimeDelta = deltaTimeMs;

        if (tariff.calcMode == 1 || tariff.calcMode == 2) {
            // по умолчанию проверять на соответствие режима тарифа
            if (prevState.state == 0) {
                int matchedState = evaluateMode(tariff, this.elapsedMs, this.distance, tariff.calcMode);
                if (matchedState != 0) {
                    // начинаем считать дистанцию или время, а не сразу 100% интервала
                    long currTimeElapsedSec = this.elapsedMs / 1000;
                    // part is the share of this interval past the limit. Example: with timeLimit
                    // 60 s, a 5000 ms interval reaching 62 s gives part 0.4, so 2000 ms and 40% of
                    // the distance are charged. With distanceLimit 1000 m, a 300 m interval
                    // reaching 1100 m gives 1/3.
                    float part = 0.0f;
                    if (tariff.timeLimit >= 0 && currTimeElapsedSec >= tariff.timeLimit) {
                        part = (currTimeElapsedSec - tariff.timeLimit) / (deltaTimeMs / 1000f);
                    } else if (deltaUnits > 0) {
                        part = (this.distance - tariff.distanceLimit) / deltaUnits;
                    }
                    // In calcMode 2 the time limit may have passed long before the distance limit,
                    // which would push the time share above the interval; the cap prevents that.
                    if (part > 1.0f) {
                        part = 1.0f;
                    }
                    effectiveTimeDelta = (long) (deltaTimeMs * part);
                    effectiveDistanceDelta = part * deltaUnits;

                    state = matchedState;
                } else {
                    effectiveTimeDelta = 0;
                    effectiveDistanceDelta = 0;
                }
            } else {
                // Once the mode has switched on it stays on, and the whole interval is charged.
                state = 3;
            }
        } else {
            // проверяем по времени и по расстоянию отдельно
            if ((prevState.state & 2) == 0) {
                int matchedState = evaluateByTime(tariff, this.elapsedMs);
                if (matchedState == 0) {
                    effectiveTimeDelta = 0;
                } else {
                    // Only the time past the limit is charged: with a 60 s limit, elapsed 62000 ms
                    // gives 2000 ms.
                    effectiveTimeDelta = this.elapsedMs - tariff.timeLimit * 1000;
                }
                state |= matchedState;
            } else {
                // The time limit passed earlier, so the whole interval is charged; state restarts
                // at 2 and the distance bit is OR-ed in below.
                effectiveTimeDelta = deltaTimeMs;
                state = 2;
            }

            if ((prevState.state & 1) == 0) {
                int matchedState = evaluateByDistance(tariff, this.distance);
                if (matchedState == 0) {
                    effectiveDistanceDelta = 0;
                } else {
                    effectiveDistanceDelta = this.distance - tariff.distanceLimit;
                }
                state |= matchedState;
            } else {
                effectiveDistanceDelta = deltaUnits;
                state |= 1;
            }
        }

        // при speedCheckMode == 0 до предела скорости учитывается только время, выше него - только расстояние
        float speedKph = 1000f * deltaUnits / deltaTimeMs * 3.6f;
        // deltaUnits in metres over deltaTimeMs converts to km/h: 50 m in 5000 ms is 10 m/s, or 36
        // km/h.
        if (tariff.speedCheckMode == 0) {
            if ((tariff.maxSpeedKmh == -1 || speedKph <= tariff.maxSpeedKmh)) {
                effectiveDistanceDelta = 0;
            } else {
                effectiveTimeDelta = 0;
            }
        }

        // Read before branching; every state sets its holder, so prevState's is never null.
        Taximeter lastTaximeter = prevState.taximeterHolder.taximeter;
        TaximeterFsmState lastFsmState = prevState.taximeterHolder.fsmState;

        // Each branch picks the new holder the same way: a given holder wins, a finished previous
        // holder yields another finished one with no taximeter, and otherwise the library advances
        // from the previous FSM state.
        if (charge == 0) {
            if (tariff.distancePrices == null) {
                tariff.normalize();
            }
            // Prices are averaged over the segment's running span in km and minutes, so an
            // interval that crosses a table threshold gets the blended rate. Example: a segment at
            // 4.9 km plus 200 m averages over 4.9 to 5.1 km.
            float distUnitCost = tariff.distancePrices.averagePrice(segment.units/1000f, (segment.units + effectiveDistanceDelta)/1000f);
            float timeUnitCost = tariff.timePrices.averagePrice(segment.ticks / 1000L / 60f, (segment.ticks + effectiveTimeDelta) / 1000L / 60f);

            // Distance cost accumulates into extraValue and time cost into segment.distance. The
            // counters advance only afterwards, because the spans above start from their old
            // values.
            segment.extraValue += (effectiveDistanceDelta/1000f) * distUnitCost;
            segment.distance += (effectiveTimeDelta/60000f) * timeUnitCost;

            segment.units += effectiveDistanceDelta;
            segment.ticks += effectiveTimeDelta;

            routeEnabled = distUnitCost > 0;
            timeEnabled = timeUnitCost > 0;

            // используем готовое состояние таксометра, если оно передано
            if (holder != null) {
                this.taximeterHolder = holder;
            } else if (prevState.taximeterHolder.finished) {
                this.taximeterHolder = new TaximeterHolder(true);
            } else {
                // Negative segment ids are passed as 0. The library gets both the chargeable and
                // the raw distance and time; the long casts truncate distances toward zero.
                this.taximeterHolder = new TaximeterHolder(lastTaximeter,
                        lastTaximeter.trackDistanceAndTime(lastFsmState,
                                segment.segmentId < 0 ? 0 : segment.segmentId, (long) effectiveDistanceDelta,
                                (long) deltaUnits, effectiveTimeDelta, deltaTimeMs));
            }
        } else if (charge == 1) {
            // With an idle limit, the interval is not added to the segment: the engine is flagged
            // for reset and the taximeter records zero idle time.
            if (hasIdleLimit) {
                engine.needsReset = true;
                if (holder != null) {
                    this.taximeterHolder = holder;
                } else if (prevState.taximeterHolder.finished) {
                    this.taximeterHolder = new TaximeterHolder(true);
                } else {
                    this.taximeterHolder = new TaximeterHolder(lastTaximeter,
                            lastTaximeter.trackIdle(lastFsmState, 0));
                }
            } else {
                segment.durationMs += deltaTimeMs;

                // используем готовое состояние таксометра, если оно передано
                if (holder != null) {
                    this.taximeterHolder = holder;
                } else if (prevState.taximeterHolder.finished) {
                    this.taximeterHolder = new TaximeterHolder(true);
                } else {
                    this.taximeterHolder = new TaximeterHolder(lastTaximeter,
                            lastTaximeter.trackIdle(lastFsmState, deltaTimeMs));

                    // после сброса простоя состояние помечается завершённым
                    if (engine.needsReset) {
                        taximeterHolder.finished = true;
                    }
                }
            }
        } else if (holder != null) {
            this.taximeterHolder = holder;
        } else {
            // A pause charges nothing, so the taximeter's state carries over as it was.
            this.taximeterHolder = prevState.taximeterHolder.finished ? new TaximeterHolder(true)
                    : new TaximeterHolder(lastTaximeter, lastFsmState);
        }
    }

    /**
     * Returns 3 when the mode switches on and 0 otherwise; a negative limit is ignored, and with
     * one limit negative calcMode plays no part. Example with limits 60 s and 500 m at 70 s and
     * 400 m: calcMode 2 gives 0, calcMode 1 gives 3.
     */
    private int evaluateMode(ClassicTariff t, long currTimeElapsedMs, float currDistance, int calcMode) {
        int newState = 3;

        long currTimeElapsedSec = currTimeElapsedMs / 1000;

        // отрицательный лимит не проверяется; если отрицательны оба, режим не включается
        if (t.timeLimit < 0 && t.distanceLimit < 0f) {
            newState = 0;
        } else if (t.distanceLimit < 0f) {
            if (t.timeLimit > currTimeElapsedSec) {
                newState = 0;
            }
        } else if (t.timeLimit < 0) {
            if (!(t.distanceLimit <= currDistance)) {
                newState = 0;
            }
        } else if (calcMode == 1) {
            newState = t.timeLimit <= currTimeElapsedSec || t.distanceLimit <= currDistance ? 3 : 0;
        } else if (t.timeLimit > currTimeElapsedSec || !(t.distanceLimit <= currDistance)) {
            newState = 0;
        }
        return newState;
    }

    /**
     * Returns bit 2 once whole elapsed seconds reach a non-negative time limit; 61999 ms counts as
     * 61 s.
     */
    private int evaluateByTime(ClassicTariff t, long currTimeElapsedMs) {
        long currTimeElapsedSec = currTimeElapsedMs / 1000;
        return t.timeLimit >= 0 && t.timeLimit <= currTimeElapsedSec ? 2 : 0;
    }

    /**
     * Returns bit 1 once the total distance reaches a non-negative distance limit.
     */
    private int evaluateByDistance(ClassicTariff t, float currDistance) {
        return (!(t.distanceLimit < 0f) && t.distanceLimit <= currDistance) ? 1 : 0;
    }
}
