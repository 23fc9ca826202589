/*
 * Keeps a running taximeter for one order as a time-ordered list of GpsPoint events and turns that
 * list into a TaximeterTrip on request. A run starts with applyTariffAt; after a restart, matches
 * feeds stored entries and isRunning rebuilds the list from them and from the tracking database.
 * Bus locations, tariff changes and wait or pause toggles append points, with markers and tariffs
 * persisted to TaximeterRegistry and locations to the tracking database. calculate walks the list
 * and chains one RideState per point, and it is reached through createRide. stop ends the run.
 */
package ru.aldera.hivetaxidriverapp.taximeter;

import android.annotation.SuppressLint;
import android.database.Cursor;
import android.hardware.SensorManager;
import android.location.Location;
import android.util.Log;

import com.google.gson.Gson;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.Collections;

import ru.aldera.hivetaxidriverapp.App;
import ru.aldera.hivetaxidriverapp.AppServices;
import ru.aldera.hivetaxidriverapp.bus.BusAccuracySensor;
import ru.aldera.hivetaxidriverapp.bus.BusGPSGoodLocation;
import ru.aldera.hivetaxidriverapp.bus.BusGPSLocation;
import ru.aldera.hivetaxidriverapp.model.RideOrder;
import ru.aldera.hivetaxidriverapp.network.models.WS_TariffDTO;
import ru.aldera.hivetaxidriverapp.sensor.OrientationSensor;
import ru.aldera.hivetaxidriverapp.util.DeviceUtils;

public class TaximeterEngine extends TariffStrategy {
    /**
     * Values of state. Marker points use kinds 1 to 4 instead: 1 starts a wait, 2 ends a wait that
     * ran past the free interval, 3 starts a pause, 4 ends it; kind 0 is a plain location.
     */
    private static final int STATE_IDLE = 0;
    private static final int STATE_DRIVE = 2;
    private static final int STATE_WAIT = 3;
    private static final int STATE_SIMPLE = 4;
    
    private ClassicTariff fare;
    
    private long startTime;
    /**
     * Timeline read by calculate: index 0 is the tariff point at startTime, and points added live
     * get strictly increasing timeMs because processLocation and addEvent push an equal or older
     * time one millisecond past the last event.
     */
    private final ArrayList<GpsPoint> events = new ArrayList<>();
    /**
     * Copied into each trip's extraSegments; cleared whenever the timeline is reset.
     */
    private final ArrayList<Object> pendingObjects = new ArrayList<>();
    
    /**
     * Marker and tariff points parsed by matches from stored entries; isRunning merges them into
     * events and then drops the list.
     */
    private ArrayList<GpsPoint> savedEvents = new ArrayList<>();
    /**
     * When set, a calculation that finds its final holder finished calls onFareReset once and
     * clears the flag.
     */
    public boolean needsReset = false;
    
    private int state = STATE_IDLE;
    
    /**
     * Server time of the latest wait start (kind 1); it decides whether the free idle interval is
     * still running.
     */
    private long lastStopTime = 0;
    /**
     * Position when the current wait began; a fix more than 100 distanceTo units away from it ends
     * the wait.
     */
    private GpsPoint anchorPoint;
    private GpsPoint lastPoint;
    
    /**
     * calculating keeps createRide from starting overlapping calculations; calculated is set once
     * the first calculation ends, even through an exception, and from then on createRide calls
     * calculate directly and setFinished acts.
     */
    private boolean calculating = false;
    private boolean calculated = false;
    private OrientationSensor gpsFilter;
    
    public TaximeterEngine(ClassicTariff fare) {
        this.fare = fare;
    }
    
    @Override
    public String getTitle() {
        return title;
    }
    
    @Override
    public void setTitle(String title) {
        this.title = title;
    }
    
    // Titles ending in "Cont" belong to counterparty taximeters, which are neither stored nor reported
    private boolean isContrAgent() {
        return getTitle().endsWith("Cont");
    }
    
