/*
 * Keeps the state of one taxi order: its route points, tariff data, loyalty discount, price
 * modifier and status codes. Route points feed the derived address fields through
 * updateFromPoints, and the first point's coordinates, or the device's last location, pick the
 * tariff zone. From that zone buildFareCalculation builds a ClassicTariff, and recalcFare
 * registers it in TaximeterRegistry under the route or continuation key. It also records the zone
 * in mainConditionsId or secondConditionsId. Later updateCosts compares the zone at the driver's
 * position with those stored ids and reapplies the tariff only to taximeters already registered,
 * so recalcFare has to run first.
 */
package ru.aldera.hivetaxidriverapp.model;

import android.location.Location;
import android.util.Log;

import com.google.android.gms.maps.model.LatLng;
import com.google.maps.android.SphericalUtil;
import com.hivetaxi.driver.kaptanist.R;

import java.math.BigDecimal;
import java.util.LinkedList;
import java.util.List;

import org.joda.time.DateTime;

import ru.aldera.hivetaxidriverapp.App;
import ru.aldera.hivetaxidriverapp.AppServices;
import ru.aldera.hivetaxidriverapp.taximeter.ClassicTariff;
import ru.aldera.hivetaxidriverapp.taximeter.PriceTable;
import ru.aldera.hivetaxidriverapp.taximeter.Tariff;
import ru.aldera.hivetaxidriverapp.taximeter.TariffStrategy;
import ru.aldera.hivetaxidriverapp.taximeter.TaximeterRegistry;
import ru.aldera.hivetaxidriverapp.taximeter.TaximeterTrip;
import ru.aldera.hivetaxidriverapp.network.WSOrderEditRoute;
import ru.aldera.hivetaxidriverapp.network.models.LoyaltyProgramDataDTO;
import ru.aldera.hivetaxidriverapp.network.models.ModifierValue;
import ru.aldera.hivetaxidriverapp.network.models.WS_Address;
import ru.aldera.hivetaxidriverapp.network.models.WS_AddressPoint;
import ru.aldera.hivetaxidriverapp.network.models.WS_Contact;
import ru.aldera.hivetaxidriverapp.network.models.WS_Route;
import ru.aldera.hivetaxidriverapp.network.models.WS_Tariff;
import ru.aldera.hivetaxidriverapp.network.models.WS_TariffCheck;
import ru.aldera.hivetaxidriverapp.network.models.WS_TariffDTO;
import ru.aldera.hivetaxidriverapp.network.models.WS_TariffOption;
import ru.aldera.hivetaxidriverapp.network.models.geometry.WS_GeometryConditions;

public class RideOrder {
	public long orderId;
	public long routeId;
	public long offerDeadline;
	/**
	 * Free wait plus paid wait: getDeadlineMillis subtracts both from reserveTime, 35 minutes
	 * (2,100,000 ms) with these defaults.
	 */
	public long freeWaitMinutes = 30L;
	public long waitMinutes = 5L;
	/**
	 * Reads the server clock when the object is built, so App.instance must already exist.
	 */
	public long createdAt = App.instance.getLastServerTime();
	public boolean enabled = true;
	public boolean initialized = false;
	public boolean completed;	
	public WS_Route route;
	/**
	 * The first entry is the pickup and the last is the destination; updateFromPoints needs at
	 * least one entry.
	 */
	public List<OrderAddress> points = null;
	public List<OrderExtra> extras = null;
	public String startAddress; //first point of the route
	public String endAddress = null; //last point of the route, if points>1
	public float totalDistance;
	public float clientCost;
	public boolean hasIntermediatePoints;
	public DateTime startDate;
	public DateTime endDate;
	public String offerId;
	public Float cost;
	public Float costCorrection;
	public float distanceToStart;
	public android.support.v4.util.ArrayMap<Integer, Long> paymentMap = new android.support.v4.util.ArrayMap<Integer, Long>();
	public DateTime reserveTime = null;
	public boolean paid = false;
	public boolean accepted = false;
	public boolean archived = false;
	public boolean voiceNotification = false;
	public int orderStatus;
	public int callStatus = -1;
	public int previousStatus = -1;
	public int type;
	public int priority;
	public WS_Contact contact;
	public WS_TariffDTO mainTariff;
	public WS_TariffDTO continuationTariff;
	public boolean useContinuation = false;
	public WS_Tariff tariff;
	public Float fixedCost;
	public DateTime lastUpdate;
	public TaximeterTrip tariffMeter;
	public WS_TariffCheck previousTariffCheck;
	public WS_TariffCheck tariffCheck;
	public WS_TariffCheck pendingTariffCheck;
	public String tariffName;
	public String tariffId;
	public Float tipAmount;
	public LoyaltyProgramDataDTO loyalty;
	//applied modifiers
	private ModifierValue modifier;
	public boolean offered = false;
	public List<WS_TariffOption> options;
	public boolean preorder = false;
	public String tariffTotalTextWithoutOption = null;
	public String reserveTimeText = null;
	// Day, month and time of a reservation outside the near window; reserveTimeText holds the time alone.
	public String reserveDateTimeText = null;
	// Message (SMS) state of the order.
	public int smsStatus;
	// SMS notification of the client is enabled.
	public boolean smsNotification = false;
	// Id of the taximeter-tariff request sent for this order; applyTariffs matches the reply by it.
	public int tariffRequestId;
	// A finish or decline was sent and its reply is awaited.
	public boolean waiting = false;
	// Milliseconds left of an offer when it arrived.
	public int offerMillis;

