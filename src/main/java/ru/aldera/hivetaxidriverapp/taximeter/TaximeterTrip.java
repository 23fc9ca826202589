/*
 * Holds one trip's tariff data, server checks, FSM state and per-segment counters, and derives
 * fares, totals and durations from them. Segments are found or added by id through
 * getOrCreateSegment and findSegment, and the total getters each sum one field across all
 * segments. getCost prefers a nonzero settlement check total and otherwise rounds calculateFare up
 * to the tariff DTO's step, and calculateFare picks secondCheck or mainCheck by finished. The trip
 * is stored and restored as Gson JSON, and fsmState is transient, so it stays unset after fromJson
 * until a caller sets it again.
 */
package ru.aldera.hivetaxidriverapp.taximeter;

import com.google.gson.Gson;
import com.aldera.lib.tariff.ExplanationItem;
import com.aldera.lib.tariff.ItemType;
import com.aldera.lib.tariff.TaximeterFsmState;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import ru.aldera.hivetaxidriverapp.model.OrderExtra;
import ru.aldera.hivetaxidriverapp.network.models.WS_Tariff;
import ru.aldera.hivetaxidriverapp.network.models.WS_TariffCheck;
import ru.aldera.hivetaxidriverapp.network.models.WS_TariffDTO;
import ru.aldera.hivetaxidriverapp.util.TextFormatter;

public class TaximeterTrip implements Serializable {

    public boolean hasWaiting = false;

    public boolean paused = false;

    public long startTime = 0L;

    public int counter = 0;

    /** true: расчет берется со второго чека */
    public boolean finished = false;

    /**
     * Segment ids here are unique because getOrCreateSegment is the only place that adds segments,
     * and it adds one only after a lookup for that id has failed.
     */
    private ArrayList<TripSegment> segments = new ArrayList<>();


    /** Параметры тарифа */
    public WS_Tariff tariff;
    public WS_TariffDTO tariffDto;
    public ArrayList<Object> extraSegments;
    public float waitingRate;
    public int optionalCount;

    public WS_TariffCheck mainCheck;
    public WS_TariffCheck secondCheck;

    public WS_TariffCheck settlementCheck;

    public boolean useSecondCheck;

    public RideState fareInfo;

    public Float roundedFare;

    /**
     * Returns the amount of the first TRAVEL_IDLE_UNIT_COST item in list order, or zero when there
     * is no such item, including on an empty list.
     */
    static BigDecimal findIdleUnitCost(List<ExplanationItem> explanations) {
        for (ExplanationItem item : explanations) {
            if (item.getType().equals(ItemType.TRAVEL_IDLE_UNIT_COST)) {
                return item.getAmount();
            }
        }
        return BigDecimal.ZERO;
    }

    public Float roundingAmount;

    public ClassicTariff fareBase;

    /**
     * Transient, so Gson neither writes nor restores it, and after fromJson it is null, which
     * leaves calculateFare's FSM starting value at 0.
     */
    public transient TaximeterFsmState fsmState;

    //==============================================================================================
    TaximeterTrip(long timeStamp, long clockTime)
    {
    }

    public static TaximeterTrip fromJson(String json)
    {
        return new Gson().fromJson(json, TaximeterTrip.class);
    }

    //==============================================================================================
    public BigDecimal getCost()
    {
        // A settlement check counts only when its total is nonzero, and that total is rounded to
        // cents. Example: a settlement total of 0 falls through to calculateFare, rounded up to
        // the step from getRoundCost.
        if (settlementCheck != null && settlementCheck.total.floatValue() != 0f) {
            return TextFormatter.roundToCents(BigDecimal.valueOf(settlementCheck.total));
        } else {
            /** Используем расчетную сумму */
            return TextFormatter.roundUpToStep(calculateFare(), tariffDto.getRoundCost());
        }
    }

    /**
     * Uses secondCheck once finished, otherwise mainCheck. The result starts from this trip's FSM
     * total (fsmState, which a caller restores after JSON), or 0 without it. For tariff type 3
     * with a complete check, the result is at least the check total plus the idle unit cost.
     * Example: FSM 150, check 120, idle cost 40 gives 160.
     */
    public float calculateFare() {
        WS_TariffCheck check = finished ? secondCheck : mainCheck;
        float value = 0f;

        if (fsmState != null) {
            value = fsmState.getTotalAmount().floatValue();
        }

        if ((tariff.getTypeId() == 3) && (check != null) && check.isComplete()) {
            BigDecimal units = findIdleUnitCost(this.fsmState.getExplanations());
            value = Math.max(value, check.total + units.floatValue());
        }

        return value;
    }

    //==============================================================================================
    /**
     * Сумма extraValue по всем сегментам
     * @return float
     */
    public float getTotalDistanceCost()
    {
        float total = 0f;
        for (TripSegment seg : segments)
        {
            total += seg.extraValue;
        }
        return total;
    }