    @Override
    public synchronized void applyTariffAt(Tariff fare, long timeMs) {
        if(!(fare instanceof ClassicTariff))
            throw new RuntimeException("wrong fare");
        
        if(gpsFilter == null) {
            gpsFilter = new OrientationSensor();
            gpsFilter.start();
        }
        
        this.fare = (ClassicTariff) fare;
        this.startTime = timeMs;
        state = STATE_DRIVE;
        
        GpsPoint p = new GpsPoint(this.fare, timeMs);
        events.clear();
        events.add(p);
        pendingObjects.clear();
        
        TaximeterRegistry.getInstance().saveTaximeterValue(title, "start", "" + timeMs);
        
        // Registering lets onNewLocation and onBusAccuracySensor receive bus events; stop
        // unregisters.
        App.instance.getBus().register(this);
        
        // For a main taximeter, the old track is cleared before the first progress row is saved,
        // so the replay in isRunning reads rows of this run.
        if (!isContrAgent()) {
            flushDatabase();

            Location lastLocation = App.instance.getLocationManager().lastLocation;
            if (lastLocation != null)
                saveProgress(timeMs, lastLocation.getLatitude(), lastLocation.getLongitude(), title,
                        String.valueOf(getOrderId()), String.valueOf(this.fare.getDuration()),
                        String.valueOf(lastLocation.getBearing()), String.valueOf(lastLocation.getSpeed()),
                        String.valueOf(lastLocation.getAccuracy()), lastLocation.getProvider());
            
            AppServices.getTaximeterReporter().exportTrack(getOrderId(), true);
            AppServices.getTaximeterReporter().addWaypoint(getOrderId(), lastLocation,
                    "старт таксометра:\n" + DeviceUtils.getDeviceReport(), 0);
        }
        
        System.gc();
    }
    
    private void flushDatabase() {
        if (!isContrAgent()) {
            synchronized(App.instance.getTrackingDatabase()) {
                App.instance.getTrackingDatabase().clearTrack();
            }
        }
    }
    
    @Override
    public synchronized void stop() {
        App.instance.getBus().unregister(this);
        
        if(gpsFilter != null)
            gpsFilter.stop();
        
        state = STATE_IDLE;
        TaximeterRegistry.getInstance().removeTaximeter(title);
    }
    
    @Override
    public synchronized boolean isRunning() {
        System.gc();
        
        App.instance.getBus().register(this);
        
        if(gpsFilter == null) {
            gpsFilter = new OrientationSensor();
            gpsFilter.start();
        }

        if (!isContrAgent())
            AppServices.getTaximeterReporter().addWaypoint(getOrderId(), App.instance.getLocationManager().lastLocation, "рестарт таксометра (восстановление)",
                    1);

        GpsPoint p = new GpsPoint(fare, startTime);
        events.clear();
        events.add(p);
        pendingObjects.clear();
        
        // Sorting lets replayProgress take markers from the head in time order.
        if (savedEvents.size() > 1)
            Collections.sort(savedEvents, new EventTimeComparator(this));
        
        int savedState;
        synchronized(App.instance.getTrackingDatabase()) {
            savedState = replayProgress(STATE_IDLE);
        }
        
        // Markers later than the last progress row are appended after it.
        for(GpsPoint event : savedEvents)
            savedState = applyEvent(savedState, event);

        // Last marker kind: 3 means paused and 1 means waiting; 2, 4 or no marker at all (0) mean
        // driving.
        if (savedState == 3)
            this.state = STATE_SIMPLE;
        else if (savedState == 1)
            this.state = STATE_WAIT;
        else
            this.state = STATE_DRIVE;

        savedEvents.clear();
        savedEvents = null;
        System.gc();
        return true;
    }
    
    /**
     * Reads progress rows from startTime on, ordered by time, into events. Before each row, every
     * saved marker whose time is at or before that row's time is applied and removed, so a marker
     * at 5000 lands ahead of a row at 5000. Returns the kind of the last marker applied, or the
     * given value when none was.
     */
    private int replayProgress(int savedState) {
        Cursor cursor = App.instance.getTrackingDatabase().getDatabase().query(
                "tablProgressTaximetr", new String[]{"time", "lat", "lon"},
                "time >= " + startTime, null, null, null, "time");

        if (cursor.moveToFirst()) {
            do {
                TimedLocation loc = new TimedLocation(cursor.getLong(0), cursor.getDouble(1), cursor.getDouble(2));
                GpsPoint point = new GpsPoint(loc);
                
                while(savedEvents.size() != 0 && savedEvents.get(0).timeMs <= point.timeMs) {
                    savedState = applyEvent(savedState, savedEvents.get(0));
                    savedEvents.remove(0);
                    savedEvents.trimToSize();
                }
                
                events.add(point);
            } while (cursor.moveToNext());
        }
        
        cursor.close();
        
        return savedState;
    }
    