	/**
	 * Expects a non-empty points list, since it reads the entry at size - 1.
	 */
	private LatLng getLastPointLatLng() {
		LatLng result = null;
		int size = points.size();
		OrderAddress point = points.get(size - 1);
		if (point != null) {
			WS_AddressPoint p = point.getPoint();
			if (p != null) {
				WS_AddressPoint.GjPoint gjPoint = p.point;
				if (gjPoint != null && gjPoint.coordinates != null ) {
					// Coordinates are stored longitude first and latitude second, so index 1
					// becomes the LatLng latitude.
					result = new LatLng(gjPoint.coordinates[1], gjPoint.coordinates[0]);
				}
			}
		}
		return result;
	}	
	/**
	 *
	 * @return
	 * 1 - simple
	 * 2 - to point
	 * 3 - gps error
	 * 4 - near point
	 */
	public int getOrderState(){
		int result;
		// A single-point order has no destination, so it is always state 1 whatever the location.
		if(points.size() == 1){
			result = 1;
		} else {
			// A destination without coordinates counts as driving to a point, because no distance
			// can be measured.
			if(getLastPointLatLng() == null){
				result = 2;
			} else {
				LatLng currentLatLng = App.instance.getLocationManager().getLatLng();
				if(currentLatLng == null) {
					result = 3;
				} else {
					// The distance in metres is truncated to an int: with a finish radius of 100,
					// 99.7 m becomes 99, and 100 > 99 gives state 4.
					int distance = (int) SphericalUtil.computeDistanceBetween(currentLatLng, getLastPointLatLng());
					if(AppServices.getDriverData().config.getOrderFinishRadius() > distance){
						result = 4;
					} else {
						result = 2;
					}
				}
			}
		}
		return result;
	}

    /**
     * Only orders with two or more points are checked; a single-point order returns false even if
     * that point has no coordinates.
     */
    public boolean hasEmptyLastPoint() {
        boolean result = false;
        List<OrderAddress> points = getPoints();
        int size = points.size();
        OrderAddress p;
        if (size >= 2) {
            p = points.get(size - 1);
            result = p == null || p.getLatLng() == null;
        }
        return result;
    }

	public ModifierValue getModifier() {
		return modifier;
	}

	/**
	 * Needs a non-null reserveTime; with the default waits the deadline is reserveTime minus
	 * 2,100,000 ms.
	 */
	public long getDeadlineMillis() {
		return reserveTime.getMillis() - (freeWaitMinutes + waitMinutes) * 60 * 1000;
	}

	public long getWaitMillis() {
		return waitMinutes * 60 * 1000;
	}

    public boolean isOffer() {
        return offerId != null;
    }

	/**
	 * Only status 7 can be overdue, from the moment server time reaches the deadline.
	 */
	public boolean isOverdue() {
		return orderStatus == 7 && App.instance.getLastServerTime() - getDeadlineMillis() >= 0;
	}

    /**
     * Status 1 yields 2 when the order was offered and 1 otherwise; every other status yields 3.
     */
    public int getPricingMode(){
		int mode;
		if(orderStatus == 1){
			if(offered){
				mode = 2;
			} else {
				mode = 1;
			}
		} else {
			mode = 3;
		}
        return mode;
    }

