// Dispatch server replacement (stand-in): the dispatch service's state (drivers, credentials, orders, offers, stands, plans, payments) and the pushes its changes cause.
package dispatch;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import org.java_websocket.WebSocket;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.time.Instant;
import java.time.OffsetDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.zip.GZIPOutputStream;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Everything the server knows. The public-looking fields are read from state.json by Gson; the
 * transient ones live only while the server runs. Every access holds the State's monitor; after a
 * change, {@link #flush()} sends what it caused (order view diffs, shift counts, queued pushes).
 */
class State {
    static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    static final DateTimeFormatter ISO = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSSXXX");
    /** Allowed distance between a signed datetime and the server clock. */
    static final long MAX_SKEW_MS = 15 * 60000L;

    // ---- state.json ----
    String zone = "+03:00";
    String appId = "com.hivetaxi.driver.kaptanist";
    String appVersion = "1.0";
    String minAppVersion = "1.0";
    Org organization = new Org();
    JsonArray configs = new JsonArray();
    List<Driver> drivers = new ArrayList<>();
    List<JsonObject> tariffs = new ArrayList<>();
    List<Order> orders = new ArrayList<>();
    List<Stand> stands = new ArrayList<>();
    List<JsonObject> plans = new ArrayList<>();
    List<News> news = new ArrayList<>();
    List<JsonObject> addresses = new ArrayList<>();
    JsonObject dict = new JsonObject();
    Map<String, String> pages = new HashMap<>();

    // ---- runtime ----
    transient ZoneOffset offset;
    transient final SecureRandom random = new SecureRandom();
    transient final Map<String, Cred> creds = new HashMap<>();
    transient final Map<Long, Driver> pendingDrivers = new HashMap<>();
    transient final Map<String, String> loginCodes = new HashMap<>();
    transient final List<String> sms = new ArrayList<>();
    transient final Map<Integer, Offer> offers = new HashMap<>();
    transient final List<Payment> payments = new ArrayList<>();
    transient final List<Session> sessions = new ArrayList<>();
    transient final Set<String> nonces = new HashSet<>();
    transient final Map<Long, byte[]> tracks = new HashMap<>();
    transient ScheduledExecutorService timer;
    transient long nextId = 1000;
    transient int nextOfferId = 1;
    transient int shiftCount = -1, orderCount = -1;
    transient byte[] apk;

    static class Org {
        long id = 1;
        String name = "";
        int orgCode;
        long departmentId = 1;
        List<String> qiwiPhones = new ArrayList<>();
        int freeWaitMinutes = 5;
        double commissionPercent;
        double commissionFixed;
    }

    static class Driver {
        long id;
        String firstName, middleName, lastName, phone, callSign, pin, identity, secret;
        int gender;
        long departmentId;
        double balance;
        List<JsonObject> cars = new ArrayList<>();
        Shift shift;
        transient Integer maxRadius;
        transient Double lat, lon;
        transient Long standId;
        transient JsonObject plan;
        transient String fcmToken, code;
        transient boolean discharging;
        transient Transfer transfer;
    }

    static class Shift {
        long carId;
        int status;
    }

    static class Cred {
        long driverId;
        String secret;
    }

    static class Order {
        long id;
        int status;
        boolean preorder;
        int inMinutes;
        double cost;
        long tariffId;
        String comment, clientName, clientPhone, paymentType = "cash";
        Long driverId;
        Double commissionPercent, commissionFixed, payWithBonuses;
        List<JsonElement> route = new ArrayList<>();
        JsonObject costModifier;
        transient long timeMs, indicateMs, changedMs;
        transient Long lateMs;
        transient int rev;
        transient Offer offer;
        transient JsonObject check;
    }

    static class Offer {
        final int id;
        final Order order;
        final Driver driver;
        long expiresMs;
        ScheduledFuture<?> timer;

        Offer(int id, Order order, Driver driver) {
            this.id = id;
            this.order = order;
            this.driver = driver;
        }
    }

    static class Payment {
        long id, driverId, timeMs;
        String acronym, name;
        double sum;
        Long orderId;
        boolean pending;
    }

    static class Transfer {
        long orderId;
        double amount;
        String code;
    }

    static class Stand {
        long id;
        String name;
        JsonObject polygon;
        transient List<Long> queue = new ArrayList<>();
    }

    static class News {
        long articleId;
        String title, text;
        int minutesAgo;
        transient long timeMs;
    }

    /** One WebSocket connection; driver is null until Session.auth succeeds. */
    static class Session {
        final WebSocket conn;
        Driver driver;
        final Map<String, View> views = new LinkedHashMap<>();
        final List<JsonObject> out = new ArrayList<>();

        Session(WebSocket conn) {
            this.conn = conn;
        }
    }

    /** An applied order view; sent is what the client was last told (order id to revision), null before the first push. */
    static class View {
        Integer radius;
        int minCost;
        int limit = 30;
        Map<Long, Integer> sent;
    }

    /** A refused request: code and text go back as the reply's error. */
    static class Fail extends Exception {
        final int code;

        Fail(int code, String message) {
            super(message);
            this.code = code;
        }

        JsonObject json() {
            return obj("code", code, "message", getMessage());
        }
    }

    static State load(Reader reader) {
        State s = GSON.fromJson(reader, State.class);
        s.init();
        return s;
    }

    private void init() {
        offset = ZoneOffset.of(zone);
        long now = now();
        for (Driver d : drivers) {
            if (d.identity != null) creds.put(d.identity, cred(d.id, d.secret));
            for (JsonObject car : d.cars) nextId = Math.max(nextId, car.get("id").getAsLong() + 1);
            nextId = Math.max(nextId, d.id + 1);
        }
        for (Order o : orders) nextId = Math.max(nextId, o.id + 1);
        for (Order o : orders) addOrder(o);
        for (News n : news) n.timeMs = now - n.minutesAgo * 60000L;
    }

    /** Takes an order read from JSON: address ids become addresses, inMinutes the pickup time. */
    void addOrder(Order o) {
        if (o.id == 0) o.id = newId();
        List<JsonElement> route = new ArrayList<>();
        for (JsonElement e : o.route) route.add(e.isJsonPrimitive() ? address(e.getAsLong()).deepCopy() : e);
        o.route = route;
        long now = now();
        o.timeMs = now + o.inMinutes * 60000L;
        o.changedMs = now;
        o.indicateMs = o.status == 2 ? now + 10 * 60000L : o.status == 3 ? now + organization.freeWaitMinutes * 60000L : o.timeMs;
        if (!orders.contains(o)) orders.add(o);
    }

    // ---- time, ids, crypto ----

    long now() {
        return System.currentTimeMillis();
    }

    String iso(long ms) {
        return OffsetDateTime.ofInstant(Instant.ofEpochMilli(ms), offset).format(ISO);
    }

    long newId() {
        return nextId++;
    }

    String digits(int n) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < n; i++) sb.append(random.nextInt(10));
        return sb.toString();
    }

    static String hmac(String secret, String message) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(Base64.getDecoder().decode(secret), "HmacSHA256"));
            return Base64.getEncoder().encodeToString(mac.doFinal(message.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            return "";
        }
    }

    static Cred cred(long driverId, String secret) {
        Cred c = new Cred();
        c.driverId = driverId;
        c.secret = secret;
        return c;
    }

    /** True the first time an identity uses a nonce. */
    boolean freshNonce(String identity, String nonce) {
        if (nonces.size() > 100000) nonces.clear();
        return nonces.add(identity + ":" + nonce);
    }

    /** Issues a new identity with its Base64 HMAC secret for a driver. */
    Cred issue(Driver d) {
        byte[] key = new byte[32];
        random.nextBytes(key);
        String identity = "drv" + d.id + "-" + Long.toHexString(random.nextLong() & 0xffffffffL);
        Cred c = cred(d.id, Base64.getEncoder().encodeToString(key));
        creds.put(identity, c);
        d.identity = identity;
        d.secret = c.secret;
        return c;
    }

    /** The SMS gateway: every text "sent" is kept (readable by the start and the tests) and printed. */
    void sms(String phone, String text) {
        sms.add(phone + ": " + text);
        System.out.println("dispatch: SMS to " + phone + ": " + text);
    }

    // ---- lookups ----

    static String phoneDigits(String phone) {
        return phone == null ? "" : phone.replaceAll("\\D", "");
    }

    Driver driver(long id) {
        for (Driver d : drivers) if (d.id == id) return d;
        return null;
    }

    Driver driverByPhone(String phone) {
        String p = phoneDigits(phone);
        for (Driver d : drivers) if (!p.isEmpty() && p.equals(phoneDigits(d.phone))) return d;
        return null;
    }

    Order order(long id) {
        for (Order o : orders) if (o.id == id) return o;
        return null;
    }

    JsonObject tariff(long id) {
        for (JsonObject t : tariffs) if (t.get("id").getAsLong() == id) return t;
        return null;
    }

    JsonObject address(long id) {
        for (JsonObject a : addresses) if (a.get("id").getAsLong() == id) return a;
        throw new IllegalArgumentException("no address " + id);
    }

    Stand stand(long id) {
        for (Stand s : stands) if (s.id == id) return s;
        return null;
    }

    JsonObject car(Driver d, long carId) {
        for (JsonObject c : d.cars) if (c.get("id").getAsLong() == carId) return c;
        return null;
    }

    String nextCallSign() {
        int max = 0;
        for (Driver d : drivers) {
            try {
                max = Math.max(max, Integer.parseInt(d.callSign));
            } catch (RuntimeException ignored) {
            }
        }
        return String.valueOf(max + 1);
    }

    boolean busy(Driver d) {
        for (Order o : orders) if (mine(o, d) && o.status >= 2 && o.status <= 4) return true;
        return false;
    }

    static boolean mine(Order o, Driver d) {
        return d != null && o.driverId != null && o.driverId == d.id;
    }

    // ---- orders ----

    void setStatus(Order o, int status) {
        o.status = status;
        o.changedMs = now();
        o.rev++;
    }

    /** Time for the driver to reach the pickup at city speed: at least 5 min, 10 min without a position. */
    long etaMs(Driver d, Order o) {
        double[] from = pickup(o);
        if (d.lat == null || from == null) return 10 * 60000L;
        return Math.max(5 * 60000L, (long) (Geo.metres(d.lat, d.lon, from[0], from[1]) / Geo.CITY_SPEED * 1000));
    }

    /** The driver takes the order: 7 = reserved preorder, 2 = on the way to the client. */
    void assign(Order o, Driver d, int status) {
        if (o.offer != null) dropOffer(o.offer);
        o.driverId = d.id;
        setStatus(o, status);
        o.indicateMs = status == 7 ? o.timeMs : Math.max(now() + etaMs(d, o), o.timeMs);
        leaveStand(d);
    }

    /** The order goes back to the free lists. */
    void release(Order o) {
        if (o.offer != null) dropOffer(o.offer);
        o.driverId = null;
        o.lateMs = null;
        o.indicateMs = o.timeMs;
        setStatus(o, 0);
    }

    double routeMetres(Order o) {
        double m = 0;
        for (int i = 1; i < o.route.size(); i++) {
            double[] a = Geo.latLon(o.route.get(i - 1).getAsJsonObject()), b = Geo.latLon(o.route.get(i).getAsJsonObject());
            if (a != null && b != null) m += Geo.metres(a[0], a[1], b[0], b[1]);
        }
        return Math.round(m);
    }

    double commission(Order o, Driver d) {
        if (d.plan != null) return 0;
        double percent = o.commissionPercent != null ? o.commissionPercent : organization.commissionPercent;
        double fixed = o.commissionFixed != null ? o.commissionFixed : organization.commissionFixed;
        return Math.round((fixed + o.cost * percent / 100) * 100) / 100.0;
    }

    /** WS_Order as the given driver sees it (the client's phone only on his own orders). */
    JsonObject render(Order o, Driver d) {
        // a free order is "new" to the app: status 1 (the state keeps 0 for it)
        JsonObject j = obj("id", o.id, "status", o.status == 0 ? 1 : o.status, "preorder", o.preorder, "time", iso(o.timeMs),
                "indicateDt", iso(o.indicateMs), "lastChangeStatusDt", iso(o.changedMs), "paymentType", o.paymentType,
                "sourceId", 1, "departmentId", d != null ? d.departmentId : 0);
        j.addProperty("driverBeingLateStartTime", iso(o.lateMs != null ? o.lateMs : o.indicateMs));
        JsonObject client = obj("name", o.clientName);
        if (mine(o, d) && o.clientPhone != null) {
            client.add("contacts", arr(obj("value", o.clientPhone)));
            j.add("contact", obj("value", o.clientPhone));
        }
        j.add("client", client);
        double[] from = pickup(o);
        boolean fromDriver = d != null && d.lat != null && from != null;
        j.addProperty("distance", fromDriver ? Math.round(Geo.metres(d.lat, d.lon, from[0], from[1])) : routeMetres(o));
        j.addProperty("distanceFromDriver", fromDriver);
        j.add("driverTariff", obj("fixed", o.commissionFixed != null ? o.commissionFixed : organization.commissionFixed,
                "percent", o.commissionPercent != null ? o.commissionPercent : organization.commissionPercent, "undefined", false));
        JsonObject t = tariff(o.tariffId);
        JsonObject parameters = obj("cost", o.cost, "enabledVoiceNotification", false, "enabledSmsNotification", false);
        if (t != null) parameters.add("tariff", obj("id", o.tariffId, "shortName", t.get("name"), "typeId", t.get("typeId")));
        if (o.costModifier != null) j.add("costModifier", o.costModifier);
        if (o.comment != null) parameters.addProperty("comment", o.comment);
        if (o.payWithBonuses != null) parameters.addProperty("payWithBonuses", o.payWithBonuses);
        if (o.check != null) parameters.add("check", o.check);
        j.add("parameters", parameters);
        j.add("route", obj("route", o.route, "distance", routeMetres(o) / 1000));   // km, as the app shows it
        j.addProperty("routeModificationAllowed", true);
        j.add("carOptions", new JsonArray());
        return j;
    }

    double[] pickup(Order o) {
        return o.route.isEmpty() ? null : Geo.latLon(o.route.get(0).getAsJsonObject());
    }

    /** The orders of one view for one driver, in the state's order, at most limit. */
    List<Order> viewOrders(Driver d, String name, View v) {
        List<Order> list = new ArrayList<>();
        for (Order o : orders) {
            boolean free = o.status == 0 && o.driverId == null && o.offer == null;
            boolean in;
            if ("driver.current".equals(name)) {
                double[] from = pickup(o);
                in = free && !o.preorder && o.cost >= v.minCost
                        && (v.radius == null || d.lat == null || from == null || Geo.metres(d.lat, d.lon, from[0], from[1]) <= v.radius);
            } else if ("driver.preorders".equals(name)) {
                in = free && o.preorder;
            } else {
                in = mine(o, d) && (o.status == 1 || (o.status >= 2 && o.status <= 4) || o.status == 7);
            }
            if (in && list.size() < v.limit) list.add(o);
        }
        return list;
    }

    // ---- offers ----

    int offer(final Order o, final Driver d, int ttlSeconds) {
        if (o.offer != null) dropOffer(o.offer);
        final Offer f = new Offer(nextOfferId++, o, d);
        f.expiresMs = now() + ttlSeconds * 1000L;
        o.offer = f;
        offers.put(f.id, f);
        pushOffer(f);
        if (timer != null) {
            f.timer = timer.schedule(() -> {
                synchronized (State.this) {
                    if (offers.get(f.id) == f) {
                        dropOffer(f);
                        push(d, "Order.offer.expired", new JsonObject());
                        flush();
                    }
                }
            }, ttlSeconds, TimeUnit.SECONDS);
        }
        return f.id;
    }

    void pushOffer(Offer f) {
        push(f.driver, "Order.offer", obj("order", render(f.order, f.driver), "offerId", f.id, "ttl", Math.max(1, (f.expiresMs - now()) / 1000)));
    }

    void dropOffer(Offer f) {
        offers.remove(f.id);
        if (f.order.offer == f) f.order.offer = null;
        if (f.timer != null) f.timer.cancel(false);
    }

    // ---- stands ----

    JsonObject standPosition(Stand s, Driver d) {
        return obj("taxiStandId", s.id, "taxiStandName", s.name, "queueSize", s.queue.size(), "position", s.queue.indexOf(d.id) + 1, "polygon", s.polygon);
    }

    void joinStand(Driver d, Stand s) {
        leaveStand(d);
        s.queue.add(d.id);
        d.standId = s.id;
        push(d, "TaxiStands.positionBecome", standPosition(s, d));
    }

    void leaveStand(Driver d) {
        if (d.standId == null) return;
        Stand s = stand(d.standId);
        d.standId = null;
        push(d, "TaxiStands.positionGone", null);
        if (s == null) return;
        s.queue.remove(d.id);
        for (Long other : s.queue) push(driver(other), "TaxiStands.positionBecome", standPosition(s, driver(other)));
    }

    // ---- money ----

    Payment pay(Driver d, double sum, String acronym, String name, Long orderId, boolean pending) {
        Payment p = new Payment();
        p.id = newId();
        p.driverId = d.id;
        p.timeMs = now();
        p.sum = Math.round(sum * 100) / 100.0;
        p.acronym = acronym;
        p.name = name;
        p.orderId = orderId;
        p.pending = pending;
        payments.add(p);
        if (!pending) credit(d, p.sum);
        return p;
    }

    void credit(Driver d, double sum) {
        d.balance = Math.round((d.balance + sum) * 100) / 100.0;
        push(d, "Account.update", null);
    }

    // ---- pushes ----

    /** {k1: v1, k2: v2, ...}; the values go through Gson (null stays null). */
    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2)
            o.add((String) kv[i], kv[i + 1] instanceof JsonElement ? (JsonElement) kv[i + 1] : GSON.toJsonTree(kv[i + 1]));
        return o;
    }

    static JsonArray arr(JsonElement... items) {
        JsonArray a = new JsonArray();
        for (JsonElement e : items) a.add(e);
        return a;
    }

    static JsonObject message(String method, JsonElement params) {
        return params == null ? obj("method", method) : obj("method", method, "params", params);
    }

    /** Queues a push for every signed-in connection of the driver; flush() sends it. */
    void push(Driver d, String method, JsonElement params) {
        for (Session s : sessions) if (s.driver != null && s.driver == d) s.out.add(message(method, params));
    }

    JsonObject counts() {
        return obj("onShift", shiftCount, "onOrder", orderCount);
    }

    /** Sends the queued pushes, the shift counts when they changed and every order view's changes. */
    void flush() {
        int onShift = 0, onOrder = 0;
        for (Driver d : drivers) {
            if (d.shift != null) onShift++;
            if (busy(d)) onOrder++;
        }
        boolean countsChanged = onShift != shiftCount || onOrder != orderCount;
        shiftCount = onShift;
        orderCount = onOrder;
        for (Session s : new ArrayList<>(sessions)) {
            if (s.driver != null) {
                if (countsChanged) s.out.add(message("onShiftCountsChange", counts()));
                for (Map.Entry<String, View> e : s.views.entrySet()) viewChanges(s, e.getKey(), e.getValue());
            }
            for (JsonObject m : s.out) send(s, m);
            s.out.clear();
        }
    }

    private void viewChanges(Session s, String name, View v) {
        List<Order> now = viewOrders(s.driver, name, v);
        JsonArray added = new JsonArray(), updated = new JsonArray(), removed = new JsonArray();
        boolean initial = v.sent == null;
        Map<Long, Integer> sent = new HashMap<>();
        for (Order o : now) {
            Integer rev = initial ? null : v.sent.get(o.id);
            if (rev == null) added.add(render(o, s.driver));
            else if (rev != o.rev) updated.add(render(o, s.driver));
            sent.put(o.id, o.rev);
        }
        if (!initial) for (Long id : v.sent.keySet()) if (!sent.containsKey(id)) removed.add(new JsonPrimitive(id));
        v.sent = sent;
        if (initial || added.size() + updated.size() + removed.size() > 0)
            s.out.add(message(initial ? "Order.view.initialized" : "Order.view.updated",
                    obj("name", name, "added", added, "updated", updated, "removed", removed)));
    }

    /** One message to one connection: a binary frame holding the gzip of the JSON text. */
    void send(Session s, JsonObject message) {
        if (!s.conn.isOpen()) return;
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            GZIPOutputStream gzip = new GZIPOutputStream(bytes);
            gzip.write(GSON.toJson(message).getBytes(StandardCharsets.UTF_8));
            gzip.close();
            s.conn.send(bytes.toByteArray());
        } catch (IOException | RuntimeException ignored) {
            // the connection went away; its onClose removes the session
        }
    }
}
