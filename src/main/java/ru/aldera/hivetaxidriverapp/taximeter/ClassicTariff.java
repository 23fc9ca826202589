/*
 * Holds a classic tariff that Gson deserializes under short keys. It prices rides through two
 * PriceTable objects, per kilometre of distance and per minute of time, as RideState uses them.
 * normalize turns the older flat-rate form into those tables and has to run before pricing;
 * Tariff.fromJson2 calls it, and RideState calls it when distancePrices is missing. createStrategy
 * hands the tariff to a TaximeterEngine.
 */
package ru.aldera.hivetaxidriverapp.taximeter;

import com.google.gson.annotations.SerializedName;

public class ClassicTariff extends Tariff {
    // тип вычисления тарифа: 1 - время или дистанция, 2 - время и дистанция, иначе время и дистанция проверяются отдельно
    @SerializedName("a1")
    public int calcMode;

    // лимит расстояния в метрах
    @SerializedName("a2")
    public float distanceLimit;

    // лимит времени в секундах
    @SerializedName("a3")
    public int timeLimit;

    @SerializedName("a4")
    public float rate;

    /**
     * Flat distance rate of the older form; normalize moves it into distancePrices and clears it.
     */
    @SerializedName("a5")
    public Float baseRate;

    /**
     * Flat time rate of the older form; normalize moves it into timePrices and clears it.
     */
    @SerializedName("a6")
    public Float altRate;

    @SerializedName("a7")
    public float extraCost;

    @SerializedName("a8")
    public int roundingStep;

    /**
     * With 0, RideState charges only time at or below maxSpeedKmh and only distance above it.
     */
    @SerializedName("a9")
    public int speedCheckMode;

    @SerializedName("a10")
    public int minIdle;

    /**
     * The value -1 means no speed limit, so under speedCheckMode 0 every interval is charged by
     * time only.
     */
    @SerializedName("a11")
    public int maxSpeedKmh;

    @SerializedName("a12")
    public PriceTable distancePrices;

    @SerializedName("a13")
    public PriceTable timePrices;

    @SerializedName("a14")
    public Long duration;

    /**
     * New tariffs start at revision 2, so normalize leaves them alone once their tables are set.
     */
    public ClassicTariff() {
        this.revision = 2;
    }

    public ClassicTariff(ClassicTariff t2) {
        copyFrom(t2);
    }

    /**
     * Copies only the mode, the limits, the rate, the rounding step and the revision; the price
     * tables and all other fields keep their current values.
     */
    void copyPricing(ClassicTariff t2) {
        calcMode = t2.calcMode;
        distanceLimit = t2.distanceLimit;
        timeLimit = t2.timeLimit;
        rate = t2.rate;
        roundingStep = t2.roundingStep;
        revision = t2.revision;
    }

    /**
     * The price tables are shared by reference, not copied; baseRate and altRate are not carried
     * over.
     */
    public void copyFrom(ClassicTariff t2) {
        name = t2.name != null ? t2.name : "";
        code = t2.code;
        calcMode = t2.calcMode;
        distanceLimit = t2.distanceLimit;
        timeLimit = t2.timeLimit;

        distancePrices = t2.distancePrices;
        timePrices = t2.timePrices;

        extraCost = t2.extraCost;
        speedCheckMode = t2.speedCheckMode;
        minIdle = t2.minIdle;
        maxSpeedKmh = t2.maxSpeedKmh;
        rate = t2.rate;
        roundingStep = t2.roundingStep;
        revision = t2.revision;
        duration = t2.duration;
    }

    @Override
    public TariffStrategy createStrategy() {
        return new TaximeterEngine(this);
    }

    @Override
    public String getType() {
        return "classic";
    }

    /**
     * A missing revision or a missing distance table marks the old form. A null baseRate or
     * altRate yields a table with no fixed price, which then prices at 0.
     */
    public Tariff normalize() {
        if (this.revision == null || this.distancePrices == null) {
            // convert old tariff
            this.revision = 2;
            this.distancePrices = new PriceTable(baseRate);
            this.timePrices = new PriceTable(altRate);
            this.baseRate = null;
            this.altRate = null;
        }
        return this;
    }

    public long getDuration() {
        return duration != null ? duration : 0;
    }
}