    //==============================================================================================
    /**
     * Сумма distance по всем сегментам
     * @return float
     */
    public float getTotalDurationCost()
    {
        float total = 0f;
        for (TripSegment seg : segments)
        {
            total += seg.distance;
        }
        return total;
    }


    //==============================================================================================
    /**
     * Длительность всех сегментов плюс минуты ожидания, в мс
     * @return long
     */
    public long getTotalTimeMs()
    {
        // Example: segments totalling 120000 ms plus 1.5 waiting minutes give 120000 + 90000 =
        // 210000 ms.
        return (getTotalDuration() + (long)(getWaitingMinutes() * 60000.0f));
    }


    //==============================================================================================
    public float getWaitingMinutes()
    {
        // Waiting minutes are the units of item 21 in mainCheck, or 0 when there is no main check.
        // secondCheck is not read here even after the trip is finished.
        return mainCheck != null ? mainCheck.getItemUnits(21) : 0f;
    }


    //==============================================================================================
    /**
     * Сумма длительностей всех сегментов, в мс
     * @return long
     */
    public long getTotalDuration()
    {
        long total = 0L;
        for (TripSegment seg : segments)
        {
            total += seg.durationMs;
        }
        return total;
    }


    public String toJson()
    {
        return new Gson().toJson(this);
    }


    //==============================================================================================
    public BigDecimal getTotalCost()
    {
        float summ;
        // Starts from the base rate and adds mainCheck's optional values sum plus the values of
        // items 17 and 12. Example: rate 100, optionals 20, item 17 at 0 and item 12 at 30 give
        // 150 before conversion to cents.
        summ = fareBase.rate;
        if (mainCheck != null) {
            summ += mainCheck.getOptionalValuesSumm();
            summ += mainCheck.getItemValue(17);
            summ += mainCheck.getItemValue(12);
        }

        // This check comes after the additions, so for tariff type 3 with a complete main check
        // the rate and added items are discarded and only the check total is used.
        if (tariff.getTypeId() == 3 && mainCheck != null && mainCheck.isComplete()) {
            summ = mainCheck.total;
        }

        return TextFormatter.toCents(summ);
    }


    //==============================================================================================
    public float getSettlementValue()
    {
        // This and the other settlement and surcharge getters read settlementCheck without a null
        // check, so a settlement check must be present before they are called.
        return settlementCheck.getItemValue(21);
    }


    //==============================================================================================
    public float getSettlementUnits()
    {
        return settlementCheck.getItemUnits(21);
    }


    //==============================================================================================
    public float getSurchargeValue()
    {
        return settlementCheck.getItemValue(6);
    }


    //==============================================================================================
    public float getSurchargeUnits()
    {
        return settlementCheck.getItemUnits(6);
    }


    //==============================================================================================
    public float getOptionalValue()
    {
        // Value of item 17 in mainCheck, or 0 when there is no main check.
        return mainCheck != null ? mainCheck.getItemValue(17) : 0f;
    }


    //==============================================================================================
    public List<OrderExtra> getOptionalItems()
    {
        List<OrderExtra> list = new ArrayList<>();
        if (mainCheck != null) {
            for (WS_TariffCheck.Item item : mainCheck.details) {
                // Keeps only items whose optional flag is explicitly true; a null flag counts as
                // not optional.
                if (item.optional != null && item.optional == true)
                    list.add(new OrderExtra(item.title, item.value));
            }
        }
        return list;
    }


    //==============================================================================================
    public TripSegment getOrCreateSegment(long calcId)
    {
        // Linear search by segment id. On a miss, a zeroed segment is appended, so later calls
        // with the same id return that same instance.
        TripSegment s = null;
        for (TripSegment seg : segments) {
            if (seg.segmentId == calcId) {
                s = seg;
                return s;
            }
        }
        s = new TripSegment();
        s.segmentId = calcId;
        s.units = 0f;
        s.ticks = 0L;
        s.extraValue = 0f;
        s.distance = 0f;
        s.durationMs = 0L;
        segments.add(s);
        return s;
    }


    //==============================================================================================
    /**
     * Сумма тиков по сегментам
     * @return long
     */
    public long getTotalCount()
    {
        long total = 0L;
        for (TripSegment seg : segments)
        {
            total += seg.ticks;
        }
        return total;
    }


    //==============================================================================================
    /**
     * Сумма units по всем сегментам
     * @return float
     */
    public float getTotalDistance()
    {
        float total = 0f;
        for (TripSegment seg : segments)
        {
            total += seg.units;
        }
        return total;
    }


    //==============================================================================================
    public TripSegment findSegment(long calcId)
    {
        // Unlike getOrCreateSegment, a missing id returns null and adds nothing.
        TripSegment ts = null;
        for (TripSegment seg : segments) {
            if (seg.segmentId == calcId) {
                ts = seg;
                break;
            }
        }
        return ts;
    }
}
