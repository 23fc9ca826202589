// Dispatch server replacement (stand-in): the WebSocket request methods the driver app sends, each doing its work on the State.
package dispatch;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.time.Duration;
import java.time.OffsetDateTime;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import dispatch.State.Driver;
import dispatch.State.Fail;
import dispatch.State.Order;
import dispatch.State.Session;

import static dispatch.State.obj;

/**
 * Method name to work, as the client names them (see the app's network/WS*$Request classes).
 * Errors: -40919 not signed in (the client signs in again), -40401 sign-in refused, -40603 app too
 * old, -40402 payment/code refused, -40404 not found, -40409 not allowed in this state, -32602
 * bad params, -32601 unknown method.
 */
class Methods {
    final State st;

    Methods(State st) {
        this.st = st;
    }

    JsonElement call(Session s, String method, JsonObject p) throws Fail {
        if ("Session.authTime".equals(method) || "Session.time".equals(method)) return obj("time", st.iso(st.now()));
        if ("Session.auth".equals(method)) return auth(s, p);
        if (s.driver == null) throw new Fail(-40919, "Сессия не авторизована");
        Driver d = s.driver;
        switch (method) {
            case "Session.getConfigs":
                return st.configs;
            case "Account.getBalance":
                return new JsonPrimitive(d.balance);
            case "AutoOffer.setMaxRadius":
                d.maxRadius = p.has("radius") && !p.get("radius").isJsonNull() ? p.get("radius").getAsInt() : null;
                return null;
            case "Order.view.apply":
                return viewApply(s, p);
            case "Location.send":
                d.lat = num(p, "lat");
                d.lon = num(p, "lon");
                if (d.standId != null && !Geo.inside(st.stand(d.standId).polygon, d.lat, d.lon)) st.leaveStand(d);
                return null;
            case "Address.findNearest":
                return findNearest(num(p, "lat"), num(p, "lon"));
            case "Address.findAddress":
                return findAddress(str(p, "text"), p.has("position") ? p.getAsJsonObject("position") : null);
            case "Address.getRoute":
                return route(p.getAsJsonArray("points"));
            case "Order.getTariffForTaximeter":
                return obj("ordinary", clientTariff(myOrder(d, p).tariffId), "contractor", null, "displayContractor", false);
            case "Order.reestimate":
                return obj("checkInfo", check(myOrder(d, p), p.getAsJsonObject("taximeterCost"), 0));
            case "Order.complete":
                return complete(d, p);
            case "Order.arrived": {
                Order o = myOrder(d, p);
                if (o.status != 2) throw new Fail(-40409, "Заказ не в пути к клиенту");
                st.setStatus(o, 3);
                o.indicateMs = st.now() + st.organization.freeWaitMinutes * 60000L;
                return ok();
            }
            case "Order.underway": {
                Order o = myOrder(d, p);
                if (o.status != 2 && o.status != 3) throw new Fail(-40409, "Поездку нельзя начать");
                st.setStatus(o, 4);
                return ok();
            }
            case "Order.decline": {
                Order o = myOrder(d, p);
                if (o.status == 4 || o.status == 5) throw new Fail(-40409, "Заказ уже выполняется");
                if (o.status == 1) {
                    o.driverId = null;
                    o.rev++;
                } else {
                    st.release(o);
                }
                return ok();
            }
            case "Order.tryTake": {
                // the app takes a free order, or confirms its reserved preorder (status 7) with it
                Order mine = st.order(p.get("id").getAsLong());
                if (mine != null && State.mine(mine, d) && mine.status == 7) {
                    st.assign(mine, d, 2);
                    return ok();
                }
                Order o = freeOrder(d, p);
                st.assign(o, d, o.preorder ? 7 : 2);
                return ok();
            }
            case "Order.tryApply": {
                // the app applies for a free preorder of the preorders list: it is reserved for the driver
                Order o = freeOrder(d, p);
                st.assign(o, d, 7);
                return ok();
            }
            case "Order.offer.accept":
            case "Order.offer.decline": {
                State.Offer f = st.offers.get((int) Long.parseLong(str(p, "offerId")));
                if (f == null || f.driver != d) throw new Fail(-40404, "Предложение уже недействительно");
                if (method.endsWith("accept")) {
                    if (d.shift == null) throw new Fail(-40409, "Смена не открыта");
                    st.assign(f.order, d, f.order.preorder ? 7 : 2);
                } else {
                    st.dropOffer(f);
                }
                return ok();
            }
            case "Order.editRoute": {
                Order o = myOrder(d, p);
                List<JsonElement> route = new ArrayList<>();
                for (JsonElement e : p.getAsJsonArray("route")) {
                    if (Geo.latLon(e.getAsJsonObject()) == null) throw new Fail(-32602, "Адрес без координат");
                    route.add(e);
                }
                if (route.isEmpty()) throw new Fail(-32602, "Пустой маршрут");
                o.route = route;
                o.rev++;
                return ok();
            }
            case "Order.lateArrival": {
                Order o = myOrder(d, p);
                if (o.status != 2) throw new Fail(-40409, "Заказ не в пути к клиенту");
                long late = p.get("lateArrivalTime").getAsLong() * 1000;
                o.indicateMs = Math.max(o.indicateMs, st.now()) + late;
                o.lateMs = o.indicateMs;
                o.rev++;
                return ok();
            }
            case "Orders.submit":
                return null;
            case "Orders.discharging":
                d.discharging = p.get("active").getAsBoolean();
                return ok();
            case "Orders.getTariffs": {
                JsonArray r = new JsonArray();
                for (JsonObject t : st.tariffs)
                    r.add(obj("id", t.get("id"), "name", t.get("name"), "options", t.has("clientOptions") ? t.get("clientOptions") : new JsonArray()));
                return r;
            }
            case "Shift.begin": {
                long carId = p.get("carId").getAsLong();
                if (st.car(d, carId) == null) throw new Fail(-40404, "Автомобиль не найден");
                for (Driver other : st.drivers)
                    if (other != d && other.shift != null && other.shift.carId == carId) throw new Fail(-40409, "Автомобиль занят");
                d.shift = new State.Shift();
                d.shift.carId = carId;
                d.shift.status = 1;
                st.push(d, "onShiftStarted", obj("carId", carId, "statusId", 1));
                return ok();
            }
            case "Shift.end":
                if (d.shift == null) throw new Fail(-40409, "Смена не открыта");
                if (st.busy(d)) throw new Fail(-40409, "Есть заказы в работе");
                d.shift = null;
                st.leaveStand(d);
                for (State.Offer f : new ArrayList<>(st.offers.values())) if (f.driver == d) st.dropOffer(f);
                st.push(d, "onShiftEnded", null);
                return ok();
            case "Shift.setStatus": {
                int status = p.get("statusId").getAsInt();
                if (d.shift == null) throw new Fail(-40409, "Смена не открыта");
                if (status != 1 && status != 2 && status != 3 && status != 5) throw new Fail(-32602, "Неизвестный статус " + status);
                d.shift.status = status;
                st.push(d, "onShiftStatusSet", obj("statusId", status));
                return ok();
            }
            case "TaxiStands.get": {
                JsonArray r = new JsonArray();
                for (State.Stand stand : st.stands)
                    r.add(obj("id", stand.id, "name", stand.name, "queueSize", stand.queue.size(), "polygon", stand.polygon));
                return r;
            }
            case "TaxiStands.register": {
                State.Stand stand = st.stand(p.get("taxiStandId").getAsLong());
                if (stand == null) throw new Fail(-40404, "Стоянка не найдена");
                if (d.shift == null) throw new Fail(-40409, "Смена не открыта");
                if (d.lat != null && !Geo.inside(stand.polygon, d.lat, d.lon)) throw new Fail(-40409, "Вы не на стоянке «" + stand.name + "»");
                st.joinStand(d, stand);
                return ok();
            }
            case "TaxiStands.unregister":
                st.leaveStand(d);
                return ok();
            case "Tariff.getGeometry":
                return geometry(p.get("tariffId").getAsLong());
            case "DriverPlans.list":
                return State.GSON.toJsonTree(st.plans);
            case "DriverPlans.getActive":
                return obj("plan", d.plan);
            case "DriverPlans.activate":
                return activatePlan(d, str(p, "planId"));
            case "DriverPlans.deactivate": {
                if (d.plan == null || !d.plan.get("activationId").getAsString().equals(str(p, "planId")))
                    throw new Fail(-40404, "Активный тариф не найден");
                JsonObject info = d.plan;
                d.plan = null;
                st.push(d, "DriverPlans.deactivated", info);
                return ok();
            }
            case "Payment.getCredentials":
                return obj("orgId", st.organization.id, "values", st.organization.qiwiPhones);
            case "Payment.details": {
                State.Payment pay = payment(d, p.get("paymentTransactionId").getAsLong());
                return obj("order", pay.orderId == null ? null : st.render(st.order(pay.orderId), d));
            }
            case "Report.payments":
                return report(d, millis(p, "from"), millis(p, "to"));
            case "Payment.qiwi":
            case "Payment.qiwiWalletToOrg": {
                String phone = str(p, "phone");
                double sum = Double.parseDouble(str(p, "sum").replace(',', '.'));
                if (State.phoneDigits(phone).length() < 10) throw new Fail(-32602, "Неверный номер кошелька");
                if (sum <= 0) throw new Fail(-32602, "Неверная сумма");
                // An invoice to the wallet: the balance grows when the payment is confirmed (DispatchServer.confirmPayment).
                st.pay(d, sum, "payment.driver_external_payment", "Пополнение с QIWI " + phone, null, true);
                return ok();
            }
            case "Payment.transferNew": {
                // checkoutId 0 (the money screen's transfer) belongs to no order
                long checkoutId = p.get("checkoutId").getAsLong();
                Order o = st.order(checkoutId);
                double amount = num(p, "amount");
                if (checkoutId != 0 && (o == null || !State.mine(o, d))) throw new Fail(-40404, "Заказ не найден");
                if (amount <= 0 || amount > d.balance) throw new Fail(-40402, "Недостаточно средств");
                d.transfer = new State.Transfer();
                d.transfer.orderId = checkoutId;
                d.transfer.amount = amount;
                d.transfer.code = st.digits(4);
                st.sms(d.phone, "Код подтверждения перевода: " + d.transfer.code);
                return new JsonObject();
            }
            case "Payment.transferConfirm": {
                State.Transfer t = d.transfer;
                if (t == null) throw new Fail(-40404, "Нет перевода для подтверждения");
                if (!t.code.equals(str(p, "code"))) throw new Fail(-40402, "Неверный код");
                if (t.amount > d.balance) throw new Fail(-40402, "Недостаточно средств");
                d.transfer = null;
                st.pay(d, -t.amount, "payment.worker_withdraw_funds", t.orderId == 0 ? "Перевод с баланса" : "Перевод по заказу " + t.orderId, t.orderId == 0 ? null : t.orderId, false);
                return ok();
            }
            case "Car.update": {
                JsonObject car = st.car(d, p.get("carId").getAsLong());
                if (car == null) throw new Fail(-40404, "Автомобиль не найден");
                long option = p.get("option").getAsLong();
                for (JsonElement e : car.has("optionList") ? car.getAsJsonArray("optionList") : new JsonArray()) {
                    if (e.getAsJsonObject().get("id").getAsLong() == option) {
                        e.getAsJsonObject().addProperty("checked", p.get("state").getAsBoolean());
                        return ok();
                    }
                }
                throw new Fail(-40404, "Опция не найдена");
            }
            case "Call.connectWithClient":
                st.push(d, "Call.status", obj("orderId", myOrder(d, p.get("orderId").getAsLong()).id, "status", 1));
                return ok();
            case "Call.connectWithDispatcher":
                return ok();
            case "CarFleet.news":
                return news(p.has("limit") ? p.get("limit").getAsInt() : 50);
            case "App.registerFcm":
                d.fcmToken = str(p, "token");
                return ok();
            default:
                throw new Fail(-32601, "Неизвестный метод " + method);
        }
    }