	/**
	 * For orderId 42 and routeId 7 this gives "42 7", and the continuation key is "42 7Cont".
	 */
	private String buildKey() {
        return "" + orderId + " " + routeId;
	}

	/**
	 * Overwritten by each successful read in getCoordinates; if a read throws, the value from the
	 * last good read stays.
	 */
	private float[] coordinates = null;

	/**
	 * Returns longitude then latitude. When neither the first point nor a last location has
	 * coordinates, the result is {0, 0}. The fallback array is not stored in the field.
	 */
	public float[] getCoordinates()  {
		try{
			coordinates = this.points.get(0).getPoint().point.coordinates;
		} catch (Exception e){
			// no coordinates on the first point; fall back to the last known location below
		}

		if(coordinates == null){
			Location lastLocation = App.instance.getLocationManager().lastLocation;
			float[] fallback = new float[2];
			if(lastLocation != null) {
				fallback[1] = (float) lastLocation.getLatitude();
				fallback[0] = (float) lastLocation.getLongitude();
			}
			return fallback;
		}
        return coordinates;
    }

	/**
	 * Builds a provider-less Location from the longitude/latitude pair of getCoordinates.
	 */
	private Location getLocation() {
		float[] coords = getCoordinates();
		Location result;
		if (coords == null) {
			result = null;
		} else {
			result = new Location("");
			result.setLatitude(coords[1]);
			result.setLongitude(coords[0]);
		}
		return result;
	}

    /**
     * Zone ids last applied to the route and continuation taximeters; both start at 0 until
     * recalcFare or updateCosts stores one.
     */
    private long mainConditionsId;
    private long secondConditionsId;

    /**
     * Call with the driver's current position; nothing is rebuilt while the resolved zone ids
     * match the stored ones.
     */
    public void updateCosts(double latitude, double longitude) {
        if (mainTariff != null) {
            long conditionsId = AppServices.getDriverData().tariffs.resolveTariffId((float) latitude, (float) longitude, mainTariff.conditions);
            if (conditionsId != mainConditionsId) {
				TariffStrategy tariff = TaximeterRegistry.getInstance().getTaximeter(getRouteKey());
				if (tariff != null) {
					// mainConditionsId is updated only when the route taximeter exists, so with no
					// taximeter the next call tries again.
					tariff.applyTariff(buildFareCalculation(mainTariff, (float) latitude, (float) longitude));
					mainConditionsId = conditionsId;
				}

				TariffStrategy continuationTariff = TaximeterRegistry.getInstance().getTaximeter(getContinuationKey());
				if (continuationTariff != null) {
					// this. is needed because the local TariffStrategy variable shadows the
					// WS_TariffDTO field of the same name.
					continuationTariff.applyTariff(buildFareCalculation(this.continuationTariff, (float) latitude, (float) longitude));
				}
            }
        }
        if (continuationTariff != null) {
            long conditionsId = AppServices.getDriverData().tariffs.resolveTariffId((float) latitude, (float) longitude, continuationTariff.conditions);
            if (conditionsId != secondConditionsId) {
				TariffStrategy continuationTariff = TaximeterRegistry.getInstance().getTaximeter(getContinuationKey());
				if (continuationTariff != null) {
					continuationTariff.applyTariff(buildFareCalculation(this.continuationTariff, (float) latitude, (float) longitude));
					secondConditionsId = conditionsId;
				}
            }
        }
    }

