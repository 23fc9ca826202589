/*
 * Holds the signed-in driver's profile, shift counters, car list and the stores the app works
 * with, in one mutable object whose public fields other code writes directly. The constructor
 * creates the order store, the config, the radar settings and the polygon index. It also reads a
 * localized string for the parking placeholder, so the app context must be available before this
 * object is built. applyTariffs attaches received tariffs to the preorders whose request id
 * matches and asks the shared driver data to load each tariff's polygon geometry.
 */
package ru.aldera.hivetaxidriverapp.model;

import com.hivetaxi.driver.kaptanist.R;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import ru.aldera.hivetaxidriverapp.AppServices;
import ru.aldera.hivetaxidriverapp.geometry.polygons.PolygonIndex;
import ru.aldera.hivetaxidriverapp.network.models.WS_ActivationInfo;
import ru.aldera.hivetaxidriverapp.network.models.WS_Car;
import ru.aldera.hivetaxidriverapp.network.models.WS_ClientTariff;
import ru.aldera.hivetaxidriverapp.network.models.WS_Contact;
import ru.aldera.hivetaxidriverapp.network.models.WS_DriverDeparmentDto;
import ru.aldera.hivetaxidriverapp.network.models.WS_DriverPlanInfo;
import ru.aldera.hivetaxidriverapp.network.models.WS_StandsPosition;
import ru.aldera.hivetaxidriverapp.network.models.WS_TariffDTO;
import ru.aldera.hivetaxidriverapp.ui.navi.directions.Route;

public class DriverData {
    /**
     * Departments keyed by their Long id. The map is concurrent so it can be read while it is
     * being filled.
     */
    public final ConcurrentHashMap<Long, WS_DriverDeparmentDto> departments = new ConcurrentHashMap<>();
    public String firstName;
    public String lastName;
    public String middleName;
    public String callSign;
    public String phone;
    public String organization;
    public float balance;
    public int shiftStatus;
    public long currentCarId;
    public long driverId;
    public long gender;
    public OrderStore orderList;
    public DriverConfig config;
    public RadarSettingsStore prefs;
    public PolygonIndex tariffs;
    public WS_StandsPosition parkingPosition;
    public int driversOnShift;
    public int driversOnOrder;
    public boolean online;
    public List<WS_ClientTariff> clientTariffs;
    public WS_DriverPlanInfo planInfo;
    public int pageSize;
    public WS_ActivationInfo activationInfo;
    public List<WS_Contact> contacts;
    // The last route received for the order map.
    public Route routeData;
    /**
     * Cars keyed by car id. Only addCar writes to it, and only getCars and getCurrentCar read it.
     */
    private ConcurrentHashMap<Long, WS_Car> cars;

    public DriverData() {
        orderList = new OrderStore();
        cars = new ConcurrentHashMap<>();
        config = new DriverConfig();
        prefs = new RadarSettingsStore();
        tariffs = new PolygonIndex();
        driversOnShift = 0;
        driversOnOrder = 0;
        online = false;
        pageSize = 25;
        parkingPosition = new WS_StandsPosition(AppServices.getContext().getString(R.string.not_parking_lot));
    }

    public List<WS_Car> getCars() {
        // Returns a new list, so the caller can change it without touching the map. The order
        // follows the map's iteration and is not defined.
        List<WS_Car> result = new ArrayList<>(cars.size());
        result.addAll(cars.values());
        return result;
    }

    public void addCar(WS_Car car) {
        // Adding a car with an id already present replaces the earlier car.
        cars.put(car.id, car);
    }

    public WS_Car getCurrentCar() {
        // Returns null when no car has currentCarId. That includes the initial 0 unless a car
        // actually has id 0.
        return cars.get(currentCarId);
    }

    public boolean hasShift() {
        // Only -1 means no shift. The field starts at 0, which counts as having a shift.
        return shiftStatus != -1;
    }

    public void applyTariffs(WS_TariffDTO tariff1, WS_TariffDTO tariff2, int routeState, Boolean useContinuation) {
        for (RideOrder order : orderList.getPreorders()) {
            if (order.tariffRequestId == routeState) {
                // The continuation tariff is flagged with isContr before it is attached. The same
                // DTO object is shared by every matching order.
                if (tariff2 != null)
                    tariff2.isContr = true;
                order.mainTariff = tariff1;
                order.continuationTariff = tariff2;
                // A null useContinuation is treated as false.
                order.useContinuation = (useContinuation != null) ? useContinuation : false;
            }
        }
        // Geometry is requested even when no preorder matched tariffRequestId.
        if (tariff1 != null)
            AppServices.getDriverData().tariffs.loadGeometry(tariff1.id);
        // Loading goes through AppServices.getDriverData() rather than this object's own tariffs
        // field.
        if (tariff2 != null)
            AppServices.getDriverData().tariffs.loadGeometry(tariff2.id);
    }
}