    // ---- session ----

    private JsonElement auth(Session s, JsonObject p) throws Fail {
        JsonObject mac = p.getAsJsonObject("mac");
        if (mac == null) throw new Fail(-32602, "Нет подписи");
        State.Cred cred = mac.has("identity") ? st.creds.get(mac.get("identity").getAsString()) : null;
        if (cred == null) throw new Fail(-40401, "Неизвестный ключ доступа");
        String identity = str(mac, "identity"), datetime = str(mac, "datetime"), nonce = str(mac, "nonce");
        if (compareVersions(p.has("version") ? p.get("version").getAsString() : "0", st.minAppVersion) < 0)
            throw new Fail(-40603, "Требуется новая версия приложения");
        long onBehalf = p.has("onBehalfWorkerId") ? p.get("onBehalfWorkerId").getAsLong() : 0;
        Driver d = st.driver(onBehalf > 0 ? onBehalf : cred.driverId);
        if (d == null) throw new Fail(-40401, "Водитель не найден");
        long time;
        try {
            time = OffsetDateTime.parse(datetime).toInstant().toEpochMilli();
        } catch (RuntimeException e) {
            throw new Fail(-40401, "Неверное время подписи");
        }
        if (Math.abs(time - st.now()) > State.MAX_SKEW_MS) throw new Fail(-40401, "Неверное время подписи");
        String expected = State.hmac(cred.secret, (d.pin == null ? "" : d.pin) + datetime + nonce);
        // a driver signing in as himself (owner "driver") gets no PIN screen: his prefix may be empty
        boolean own = onBehalf == 0 && State.hmac(cred.secret, datetime + nonce).equals(str(mac, "signature"));
        if (!own && !expected.equals(str(mac, "signature"))) throw new Fail(-40401, "Неверный PIN-код");
        if (!st.freshNonce(identity, nonce)) throw new Fail(-40401, "Подпись уже использована");

        for (Session other : st.sessions) {
            if (other != s && other.driver == d) {
                other.out.add(State.message("onLogOut", obj("message", "Выполнен вход с другого устройства")));
                other.driver = null;
                other.views.clear();
            }
        }
        s.driver = d;
        s.views.clear();
        s.out.add(State.message("onShiftCountsChange", st.counts()));
        if (d.standId != null) s.out.add(State.message("TaxiStands.positionBecome", st.standPosition(st.stand(d.standId), d)));
        for (State.Offer f : st.offers.values()) if (f.driver == d) st.pushOffer(f);

        JsonObject shift = d.shift == null ? null : obj("status", d.shift.status, "carId", d.shift.carId, "callSign", d.callSign);
        return obj("employee", obj("id", d.id, "firstName", d.firstName, "middleName", d.middleName, "lastName", d.lastName, "gender", d.gender),
                "organization", st.organization.name, "shift", shift,
                "departments", State.arr(obj("id", d.departmentId, "callSign", d.callSign, "cars", d.cars)),
                "contacts", State.arr(obj("value", d.phone)));
    }