    /**
     * Whether the simple layout is used depends on this order's mainTariff and tariffCheck, not on
     * parameters, so a continuation tariff follows the main one.
     */
    private Tariff buildFareCalculation(WS_TariffDTO parameters, float latitude, float longitude) {
		ClassicTariff tariff = new ClassicTariff();
		long conditionId = AppServices.getDriverData().tariffs.resolveTariffId(latitude, longitude, parameters.conditions);

		if (isSimpleTariff()) {
			// Simple layout: empty distance and time price tables, idle cost only, speed check
			// fixed at 10 km/h and calcMode 0.
			tariff.distanceLimit = 0.0f;
			tariff.timeLimit = 0;
			tariff.distancePrices = new PriceTable();
			tariff.timePrices = new PriceTable();
			tariff.extraCost = parameters.getCostIdle(conditionId);
			tariff.speedCheckMode = 1;
			tariff.maxSpeedKmh = 10;
			tariff.rate = parameters.getMinimalka(conditionId);
			tariff.roundingStep = 0;
			tariff.calcMode = 0;
		} else {
			tariff.distanceLimit = 0.0f;
			tariff.timeLimit = 0;
			tariff.distancePrices = new PriceTable(parameters.getCostDist(conditionId));
			tariff.timePrices = new PriceTable(parameters.getCostTime(conditionId));
			tariff.extraCost = parameters.getCostIdle(conditionId);
			// The speed check is on only for calc type 4; calcMode is 1 when the minimalka type is
			// 0 and 2 for any other type.
			tariff.speedCheckMode = parameters.getCalcType(conditionId) == 4 ? 1 : 0;
			tariff.maxSpeedKmh = parameters.getSpeedLimit();
			tariff.rate = parameters.getMinimalka(conditionId);
			tariff.roundingStep = 0;
			tariff.calcMode = (parameters.getMinimalkaType(conditionId) == 0) ? 1 : 2;
		}

		// The resolved zone id is carried in the duration field of the built tariff.
		tariff.duration = conditionId;

		return tariff;
	}

    /**
     * Uses the zone last applied to the main tariff; before any zone is stored, or with no main
     * tariff, it returns the to_city string resource.
     */
    public String getCityName() {
        WS_GeometryConditions condition = mainTariff != null ? mainTariff.findCondition(mainConditionsId) : null;

        return condition != null ? condition.props.name : AppServices.getContext().getString(R.string.to_city);
    }

    /**
     * An order with no tariff check counts as complete.
     */
    public boolean isCheckComplete() {
        return tariffCheck == null || tariffCheck.isComplete();
    }

	/**
	 * True only for main tariff type 1 with a complete check that has a total.
	 */
	public boolean isSimpleTariff() {
		return mainTariff != null && mainTariff.typeId == 1 && tariffCheck != null && tariffCheck.total != null && tariffCheck.isComplete();
	}

	/**
	 * Picks the taximeter that is currently billing: the continuation one once useContinuation is
	 * set.
	 */
	public String getKey() {
		return useContinuation ? getContinuationKey() : getRouteKey();
	}

	public String getRouteKey() {
		return buildKey();
	}

	public String getContinuationKey() {
		return buildKey() + "Cont";
	}

	/**
	 * Leaves startAddress null because updateFromPoints is not called for the empty list.
	 */
	public RideOrder() {
        extras = new LinkedList<>();
        points = new LinkedList<>();
    }
	
    /**
     * With one point, updateFromPoints sets totalDistance and clientCost to -1 and endAddress to
     * null.
     */
    public RideOrder(String address, int index, WS_AddressPoint.GjPoint gjPoint) {
        OrderAddress startPoint = new OrderAddress(address, index, gjPoint);
        extras = new LinkedList<>();
        points = new LinkedList<>();
        points.add(startPoint);
        initialized = false;
        updateFromPoints();
    }
	
    /**
     * Throws IllegalStateException on an empty list. Three or more points set
     * hasIntermediatePoints; the start uses the address text and the end uses the display text.
     */
    private void updateFromPoints() {
        if (getPoints().size() < 1) {
            throw new IllegalStateException();
        }
        this.startAddress = getPoints().get(0).getAddressText();
        if (getPoints().size() > 1) {
            this.endAddress = getPoints().get(getPoints().size() - 1).getDisplayText();
        } else {
            totalDistance = -1;
            clientCost = -1;
            this.endAddress = null;
        }
        hasIntermediatePoints = getPoints().size() > 2;
    }	
		
    public List<OrderAddress> getPoints() {
        return points;
    }

    /**
     * Replacing points here keeps the derived address fields in step; assigning the public field
     * directly skips that.
     */
    protected void setPoints(List<OrderAddress> points) {
        this.points = points;
        updateFromPoints();
    }

	/**
	 * Scans the tariff check's detail items for id 10; with no check it returns false.
	 */
	private boolean hasDetailId10() {
		if (tariffCheck != null) {
			for (WS_TariffCheck.Item detail : tariffCheck.details) {
				if (detail.id == 10) {
					return true;
				}
			}
		}

		return false;
	}

	/**
	 * True when a price modifier is set or the tariff check carries a detail with id 10.
	 */
	public boolean hasAdjustments() {
		return hasModifier() || hasDetailId10();
	}

	public void setModifier(ModifierValue modifier) {
		this.modifier = modifier;
	}