    /**
     * Adds marker and tariff points to events and skips a kind-0 point that has no tariff. A
     * nonzero kind becomes the returned state, and kind 1 also restores lastStopTime.
     */
    private int applyEvent(int savedState, GpsPoint event)  {
        if (event.kind != 0 || event.tariff != null)
            events.add(event);
        
        if (event.kind != 0)
            savedState = event.kind;
        if(event.kind == 1)
            lastStopTime = event.timeMs;
        
        return savedState;
    }

    @Subscribe
    public void onBusAccuracySensor(BusAccuracySensor event) {
        String msg = "Датчик ускорения/движения: ";
        if (!isContrAgent() && event != null) {
            switch (event.accuracy) {
                case SensorManager.SENSOR_STATUS_UNRELIABLE:
                    msg += "откл., требуется калибровка";
                    break;
                case SensorManager.SENSOR_STATUS_ACCURACY_LOW:
                    msg += "откл., низкая точность";
                    break;
                case SensorManager.SENSOR_STATUS_ACCURACY_MEDIUM:
                    msg += "допустимая точность";
                    break;
                case SensorManager.SENSOR_STATUS_ACCURACY_HIGH:
                    msg += "высокая точность";
                    break;
            }
            AppServices.getTaximeterReporter().addWaypoint(getOrderId(), App.instance.getLocationManager().lastLocation, msg,
                    2);
        }
    }

    @Subscribe
    public void onNewLocation(BusGPSLocation event) {
        // Each location gets its own thread, so processing, which locks the engine and the
        // database, runs off the bus thread; these threads may run in any order.
        if (event != null)
            if (state != STATE_IDLE)
                new LocationUpdateThread(this, event).start();
    }
    
    public synchronized void processLocation(Location location) {
        // Checked again because stop may run between the thread's start and this call.
        if (state == STATE_IDLE)
            return;
        
        // Track points go to the reporter only when they are enabled for this title; the database
        // row below is saved either way.
        boolean gpsPointsEnabled = AppServices.getSettings().isGpsPointEnabled(title);
        if (!isContrAgent() && location != null && gpsPointsEnabled)
            AppServices.getTaximeterReporter().addTrackPoint(getOrderId(), location, fare.getDuration());
        
        GpsPoint p = new GpsPoint(location);
        // This local is the previous last event, which may be a marker; the field lastPoint holds
        // the newest location.
        GpsPoint lastPoint = lastEvent();
        
        // Times must rise strictly: a fix at 1000 that follows an event at 1000 is stored at 1001.
        if(p.timeMs <= lastPoint.timeMs)
            p.timeMs = lastPoint.timeMs + 1;
        this.lastPoint = p;
        
        events.add(p);
        
        if (!isContrAgent()) 
            saveProgress(p.timeMs, p.latitude, p.longitude, title, String.valueOf(getOrderId()),
                    String.valueOf(fare.getDuration()), String.valueOf(p.bearing), String.valueOf(p.speed),
                    String.valueOf(p.accuracy), p.provider);
        
        App.instance.getBus().post(new BusGPSGoodLocation(location));
        
        // Runs after p is added, so p is the newest of the three points it compares.
        dropRedundantEvent(p, lastPoint);
        
        // While waiting, the first fix sets the anchor if there is none, and a later fix more than
        // 100 away leaves the wait.
        if(state == STATE_WAIT) {
            if(anchorPoint == null)
                anchorPoint = this.lastPoint;
            else if(anchorPoint.distanceTo(this.lastPoint) > 100)
                changeRideState(false);
        }
    }
    
    private GpsPoint lastEvent() {
        return events.get(events.size() - 1);
    }
    
    /**
     * Needs at least four events, whose three newest are a prior point, oldLastPoint and p. If
     * oldLastPoint and the point before it carry no tariff, and either the sensor exists and
     * reports no acceleration or the speed from oldLastPoint to p is out of range, oldLastPoint
     * and its progress row are removed. For example, [T, a, b, p] drops b.
     */
    private void dropRedundantEvent(GpsPoint p, GpsPoint oldLastPoint) {
        int n = events.size();
        if(n > 3 && !oldLastPoint.isTariffAttached()) {
            GpsPoint oldPoint = events.get(n - 3);
            if(!oldPoint.isTariffAttached()) {
                if(gpsFilter != null && !gpsFilter.isAccelerating() || oldLastPoint.isSpeedOutOfRange(p)) {
                    GpsPoint redunantPoint = events.remove(n - 2);
                    events.trimToSize();

                    if (!isContrAgent()) deleteProgressFrom(redunantPoint.timeMs);
                }
            }
        }
    }
    