    static int compareVersions(String a, String b) {
        String[] pa = a.split("\\."), pb = b.split("\\.");
        for (int i = 0; i < Math.max(pa.length, pb.length); i++) {
            int va = i < pa.length ? parse(pa[i]) : 0, vb = i < pb.length ? parse(pb[i]) : 0;
            if (va != vb) return va < vb ? -1 : 1;
        }
        return 0;
    }

    private static int parse(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private JsonElement viewApply(Session s, JsonObject p) throws Fail {
        String name = str(p, "name");
        if (!"driver.current".equals(name) && !"driver.preorders".equals(name) && !"driver.assigned".equals(name))
            throw new Fail(-32602, "Неизвестный список " + name);
        State.View v = new State.View();
        if (p.has("limit")) v.limit = p.get("limit").getAsInt();
        JsonObject filter = p.has("filter") ? p.getAsJsonObject("filter") : new JsonObject();
        if (filter.has("radius")) v.radius = filter.get("radius").getAsInt();
        if (filter.has("minCost")) v.minCost = filter.get("minCost").getAsInt();
        s.views.put(name, v);   // sent == null: the next flush pushes Order.view.initialized
        return null;
    }

    // ---- orders ----

    private Order myOrder(Driver d, JsonObject p) throws Fail {
        return myOrder(d, p.get("id").getAsLong());
    }

    private Order myOrder(Driver d, long id) throws Fail {
        Order o = st.order(id);
        if (o == null || !State.mine(o, d)) throw new Fail(-40404, "Заказ не найден");
        return o;
    }

    private Order freeOrder(Driver d, JsonObject p) throws Fail {
        Order o = st.order(p.get("id").getAsLong());
        if (o == null) throw new Fail(-40404, "Заказ не найден");
        if (d.shift == null) throw new Fail(-40409, "Смена не открыта");
        if (o.status != 0 || o.driverId != null || (o.offer != null && o.offer.driver != d))
            throw new Fail(-40409, "Заказ уже взят");
        return o;
    }

    private JsonElement complete(Driver d, JsonObject p) throws Fail {
        Order o = myOrder(d, p);
        if (o.status != 4) throw new Fail(-40409, "Поездка не начата");
        double correction = p.has("costCorrection") ? p.get("costCorrection").getAsDouble() : 0;
        if (p.has("taximeterCost")) o.check = check(o, p.getAsJsonObject("taximeterCost"), correction);
        if (p.has("costAfterTaximeter")) o.cost = Math.round((p.get("costAfterTaximeter").getAsDouble() + correction) * 100) / 100.0;
        else if (o.check != null) o.cost = o.check.get("total").getAsDouble();
        st.setStatus(o, 5);
        double commission = st.commission(o, d);
        if (commission > 0) st.pay(d, -commission, "payment.driver_buy_order", "Комиссия по заказу " + o.id, o.id, false);
        return ok();
    }

    /** Tariff item value (fixed, else the first interval), 0 when the tariff lacks it. */
    static double item(JsonObject tariff, int typeId) {
        if (tariff == null || !tariff.has("items")) return 0;
        for (JsonElement e : tariff.getAsJsonArray("items")) {
            JsonObject i = e.getAsJsonObject();
            if (i.get("typeId").getAsInt() != typeId) continue;
            if (i.has("fixed") && !i.get("fixed").isJsonNull()) return i.get("fixed").getAsDouble();
            JsonArray intervals = i.getAsJsonArray("intervals");
            return intervals != null && intervals.size() > 0 ? intervals.get(0).getAsJsonObject().get("value").getAsDouble() : 0;
        }
        return 0;
    }

    /** The server's own check of a ride: distance and time priced by the order's tariff, topped up to its minimum. */
    JsonObject check(Order o, JsonObject cost, double correction) throws Fail {
        if (cost == null) throw new Fail(-32602, "Нет данных таксометра");
        JsonObject t = st.tariff(o.tariffId);
        double km = cost.get("distanceUnits").getAsDouble() / 1000;
        double minutes = Duration.parse(cost.get("durationUnits").getAsString()).getSeconds() / 60.0;
        double distance = round2(km * item(t, 4)), time = round2(minutes * item(t, 5));
        double sum = distance + time, minimum = item(t, 1), step = item(t, 9);
        JsonArray details = new JsonArray();
        details.add(detail(4, "Расстояние", distance, km));
        details.add(detail(5, "Время", time, minutes));
        if (sum < minimum) {
            details.add(detail(1, "Минимальная стоимость", round2(minimum - sum), 1));
            sum = minimum;
        }
        if (correction != 0) {
            details.add(detail(17, "Корректировка водителя", correction, 1));
            sum += correction;
        }
        if (step > 0 && Math.ceil(sum / step) * step - sum > 0.005) {
            details.add(detail(9, "Округление", round2(Math.ceil(sum / step) * step - sum), 1));
            sum = Math.ceil(sum / step) * step;
        }
        return obj("complete", true, "total", round2(sum), "details", details);
    }

    private static JsonObject detail(int id, String title, double value, double units) {
        return obj("id", id, "title", title, "value", value, "units", round2(units), "optional", false);
    }

    static double round2(double v) {
        return Math.round(v * 100) / 100.0;
    }

    /** The tariff as the taximeter reads it (WS_TariffDTO), without the server's own keys. */
    private JsonElement clientTariff(long id) throws Fail {
        JsonObject t = st.tariff(id);
        if (t == null) throw new Fail(-40404, "Тариф не найден");
        JsonObject c = t.deepCopy();
        c.remove("name");
        c.remove("zones");
        c.remove("clientOptions");
        return c;
    }

    private JsonElement geometry(long tariffId) throws Fail {
        JsonObject t = st.tariff(tariffId);
        if (t == null) throw new Fail(-40404, "Тариф не найден");
        JsonArray r = new JsonArray();
        for (JsonElement e : t.has("zones") ? t.getAsJsonArray("zones") : new JsonArray()) {
            JsonObject z = e.getAsJsonObject();
            r.add(obj("properties", obj("id", z.get("id"), "name", z.get("name"), "priority", z.get("priority"), "polygonId", z.get("polygonId")),
                    "geometry", obj("coordinates", z.get("coordinates"))));
        }
        return r;
    }

    // ---- addresses ----

    private JsonElement findNearest(final double lat, final double lon) {
        List<JsonObject> list = new ArrayList<>(st.addresses);
        // Only addresses near the point are its nearest ones; farther away the server knows none,
        // and the client falls back to the phone's geocoder.
        list.removeIf(a -> distance(a, lat, lon) > 500);
        sortByDistance(list, lat, lon);
        return State.GSON.toJsonTree(list.subList(0, Math.min(5, list.size())));
    }

    private JsonElement findAddress(String text, JsonObject position) {
        String needle = text == null ? "" : text.toLowerCase(Locale.ROOT).trim();
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject a : st.addresses) {
            StringBuilder hay = new StringBuilder();
            for (String k : new String[]{"cityName", "streetName", "name", "info"}) if (a.has(k)) hay.append(a.get(k).getAsString()).append(' ');
            JsonObject point = a.getAsJsonObject("point");
            for (String k : new String[]{"alias", "extName", "name"}) if (point != null && point.has(k)) hay.append(point.get(k).getAsString()).append(' ');
            if (hay.toString().toLowerCase(Locale.ROOT).contains(needle)) list.add(a);
        }
        if (position != null) sortByDistance(list, position.get("lat").getAsDouble(), position.get("lon").getAsDouble());
        return State.GSON.toJsonTree(list.subList(0, Math.min(10, list.size())));
    }

