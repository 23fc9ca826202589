/*
 * Builds the parameter block of the order-complete request from the finished taximeter trip. It
 * holds the total time, the final cost, the tracked points of the ordinary and optional contractor
 * trackers, a cost breakdown rounded to the tariff's steps, the cost correction and the rounding
 * amount sent as bonuses. All values are computed once in the constructor and serialized under
 * their annotated names.
 */
package ru.aldera.hivetaxidriverapp.network;

import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;

import ru.aldera.hivetaxidriverapp.taximeter.TaximeterTrip;
import ru.aldera.hivetaxidriverapp.util.TextFormatter;
import ru.aldera.hivetaxidriverapp.network.models.WS_TaximeterCost;
import ru.aldera.hivetaxidriverapp.network.models.WS_TimeDto;

public class WSOrderComplete$Request$RParams extends WSRequest$Params {
        @SerializedName("id")
        long id;

        @SerializedName("time")
        WS_TimeDto time;

        @SerializedName("costAfterTaximeter")
        BigDecimal costAfterTaximeter;

        @SerializedName("taximeter")
        WSOrderComplete$DtoTaximeter taximeter;

        @SerializedName("taximeterCost")
        WS_TaximeterCost taximeterCost;

        @SerializedName("costCorrection")
        BigDecimal costCorrection;

        @SerializedName("bonuses")
        Float bonuses;


        public WSOrderComplete$Request$RParams(long id, TaximeterTrip tracker, TaximeterTrip contractorTracker, BigDecimal costCorrection) {
            this.id = id;

            // Duration is in milliseconds and integer division drops the remainder, so a trip
            // under one second gives 0 and the time field stays null.
            int totalSeconds = (int) (tracker.getTotalDuration()/1000);
            if (totalSeconds > 0) {
                this.time = new WS_TimeDto(totalSeconds);
            }

            this.costAfterTaximeter = tracker.getCost();

            this.taximeter = new WSOrderComplete$DtoTaximeter();
            this.taximeter.ordinary = tracker.fsmState.getTracker().toList();
            if (contractorTracker != null) {
                this.taximeter.contractor = contractorTracker.fsmState.getTracker().toList();
            }

            // The tariff's distance step is scaled by 1000, so a step of 0.5 becomes 500 units.
            final float distStep = tracker.tariffDto.getRoundDist() * 1000f;  // шаг округления дистанции
            // Minutes become milliseconds: a step of 1.5 gives 90000.
            final long timeStep = (long)(tracker.tariffDto.getRoundTime() * (60 * 1000));  // шаг округления времени, мс

            this.taximeterCost = new WS_TaximeterCost();
            this.taximeterCost.minCost = TextFormatter.toCents(tracker.waitingRate);
            // The string is PT plus whole seconds plus S, the ISO-8601 duration form, so a rounded
            // 180000 ms yields PT180S.
            this.taximeterCost.durationUnits = "PT" + (int)(TextFormatter.roundUpToStepLong(tracker.getTotalCount(), timeStep)/1000) + "S";
            this.taximeterCost.durationCost = TextFormatter.roundUpToStep(tracker.getTotalDurationCost(), 0.01f);
            // The distance is rounded to the step, not up, and then truncated to an int.
            this.taximeterCost.distanceUnits = (int)TextFormatter.roundToStep(tracker.getTotalDistance(), distStep);
            this.taximeterCost.distanceCost = TextFormatter.roundUpToStep(tracker.getTotalDistanceCost(), 0.01f);
            this.costCorrection = costCorrection;

            this.bonuses = tracker.roundingAmount;
        }
    }