	public boolean hasModifier() {
		return modifier != null;
	}

	/**
	 * @return negated fixed discount value like "-25000"
	 */
	public BigDecimal getFixedDiscount() {
		if (loyalty != null && loyalty.discount != null && "fixed".equals(loyalty.discount.type)) {
			// A fixed discount of 25000 comes back as -25000.
			return new BigDecimal(-loyalty.discount.value);
		}

		return BigDecimal.ZERO;
	}

	/**
	 * @return percent value with plus symbol like "50"
	 */
	public BigDecimal getPercentDiscount() {
		if (loyalty != null && loyalty.discount != null && "percent".equals(loyalty.discount.type)) {
			// The stored value is a factor: 0.5 gives 100 - 50 = 50, and 0.75 gives 25.
			return new BigDecimal(100.0f - loyalty.discount.value * 100.0f);
		}

		return BigDecimal.ZERO;
	}

	/**
	 * @return value with plus symbol like "25000"
	 */
	public BigDecimal getAddSurcharge() {
		// The modifier has one type, so at most one of this and getMultiplier differs from its
		// neutral value.
		return modifier != null && "add".equals(modifier.type) ? modifier.value : BigDecimal.ZERO;
	}

	/**
	 * @return multiplier value, one when no multiplying modifier is set
	 */
	public BigDecimal getMultiplier() {
		return modifier != null && "multiply".equals(modifier.type) ? modifier.value : BigDecimal.ONE;
	}

	public boolean isInRange() {
		Location lastLocation = App.instance.getLocationManager().lastLocation;
		// Only a location fix at most 3,600,000 ms (one hour) old by server time is used;
		// otherwise the order counts as in range.
		if (lastLocation != null && ((App.instance.getLastServerTime() - lastLocation.getTime()) <= 3600000L)) {
			Location location = getLocation();
			// Without a start point, getCoordinates may fall back to the device's own position, so
			// the distance check is skipped.
			if (location != null && points.get(0).getPoint() != null) {
				float distance = lastLocation.distanceTo(location);
				float maxRadius = AppServices.getDriverData().config.getStateWaitingMaxDistance();
				// A max radius of 0 turns the check off; with a radius of 500 a distance of 600 m
				// gives false.
				return maxRadius == 0 || distance < maxRadius;
			}
		}

		return true;
	}

	/**
	 * Does nothing for a null tariff. The key passed in decides whether the zone id lands in
	 * mainConditionsId or secondConditionsId.
	 */
	public void recalcFare(WS_TariffDTO tariff, String key) {
		if (tariff != null) {
			double latitude = 0.0;
			double longitude = 0.0;
			float[] coordinates = getCoordinates();
			if(coordinates != null) {
				longitude = coordinates[0];
				latitude = coordinates[1];
			} else {
				Location lastLocation = App.instance.getLocationManager().lastLocation;
				if(lastLocation != null){
					longitude = lastLocation.getLongitude();
					latitude = lastLocation.getLatitude();
				}		
			}

			Tariff fareCalculation = buildFareCalculation(tariff, (float) latitude, (float) longitude);
			// Stores the zone used here, so updateCosts only reapplies the tariff after the zone
			// changes. The continuation taximeter keeps its own zone.
			long conditionsId = AppServices.getDriverData().tariffs.resolveTariffId((float) latitude, (float) longitude, tariff.conditions);
			if (key.equals(getContinuationKey())) {
				secondConditionsId = conditionsId;
			} else {
				mainConditionsId = conditionsId;
			}

			// Registers the built tariff under the key and applies it at the current server time.
			TaximeterRegistry.getInstance().addTaximeter(
					key, fareCalculation
			).applyTariffAt(
					fareCalculation,
					App.instance.getLastServerTime()
			);
		}
	}

    /**
     * Changes route.route in place: it appends the address when firstIsChanged is set and
     * otherwise replaces the last entry. It then sends the whole list for the given routeId, which
     * may differ from this.routeId. Replacing needs a non-empty list.
     */
    public void editRoute(WS_Address startAddress, long routeId, boolean firstIsChanged) {
        List<WS_Address> points = route.route;
        int pos = points.size() - 1;
        if (firstIsChanged) {
            points.add(startAddress);
        } else {
            points.set(pos, startAddress);
        }

		Log.d("hghgb", "routeModern = order");

        WSOrderEditRoute.request(routeId, points);
    }
}