    private static void sortByDistance(List<JsonObject> list, final double lat, final double lon) {
        list.sort(Comparator.comparingDouble(a -> distance(a, lat, lon)));
    }

    private static double distance(JsonObject address, double lat, double lon) {
        double[] p = Geo.latLon(address);
        return p == null ? Double.MAX_VALUE : Geo.metres(lat, lon, p[0], p[1]);
    }

    /** One part per leg, each a straight line with its great-circle length. */
    private JsonElement route(JsonArray points) throws Fail {
        if (points == null || points.size() < 2) throw new Fail(-32602, "Нужно не меньше двух точек");
        JsonArray parts = new JsonArray();
        for (int i = 1; i < points.size(); i++) {
            JsonObject a = points.get(i - 1).getAsJsonObject(), b = points.get(i).getAsJsonObject();
            parts.add(obj("points", State.arr(State.arr(a.get("lon"), a.get("lat")), State.arr(b.get("lon"), b.get("lat"))),
                    "meters", Math.round(Geo.metres(a.get("lat").getAsDouble(), a.get("lon").getAsDouble(), b.get("lat").getAsDouble(), b.get("lon").getAsDouble()))));
        }
        return parts;
    }

    // ---- plans, money, news ----

    private JsonElement activatePlan(Driver d, String planId) throws Fail {
        JsonObject plan = null;
        for (JsonObject pl : st.plans) if (pl.get("id").getAsString().equals(planId)) plan = pl;
        if (plan == null) throw new Fail(-40404, "Тариф не найден");
        if (d.plan != null) throw new Fail(-40409, "Уже активирован тариф «" + d.plan.get("driverPlanName").getAsString() + "»");
        double cost = plan.get("cost").getAsDouble();
        if (cost > d.balance) throw new Fail(-40402, "Недостаточно средств");
        String name = plan.get("name").getAsString();
        if (cost > 0) st.pay(d, -cost, "payment.driver_buy_tariff_plan", "Тариф «" + name + "»", null, false);
        JsonObject info = obj("activationId", "act" + st.newId(), "driverPlanId", planId, "driverPlanName", name);
        d.plan = info;
        st.push(d, "DriverPlans.activated", info);
        return info.get("activationId");
    }

