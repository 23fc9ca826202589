// Dispatch server replacement (stand-in): the HTTPS REST side — server list, registration wizard, phone login, signed car/callsign calls, track upload, routes, plain pages.
package dispatch;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import dispatch.State.Driver;

import static dispatch.State.obj;

/**
 * One handler for every path (HttpServer behind the TLS front door). Replies are JSON; a refusal is
 * {"error":{"code":"<string>","message":...}} with HTTP 200, as the app's result classes read it.
 */
class Rest implements HttpHandler {
    private static final String API = "/api/driver-app/1.0";

    final State st;
    final DispatchServer server;

    Rest(State st, DispatchServer server) {
        this.st = st;
        this.server = server;
    }

    @Override
    public void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            Map<String, String> q = query(ex.getRequestURI().getRawQuery());
            byte[] body = read(ex.getRequestBody());
            Object reply;
            synchronized (st) {
                reply = route(ex, path, q, body);
                st.flush();
            }
            int code = 200;
            String type = "application/json; charset=UTF-8";
            byte[] out;
            if (reply == null) {
                code = 404;
                out = "{\"error\":{\"code\":\"-40404\",\"message\":\"Not found\"}}".getBytes(StandardCharsets.UTF_8);
            } else if (reply instanceof byte[]) {
                type = "application/vnd.android.package-archive";
                out = (byte[]) reply;
            } else if (reply instanceof String) {
                type = ((String) reply).startsWith("<") ? "text/html; charset=UTF-8" : "text/plain; charset=UTF-8";
                out = ((String) reply).getBytes(StandardCharsets.UTF_8);
            } else {
                out = State.GSON.toJson((JsonElement) reply).getBytes(StandardCharsets.UTF_8);
            }
            ex.getResponseHeaders().set("Content-Type", type);
            ex.sendResponseHeaders(code, out.length);
            OutputStream os = ex.getResponseBody();
            os.write(out);
            os.close();
        } finally {
            ex.close();
        }
    }

    private Object route(HttpExchange ex, String path, Map<String, String> q, byte[] body) {
        String method = ex.getRequestMethod();
        switch (path) {
            case "/api/1.0/connections":
                return connections(q);
            case API + "/dict/car/brands":
                return items(st.dict.get("brands"));
            case API + "/dict/car/models": {
                JsonObject models = st.dict.getAsJsonObject("models");
                String brand = q.get("brand");
                return brand != null && models.has(brand) ? items(models.get(brand)) : error("-32602", "Неизвестная марка");
            }
            case API + "/dict/car/colors":
                return items(st.dict.get("colors"));
            case API + "/dict/car/body-types":
                return items(st.dict.get("bodyTypes"));
            case API + "/dict/car/reg-num-masks":
                return obj("countries", st.dict.get("regNumMasks"));
            case API + "/driver/submit":
                return "POST".equals(method) ? submit(body) : null;
            case API + "/driver/confirm":
                return confirm(q);
            case API + "/driver/resubmit": {
                Driver d = st.pendingDrivers.get(toLong(q.get("id")));
                if (d == null) return error("-40404", "Заявка не найдена");
                sendCode(d.phone, q.get("confirmationType"), d, null);
                return obj("result", new JsonObject());
            }
            case API + "/car":
                return car(ex, path);
            case API + "/driver/find-driver":
                return findDriver(ex, path, q);
            case "/api/1.0/device/register":
            case API + "/profile/register":
            case "/api/driver-app/1.1/profile/register":
                return login(q);
            case "/api/1.0/device/verify":
            case "/api/driver/app/1.0/registration/verify":
            case "/api/driver-app/1.1/profile/verify":
                return verify(q);
            case "/api/1.0/track":
                return "POST".equals(method) ? track(q, body) : null;
            case "/maps/api/directions/json":
                return directions(q);
            case "/download/version":
                return st.appVersion;
            case "/download/driver.apk":
                return st.apk;
            default:
                return st.pages.get(path);
        }
    }

    // ---- central list ----

    private Object connections(Map<String, String> q) {
        boolean known = q.containsKey("orgCode") ? String.valueOf(st.organization.orgCode).equals(q.get("orgCode")) : st.appId.equals(q.get("app"));
        if (q.containsKey("orgCode") && !known) return null;
        return obj("urls", known ? State.arr(obj("url", server.hostPort(), "prio", 100)) : new JsonArray());
    }

    // ---- registration wizard ----

    private Object submit(byte[] body) {
        JsonObject r;
        try {
            r = new JsonParser().parse(new String(body, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (RuntimeException e) {
            return error("-32602", "Неверный запрос");
        }
        String last = text(r, "lastName"), first = text(r, "firstName"), phone = text(r, "phone");
        JsonObject car = r.has("car") && r.get("car").isJsonObject() ? r.getAsJsonObject("car") : null;
        if (last.isEmpty() || first.isEmpty() || State.phoneDigits(phone).length() < 10 || car == null)
            return error("-32602", "Заполнены не все поля");
        if (st.driverByPhone(phone) != null) return error("-40833", "Телефон уже зарегистрирован");
        String brand = name(st.dict.get("brands"), car.get("brandId"));
        JsonElement models = st.dict.getAsJsonObject("models").get(String.valueOf(car.get("brandId")));
        String model = name(models, car.get("modelId")), color = name(st.dict.get("colors"), car.get("colorId"));
        if (brand == null || model == null || color == null || text(car, "regNum").isEmpty())
            return error("-32602", "Неверные данные автомобиля");
        final String digits = State.phoneDigits(phone);
        st.pendingDrivers.values().removeIf(p -> State.phoneDigits(p.phone).equals(digits));
        Driver d = new Driver();
        d.id = st.newId();
        d.lastName = last;
        d.firstName = first;
        d.middleName = text(r, "middleName");
        d.gender = r.has("gender") ? r.get("gender").getAsInt() : 0;
        d.phone = phone;
        d.departmentId = r.has("depId") && !r.get("depId").isJsonNull() ? r.get("depId").getAsLong() : st.organization.departmentId;
        d.cars.add(obj("id", st.newId(), "brandName", brand, "modelName", model, "colorName", color,
                "regnum", text(car, "regNum"), "optionList", new JsonArray()));
        st.pendingDrivers.put(d.id, d);
        sendCode(phone, null, d, null);
        return obj("result", obj("driverId", d.id));
    }

    private Object confirm(Map<String, String> q) {
        Driver d = st.pendingDrivers.get(toLong(q.get("id")));
        if (d == null) return error("-40404", "Заявка не найдена");
        if (d.code == null || !d.code.equals(q.get("code"))) return error("-40402", "Неверный код");
        st.pendingDrivers.remove(d.id);
        d.code = null;
        admit(d);
        return credentials(d);
    }

    /** A new driver joins the fleet: callsign and PIN are given and sent to him. */
    private void admit(Driver d) {
        d.callSign = st.nextCallSign();
        d.pin = st.digits(4);
        st.drivers.add(d);
        st.sms(d.phone, "Ваш позывной " + d.callSign + ", PIN-код " + d.pin);
    }

    private JsonObject credentials(Driver d) {
        State.Cred c = st.issue(d);
        return obj("result", obj("identity", d.identity, "secret", c.secret));
    }

    /** A confirmation code by SMS, or by a call when confirmationType is "voice". */
    private void sendCode(String phone, String type, Driver pending, String loginKey) {
        String code = st.digits(4);
        if (pending != null) pending.code = code;
        if (loginKey != null) st.loginCodes.put(loginKey, code);
        st.sms(phone, ("voice".equals(type) ? "Звонок: код " : "Код подтверждения: ") + code);
    }

    // ---- phone login ----

    private Object login(Map<String, String> q) {
        String phone = q.get("phone");
        if (State.phoneDigits(phone).length() < 10) return error("-32602", "Неверный номер телефона");
        Driver d = st.driverByPhone(phone);
        // a call asked for (confirmationType) repeats the code of a sign-up or login already begun
        boolean again = q.containsKey("confirmationType") && st.loginCodes.containsKey(State.phoneDigits(phone));
        if ("register".equals(q.get("method"))) {
            if (d != null) return error("-40833", "Телефон уже зарегистрирован");
        } else if (d == null && !again) {
            return error("-40833", "Водитель с таким телефоном не найден");
        }
        sendCode(phone, q.get("confirmationType"), null, State.phoneDigits(phone));
        return new JsonObject();
    }

    private Object verify(Map<String, String> q) {
        String code = q.get("code"), key = q.containsKey("phone") ? State.phoneDigits(q.get("phone")) : null;
        if (key == null) {
            for (Map.Entry<String, String> e : st.loginCodes.entrySet()) if (e.getValue().equals(code)) key = e.getKey();
        }
        if (key == null || code == null || !code.equals(st.loginCodes.get(key))) return error("-40402", "Неверный код");
        st.loginCodes.remove(key);
        Driver d = st.driverByPhone(key);
        if (d == null) {
            d = new Driver();
            d.id = st.newId();
            d.phone = "+" + key;
            d.departmentId = st.organization.departmentId;
            admit(d);
        }
        return credentials(d);
    }

    // ---- signed calls ----

    /** The driver whose identity signed METHOD + path + Date + nonce, or null. */
    private Driver signed(HttpExchange ex, String path) {
        String date = ex.getRequestHeaders().getFirst("Date"), auth = ex.getRequestHeaders().getFirst("Authentication");
        if (date == null || auth == null || !auth.startsWith("hmac ")) return null;
        String[] parts = auth.substring(5).split(":", 3);
        State.Cred c = parts.length == 3 ? st.creds.get(parts[0]) : null;
        if (c == null) return null;
        try {
            long t = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss Z", Locale.ENGLISH).parse(date).getTime();
            if (Math.abs(t - st.now()) > State.MAX_SKEW_MS) return null;
        } catch (Exception e) {
            return null;
        }
        if (!State.hmac(c.secret, ex.getRequestMethod() + path + date + parts[1]).equals(parts[2])) return null;
        if (!st.freshNonce(parts[0], parts[1])) return null;
        return st.driver(c.driverId);
    }

    private Object car(HttpExchange ex, String path) {
        Driver d = signed(ex, path);
        if (d == null) return error("-40401", "Неверная подпись запроса");
        JsonObject car = d.shift != null ? st.car(d, d.shift.carId) : d.cars.isEmpty() ? null : d.cars.get(0);
        if (car == null) return error("-40404", "Автомобиль не найден");
        return obj("value", obj("brandName", car.get("brandName"), "modelName", car.get("modelName"),
                "colorName", car.get("colorName"), "regnum", car.get("regnum")));
    }

    private Object findDriver(HttpExchange ex, String path, Map<String, String> q) {
        if (signed(ex, path) == null) return error("-40401", "Неверная подпись запроса");
        String callsign = String.valueOf(toLong(q.get("callsign")));
        for (Driver d : st.drivers) {
            if (d.callSign != null && callsign.equals(String.valueOf(toLong(d.callSign)))) return obj("value", obj("driver", obj("id", d.id)));
        }
        return error("-40404", "Позывной не найден");
    }

    // ---- track, routes ----

    /** A finished order's GPX track, zipped. */
    private Object track(Map<String, String> q, byte[] body) {
        String response = "xmlerror";
        try {
            ZipInputStream zip = new ZipInputStream(new ByteArrayInputStream(body));
            for (ZipEntry e; (e = zip.getNextEntry()) != null; ) {
                String text = new String(read(zip), StandardCharsets.UTF_8);
                if (text.contains("<gpx")) {
                    st.tracks.put(toLong(q.get("orderId")), text.getBytes(StandardCharsets.UTF_8));
                    response = "ok";
                }
            }
        } catch (IOException ignored) {
            // an unreadable archive is an unreadable track
        }
        return obj("response", response);
    }

    /** The Directions reply shape: straight legs at city speed. */
    private Object directions(Map<String, String> q) {
        List<double[]> points = new ArrayList<>();
        List<String> texts = new ArrayList<>();
        texts.add(q.get("origin"));
        if (q.get("waypoints") != null) for (String w : q.get("waypoints").split("\\|")) texts.add(w);
        texts.add(q.get("destination"));
        for (String t : texts) {
            // Only text of the form "lat,lng" becomes a point here, after any "via:" prefix is
            // dropped. The Google Directions API also geocodes addresses and place ids, and it
            // reorders waypoints for "optimize:true". This code does neither: it skips any origin,
            // waypoint or destination that is not a coordinate pair, and it keeps the order it was
            // given. A request that yields fewer than two pairs gets status NOT_FOUND with no
            // routes.
            String[] ll = t == null ? new String[0] : t.replace("via:", "").split(",");
            try {
                if (ll.length == 2) points.add(new double[]{Double.parseDouble(ll[0].trim()), Double.parseDouble(ll[1].trim())});
            } catch (NumberFormatException ignored) {
                // "optimize:true" and the like are no points
            }
        }
        // The Google Directions API nests steps under routes[].legs[], and each step there has
        // text and value for distance and duration plus start and end locations; its summary is a
        // string. This reply instead puts the steps, one per straight leg with a value only,
        // directly on the route. It has no legs, and its summary is an object whose text is the
        // total distance in km with one decimal.
        JsonArray routes = new JsonArray();
        if (points.size() >= 2) {
            JsonArray steps = new JsonArray();
            double total = 0;
            for (int i = 1; i < points.size(); i++) {
                double m = Geo.metres(points.get(i - 1)[0], points.get(i - 1)[1], points.get(i)[0], points.get(i)[1]);
                total += m;
                steps.add(obj("distance", obj("value", Math.round(m)), "duration", obj("value", Math.round(m / Geo.CITY_SPEED))));
            }
            routes.add(obj("summary", obj("text", String.format(Locale.ROOT, "%.1f км", total / 1000)),
                    "steps", steps, "overview_polyline", obj("points", Geo.polyline(points))));
        }
        return obj("status", routes.size() > 0 ? "OK" : "NOT_FOUND", "routes", routes);
    }

    // ---- helpers ----

    private static JsonObject items(JsonElement list) {
        return obj("items", list == null ? new JsonArray() : list);
    }

    private static String name(JsonElement list, JsonElement id) {
        if (list == null || id == null || !list.isJsonArray()) return null;
        for (JsonElement e : list.getAsJsonArray())
            if (e.getAsJsonObject().get("id").getAsString().equals(id.getAsString())) return e.getAsJsonObject().get("name").getAsString();
        return null;
    }

    private static String text(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString().trim() : "";
    }

    private static JsonObject error(String code, String message) {
        return obj("error", obj("code", code, "message", message));
    }

    private static long toLong(String s) {
        try {
            return Long.parseLong(s == null ? "" : s.trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    private static Map<String, String> query(String raw) throws IOException {
        Map<String, String> q = new HashMap<>();
        if (raw == null) return q;
        for (String pair : raw.split("&")) {
            int i = pair.indexOf('=');
            if (i > 0) q.put(URLDecoder.decode(pair.substring(0, i), "UTF-8"), URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
        }
        return q;
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) != -1; ) out.write(buf, 0, n);
        return out.toByteArray();
    }
}