    private void deleteProgressFrom(long timeMs) {
        // Every database access here locks the tracking database, so writes from location threads
        // never interleave with a replay or clear.
        synchronized (App.instance.getTrackingDatabase()) {
            App.instance.getTrackingDatabase().deleteTrackByTime(timeMs);
        }
    }
    
    private void saveProgress(long time, double latitude, double longitude, String title,
            String taximetrId, String activeTariff, String azimut, String speed, String accuracy, String provider) {
        if (!isContrAgent()) {
            synchronized (App.instance.getTrackingDatabase()) {
                App.instance.getTrackingDatabase().saveTrack(time, latitude, longitude, title, taximetrId,
                        activeTariff, azimut, speed, accuracy, provider);
            }
        }
    }
    
    private long getOrderId() {
        // The order id is the second space-separated token of the title, so "Order 42" gives 42; a
        // title with one token or a non-numeric second token throws.
        return Long.parseLong(title.split(" ")[1]);
    }
    
    @Override
    public void applyTariff(Tariff fare) {
        new FareStartThread(this, fare).start();
    }
    
    /**
     * Ignored when idle. Starting from the given fare, each tariff point in the timeline yields a
     * new ClassicTariff built from the running one, with copyPricing from that point's tariff, so
     * later points are applied last. The result is appended as a persisted tariff point and
     * becomes the current fare.
     */
    synchronized void changeFare(ClassicTariff fare, long timeMs) {
        if (state != STATE_IDLE) {
            ClassicTariff tariff = fare;
            
            for(GpsPoint point : events) {
                if(point.tariff != null) {
                    tariff = new ClassicTariff(tariff);
                    tariff.copyPricing(point.tariff);
                }
            }

            addEvent(new GpsPoint(tariff, timeMs));
            if (!isContrAgent())
                AppServices.getTaximeterReporter().addWaypoint(getOrderId(), App.instance.getLocationManager().lastLocation,
                        "изменение/установка геозоны/тарифа", 2);

            this.fare = tariff;
        }
    }
    
    @Override
    public TaximeterTrip createRide(RideOrder ride) {
        if(state == STATE_IDLE)
            return null;
        
        if(calculating)
            return null;
        
        if(calculated)
            return calculate(ride, App.instance.getLastServerTime());
        
        if(App.instance.getLastServerTime() == 0)
            return null;
        
        new CalculateThread(this, ride).start();
        
        return null;
    }
    