    private State.Payment payment(Driver d, long id) throws Fail {
        for (State.Payment p : st.payments) if (p.id == id && p.driverId == d.id) return p;
        throw new Fail(-40404, "Платёж не найден");
    }

    private JsonElement report(Driver d, long from, long to) {
        JsonArray r = new JsonArray();
        for (State.Payment p : st.payments) {
            if (p.driverId != d.id || p.pending || p.timeMs < from || p.timeMs > to) continue;
            // the order of a payment comes by Payment.details when the driver opens the row
            r.add(obj("id", p.id, "acronym", p.acronym, "name", p.name, "sum", p.sum, "dt", st.iso(p.timeMs)));
        }
        return r;
    }

    private JsonElement news(int limit) {
        List<State.News> list = new ArrayList<>(st.news);
        list.sort((a, b) -> Long.compare(b.timeMs, a.timeMs));
        JsonArray r = new JsonArray();
        for (State.News n : list.subList(0, Math.min(limit, list.size())))
            r.add(obj("articleId", n.articleId, "title", n.title, "text", n.text, "time", n.timeMs));
        return r;
    }

    // ---- params ----

    private static JsonElement ok() {
        return new JsonPrimitive(true);
    }

    static String str(JsonObject p, String key) throws Fail {
        if (p == null || !p.has(key) || p.get(key).isJsonNull()) throw new Fail(-32602, "Нет параметра " + key);
        return p.get(key).getAsString();
    }

    static long millis(JsonObject p, String key) throws Fail {
        try {
            return OffsetDateTime.parse(str(p, key)).toInstant().toEpochMilli();
        } catch (RuntimeException e) {
            throw new Fail(-32602, "Неверная дата " + key);
        }
    }

    static double num(JsonObject p, String key) throws Fail {
        try {
            return Double.parseDouble(str(p, key));
        } catch (NumberFormatException e) {
            throw new Fail(-32602, "Неверный параметр " + key);
        }
    }
}
