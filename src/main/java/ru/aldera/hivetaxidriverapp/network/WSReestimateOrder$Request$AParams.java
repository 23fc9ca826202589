/*
 * Builds the parameters of the reestimate request from one or two taximeter trips. The constructor
 * copies the order id and puts each trip's tracked route points into the taximeter block. It fills
 * the cost block from the ordinary trip only, rounding its time and distance to the steps its
 * tariff sets.
 */
package ru.aldera.hivetaxidriverapp.network;

import com.google.gson.annotations.SerializedName;

import ru.aldera.hivetaxidriverapp.network.models.WS_RouteDto;
import ru.aldera.hivetaxidriverapp.network.models.WS_TaximeterCost;
import ru.aldera.hivetaxidriverapp.taximeter.TaximeterTrip;
import ru.aldera.hivetaxidriverapp.util.TextFormatter;

// data class
@SuppressWarnings("unused")
public class WSReestimateOrder$Request$AParams extends WSRequest$Params {
    @SerializedName("id")
    public long id;

    @SerializedName("route")
    public WS_RouteDto route;

    @SerializedName("taximeterCost")
    WS_TaximeterCost taximeterCost;

    @SerializedName("taximeter")
    WSOrderComplete$DtoTaximeter taximeter;

    /**
     * ordinaryRide must not be null, because its tracker, tariff and totals are all read;
     * contractorRide may be null.
     */
    public WSReestimateOrder$Request$AParams(long id, TaximeterTrip ordinaryRide, TaximeterTrip contractorRide) {
        this.id = id;

        // two sets of route points; the second only when a contractor ride is given
        this.taximeter = new WSOrderComplete$DtoTaximeter();
        this.taximeter.ordinary = ordinaryRide.fsmState.getTracker().toList();
        if (contractorRide != null) {
            this.taximeter.contractor = contractorRide.fsmState.getTracker().toList();
        }
        float metersInRoundedDist = ordinaryRide.tariffDto.getRoundDist() * 1000;
        // Round time is scaled by 60000 to make a millisecond step, so 0.5 gives 30000; round
        // distance is scaled by 1000, so 0.1 gives 100.
        long msInRoundedTime = (long) (ordinaryRide.tariffDto.getRoundTime() * 60000);

        this.taximeterCost = new WS_TaximeterCost();
        this.taximeterCost.minCost = TextFormatter.toCents(ordinaryRide.waitingRate);
        // The rounded count is cut to whole seconds and written as an ISO 8601 duration, so 120000
        // becomes "PT120S".
        this.taximeterCost.durationUnits = "PT" + (int) (TextFormatter.roundUpToStepLong(ordinaryRide.getTotalCount(), msInRoundedTime) / 1000) + "S";
        this.taximeterCost.durationCost = TextFormatter.roundUpToStep(ordinaryRide.getTotalDurationCost(), 1e-2f);
        this.taximeterCost.distanceUnits = (int) TextFormatter.roundToStep(ordinaryRide.getTotalDistance(), metersInRoundedDist);
        this.taximeterCost.distanceCost = TextFormatter.roundUpToStep(ordinaryRide.getTotalDistanceCost(), 1e-2f);
    }
}
