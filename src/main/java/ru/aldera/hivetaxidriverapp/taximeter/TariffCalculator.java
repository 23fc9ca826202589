/*
 * Links an order to the external tariff library. buildTaximeter creates the taximeter and its
 * starting FSM state for RideState's first snapshot, and it resolves the starting geolocation,
 * storing it in the DTO. applyGeoFenceExplanations folds the library's per-geolocation cost
 * breakdown back into the trip's segments.
 */
package ru.aldera.hivetaxidriverapp.taximeter;

import android.location.Location;

import com.aldera.lib.tariff.ExplanationItem;
import com.aldera.lib.tariff.ItemType;
import com.aldera.lib.tariff.Taximeter;
import com.aldera.lib.tariff.TaximeterFsmStateBuilder;
import com.aldera.lib.tariff.builtin.ExplanationOfGeoFencedItem;
import com.aldera.lib.tariff.functional.Tuple;
import com.aldera.lib.tariff.mobile.MobileTaximeterInitializer;

import java.math.BigDecimal;

import ru.aldera.hivetaxidriverapp.App;
import ru.aldera.hivetaxidriverapp.AppServices;
import ru.aldera.hivetaxidriverapp.model.RideOrder;
import ru.aldera.hivetaxidriverapp.network.models.ModifierValue;
import ru.aldera.hivetaxidriverapp.network.models.WS_TariffCheck;
import ru.aldera.hivetaxidriverapp.network.models.WS_TariffDTO;

class TariffCalculator {

    static TaximeterHolder buildTaximeter(RideOrder order, WS_TariffDTO tariffDTO) {
        WS_TariffCheck tariffCheck = order.tariffCheck;
        WS_TariffCheck oldTariffCheck = order.previousTariffCheck;
        // With isContr the previous tariff check initializes the taximeter; otherwise the current
        // check does.
        oldTariffCheck = (tariffDTO.isContr ? oldTariffCheck : tariffCheck);

        float[] coordinates = order.getCoordinates();
        double latitude;
        double longitude;
        if (coordinates != null) {
            // The order's coordinates are stored longitude first. Without them the last known
            // device location is used, and with neither the point is 0,0.
            latitude = coordinates[1];
            longitude = coordinates[0];
        } else {
            Location loc = App.instance.getLocationManager().lastLocation;
            if (loc != null) {
                latitude = loc.getLatitude();
                longitude = loc.getLongitude();
            } else {
                latitude = 0;
                longitude = 0;
            }
        }

        // Resolves which tariff zone applies at the start point and writes it into the DTO, so the
        // caller's DTO is changed.
        long geolocationId = AppServices.getDriverData().tariffs.resolveTariffId((float)latitude, (float)longitude, tariffDTO.conditions);
        tariffDTO.geolocationId = geolocationId;

        // The initializer returns the taximeter and a builder for its FSM state; the builder must
        // receive the geolocation, modifier and discounts before build is called.
        Tuple<Taximeter,TaximeterFsmStateBuilder> init = MobileTaximeterInitializer.getInitializer(tariffDTO, oldTariffCheck).initialize();

        Taximeter taximeter = init.one;
        TaximeterFsmStateBuilder fsmB = init.two.setUpInitialGeolocation(geolocationId);

        ModifierValue mod = order.getModifier();
        if (mod != null) {
            // The type "add" means a fixed surcharge; any other type, null included, is applied as
            // a multiplier.
            if ("add".equals(mod.type)) {
                fsmB.setUpModifierFixed(mod.value);
            } else {
                fsmB.setUpModifierMultiplied(mod.value);
            }
        }

        // The loyalty discount is either fixed or percent; the getter of the other kind gives zero,
        // which must not overwrite the builder's single discount slot. getFixedDiscount is negated
        // ("-25000") and the library negates the discount again, so it is passed back as positive.
        BigDecimal fixed = order.getFixedDiscount();
        if (fixed.signum() != 0) {
            fsmB.setUpDiscountFixed(fixed.negate());
        }

        BigDecimal percent = order.getPercentDiscount();
        if (percent.signum() != 0) {
            fsmB.setUpDiscountPercent(percent);
        }

        return new TaximeterHolder(taximeter,fsmB.build());
    }

    static void applyGeoFenceExplanations(TaximeterTrip ride) {
        // Each geofenced item is added onto its segment's running totals, so calling this twice
        // for the same state counts the items twice. Items of other types, or with no matching
        // segment, are skipped.
        for (ExplanationItem item : ride.fsmState.getExplanations()) {
            if (item instanceof ExplanationOfGeoFencedItem) {
                ExplanationOfGeoFencedItem geoItem = (ExplanationOfGeoFencedItem) item;
                TripSegment segment = ride.findSegment(geoItem.getDstGeolocationId());
                if (segment != null) {
                    if (geoItem.getType() == ItemType.TRAVEL_DISTANCE_UNIT_COST) {
                        segment.amountSecond = segment.amountSecond.add(geoItem.getAmount());
                        segment.amountFourth = segment.amountFourth.add(geoItem.getUnit());
                    } else if (geoItem.getType() == ItemType.TRAVEL_TIME_UNIT_COST) {
                        segment.amountFirst = segment.amountFirst.add(geoItem.getAmount());
                        segment.amountThird = segment.amountThird.add(geoItem.getUnit());
                    }
                }
            }
        }
    }

}