    public synchronized TaximeterTrip calculate(RideOrder ride, long presentTime) {
        // Counterparty taximeters use the order's continuation tariff and others the main one;
        // with no tariff the result is null and calculated stays unchanged.
        WS_TariffDTO tariff;
        if (isContrAgent()) tariff = ride.continuationTariff; else tariff = ride.mainTariff;
        
        if(tariff == null)
            return null;
        
        calculating = true;
        
        try {
            TaximeterTrip trip = new TaximeterTrip(startTime, presentTime);
            
            RideState fareInfo = null;
            ClassicTariff previousFare = null;
            int tariffState = STATE_IDLE;
            TripSegment currentSegment = null;
            
            long pauseStartTime = 0;
            int pauseElapsedTime = 0;
            
            // The idle interval setting is in seconds. With 180 s, a last stop at 10000 and now at
            // 70000, 60000 ≤ 180000, so the trip is paused with 120000 ms of free wait left in
            // trip.startTime.
            long freePauseDuration = AppServices.getDriverData().config.getTaximeterIdleInterval() * 1000L;
            boolean isPaused = presentTime - lastStopTime <= freePauseDuration;
                
            if(state == STATE_WAIT && isPaused) {
                trip.paused = true;
                trip.startTime = freePauseDuration - (presentTime - lastStopTime);
            }
            
            trip.counter = state;
            
            int numEvents = events.size();
            GpsPoint previousPoint = null;
            for(int i = 0; i < numEvents; i++) {
                GpsPoint point = events.get(i);
                
                // The first segment is keyed by the first tariff point's duration.
                if(currentSegment == null && point.tariff != null)
                    currentSegment = trip.getOrCreateSegment(point.tariff.getDuration());
                
                // A holder stored on the point is reused only when its ride state was built for
                // this same order, so repeated calculations keep per-point progress.
                TaximeterHolder context = (point.rideState != null && point.rideState.startTimeMs == ride.createdAt)
                        ? point.rideState.taximeterHolder : null;
                
                if(previousPoint == null) {
                    point.rideState = new RideState(ride, tariff);
                } else {
                    // While the free interval runs, points after the latest wait start are marked
                    // suspended.
                    boolean suspended = (isPaused && point.timeMs > lastStopTime);
                    point.rideState = new RideState(fareInfo, point.timeDeltaTo(previousPoint),
                            point.distanceTo(previousPoint), previousFare, tariffState,
                            currentSegment, context, suspended, this);
                }
                
                // tariffState follows the markers: 1 after a wait start, 2 during a pause, 0
                // otherwise. Pause lengths add up in pauseElapsedTime, so a pause from 3000 to
                // 8000 adds 5000.
                if(point.kind == 1) {
                    tariffState = 1;
                } else if(point.kind == 2) {
                    tariffState = 0;
                } else if(point.kind == 3) {
                    pauseStartTime = point.timeMs;
                    tariffState = 2;
                } else if(point.kind == STATE_SIMPLE) {
                    pauseElapsedTime += point.timeMs - pauseStartTime;
                    tariffState = 0;
                }
                
                fareInfo = point.rideState;
                
                if(point.tariff != null) {
                    previousFare = point.tariff;
                    currentSegment = trip.getOrCreateSegment(previousFare.getDuration());
                }
                
                // finish holders lagging 200 points behind
                if(i >= 200)
                    events.get(i - 200).rideState.taximeterHolder.finish();
                
                previousPoint = point;
            }
            
            // The final state covers the time since the last point: with start 0, now 60000 and
            // 50000 ms already counted, 10000 ms are added with no distance.
            long descent = (presentTime - startTime - fareInfo.elapsedMs);
            fareInfo = new RideState(fareInfo, descent, 0, previousFare, tariffState,
                    currentSegment, null, isPaused, this);
            
            int optionalCount = pauseElapsedTime;
            
            // tariffState 2 means a pause is still open, so its time up to now is added.
            if(tariffState == STATE_DRIVE)
                optionalCount += presentTime - pauseStartTime;
            
            trip.fareInfo = fareInfo;
            trip.optionalCount = optionalCount;
            trip.waitingRate = previousFare.rate;
            trip.extraSegments = new ArrayList<>(pendingObjects);
            
            trip.fareBase = previousFare;
            trip.mainCheck = ride.tariffCheck;
            trip.secondCheck = ride.previousTariffCheck;
            trip.finished = ride.useContinuation;
            trip.tariffDto = ride.mainTariff;
            
            trip.tariff = ride.tariff;
            trip.useSecondCheck = ride.isSimpleTariff();
            
            trip.fsmState = fareInfo.taximeterHolder.fsmState;
            
            // A finished final holder clears every cached holder and recurses, so the whole
            // timeline is recalculated with fresh holders.
            if(fareInfo.taximeterHolder.finished) {
                if(needsReset) {
                    needsReset = false;
                    onFareReset();
                }
                
                for(GpsPoint point : events)
                    if(point.rideState != null)
                        point.rideState.taximeterHolder = null;
                
                return calculate(ride, presentTime);
            }
            
            TariffCalculator.applyGeoFenceExplanations(trip);
            
            return trip;
        } finally {
            calculating = false;
            calculated = true;
        }
    }
    
    @SuppressLint("DefaultLocale")
    private void addEvent(GpsPoint event)
    {
        GpsPoint lastEvent = lastEvent();
        if(event.timeMs <= lastEvent.timeMs)
            event.timeMs = lastEvent.timeMs + 1;
        
        events.add(event);
        
        if(event.kind != 0) {
            String key = String.format("spoint %d", event.timeMs);
            String val = String.format("%d", event.kind);
            TaximeterRegistry.getInstance().saveTaximeterValue(title, key, val);
        } else if(event.tariff != null) {
            String key = String.format("fare %d", event.timeMs);
            String val = new Gson().toJson(event.tariff);
            TaximeterRegistry.getInstance().saveTaximeterValue(title, key, val);
        }
    }
    
    private void setState(int state) {
        // Every state change clears the driver config's waitNotified flag.
        AppServices.getDriverData().config.waitNotified = false;
        this.state = state;
    }
    
    @Override
    public void setFinished(boolean finished) {
        if(calculated)
            changeRideState(finished);
    }
    
    /**
     * Toggles between drive and wait. Finishing while paused first resumes, so the drive branch
     * then starts a wait. Entering a wait stores a kind-1 marker, its time and the anchor. Leaving
     * a wait adds a kind-2 marker when it ran past the idle interval; a shorter wait has its
     * kind-1 marker undone instead.
     */
    private synchronized void changeRideState(boolean finished) {
        Log.e("testtime", "isContrAgent() = " + isContrAgent());
        if (finished && state == STATE_SIMPLE)
            togglePause(false);
        
        long presentTime = App.instance.getLastServerTime();
        
        if(state == STATE_DRIVE) {
            if (!isContrAgent())
                AppServices.getTaximeterReporter().addWaypoint(getOrderId(), App.instance.getLocationManager().lastLocation,
                        "включен простой", 4);
            addStartPoint();

            anchorPoint = lastPoint;
            lastStopTime = presentTime;
            setState(STATE_WAIT);
        } else if(state == STATE_WAIT) {
            long maxPauseDurationMs = AppServices.getDriverData().config.getTaximeterIdleInterval() * 1000L;
            
            if(presentTime - lastStopTime > maxPauseDurationMs) {
                addEvent(new GpsPoint(presentTime, 2));
                if (!isContrAgent())
                    AppServices.getTaximeterReporter().addWaypoint(getOrderId(), App.instance.getLocationManager().lastLocation,
                            "простой отключен", 5);
            } else
                removeLastStopPoint();
            setState(STATE_DRIVE);
        }
    }
    
    private void addStartPoint() {
        long presentTime = App.instance.getLastServerTime();
        addEvent(new GpsPoint(presentTime, 1));
    }
    
    /**
     * Scans back to the latest kind-1 marker, turns it into a plain point and deletes its registry
     * entry. Cached ride states on the scanned points are cleared so calculate rebuilds them
     * without the wait.
     */
    private void removeLastStopPoint() {
        for(int i = events.size() - 1; i >= 0; --i) {
            GpsPoint point = events.get(i);
            point.rideState = null;
            
            if(point.kind == 1) {
                point.kind = 0;
                TaximeterRegistry.getInstance().removeTaximeterValue(title, "spoint " + point.timeMs);
                break;
            }
        }
    }
    
    private void onFareReset() {
    }
    
    /**
     * Toggles between drive and pause with kind-3 and kind-4 markers. With finished set, a wait is
     * first left through setFinished, which acts only after a first calculation, and the drive
     * branch then pauses.
     */
    public synchronized void togglePause(boolean finished) {
        if(finished && state == STATE_WAIT)
            setFinished(false);
        
        if(state == STATE_DRIVE) {
            addEvent(new GpsPoint(App.instance.getLastServerTime(), 3));
            if (!isContrAgent())
                AppServices.getTaximeterReporter().addWaypoint(getOrderId(), App.instance.getLocationManager().lastLocation,
                        "простой на паузе", 6);
            setState(STATE_SIMPLE);
        } else if(state == STATE_SIMPLE) {
            if (!isContrAgent())
                AppServices.getTaximeterReporter().addWaypoint(getOrderId(),
                        App.instance.getLocationManager().lastLocation,
                        "возобновление просчета простоя (после паузы)",
                        7);
            addEvent(new GpsPoint(App.instance.getLastServerTime(), 4));
            setState(STATE_DRIVE);
        }
    }
    
    @Override
    public int getState() {
        return state;
    }
    
    @Override
    public boolean matches(String key, String value) {
        if(key.equals("start")) {
            startTime = Long.parseLong(value);
        } else if(key.startsWith("spoint ")) {
            long time = Long.parseLong(key.substring(7));
            int kind = Integer.parseInt(value);
            savedEvents.add(new GpsPoint(time, kind));
        } else if(key.startsWith("fare ")) {
            long time = Long.parseLong(key.substring(5));
            ClassicTariff fare = new Gson().fromJson(value, ClassicTariff.class);
            savedEvents.add(new GpsPoint(fare, time));
        }
        
        return true;
    }
}
