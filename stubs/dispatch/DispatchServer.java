// Dispatch server replacement (stand-in): starts the loopback TLS server the driver app talks to, and lets the start and the tests act as the dispatcher.
package dispatch;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * The dispatch server's replacement, on loopback.
 *
 * <p>Design. The app derives both {@code wss://H/api/driver-app/1.0/websocket} and
 * {@code https://H} from one host:port H ({@code ServerManager}), so one TLS port must serve the
 * WebSocket and the REST API. Java-WebSocket's server and the JDK's HttpServer cannot share a
 * port, so a small TLS front door owns H: for each accepted connection it completes the TLS
 * handshake, reads the HTTP request head, and then relays the decrypted bytes both ways to one of
 * two plain back ends on loopback ports of their own — {@link WsEndpoint} (a Java-WebSocket
 * {@code WebSocketServer}) when the head asks {@code Upgrade: websocket}, {@link Rest} (a
 * {@code com.sun.net.httpserver.HttpServer}) otherwise. Keep-alive HTTP connections stay with the
 * REST back end.
 *
 * <p>TLS. A self-signed RSA key for CN=localhost (SAN dns:localhost, ip:127.0.0.1) is made with
 * {@code keytool} into the PKCS12 keystore {@link #keystorePath()} (default
 * {@code target/dispatch-keystore.p12}, system property {@code dispatch.keystore}; password
 * {@link #KEYSTORE_PASSWORD}) when it is missing. The app's JVM trusts it by using that file as
 * its trust store: {@link #trustKeystore()} sets {@code javax.net.ssl.trustStore},
 * {@code ...trustStorePassword} and {@code ...trustStoreType} (call it before the first TLS use).
 *
 * <p>State. The first state is read from a JSON file (default {@code stubs/dispatch/state.json});
 * everything after that happens in memory. The methods below act as the dispatcher.
 */
public class DispatchServer {
    public static final String KEYSTORE_PASSWORD = "dispatch";
    public static final String DEFAULT_STATE = "stubs/dispatch/state.json";
    private static final Pattern UPGRADE = Pattern.compile("(?im)^upgrade:\\s*websocket\\s*$");

    private final State st;
    private ServerSocket front;
    private WsEndpoint ws;
    private HttpServer http;
    private ExecutorService pool;
    private final Set<Socket> open = Collections.synchronizedSet(new HashSet<Socket>());
    private volatile boolean running;

    private DispatchServer(State st) {
        this.st = st;
    }

    /** Starts on 127.0.0.1:port (0 = any free port) with the state of stubs/dispatch/state.json. */
    public static DispatchServer start(int port) throws IOException {
        return start(port, new File(DEFAULT_STATE));
    }

    public static DispatchServer start(int port, File stateFile) throws IOException {
        State st;
        try (Reader r = new InputStreamReader(new FileInputStream(stateFile), StandardCharsets.UTF_8)) {
            st = State.load(r);
        }
        DispatchServer s = new DispatchServer(st);
        s.open(port);
        return s;
    }

    /** Runs the server alone: {@code java dispatch.DispatchServer [port [state.json]]}. */
    public static void main(String[] args) throws Exception {
        DispatchServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8443,
                new File(args.length > 1 ? args[1] : DEFAULT_STATE));
        System.out.println("dispatch: listening on " + s.hostPort() + ", keystore " + keystorePath());
        Thread.currentThread().join();
    }

    private void open(int port) throws IOException {
        ThreadFactory daemons = r -> {
            Thread t = new Thread(r, "dispatch");
            t.setDaemon(true);
            return t;
        };
        InetAddress loopback = InetAddress.getByName("127.0.0.1");
        st.timer = Executors.newSingleThreadScheduledExecutor(daemons);
        pool = Executors.newCachedThreadPool(daemons);
        synchronized (st) {
            st.flush();
        }

        ws = new WsEndpoint(new InetSocketAddress(loopback, 0), st);
        ws.start();
        try {
            ws.started.await(10, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            throw new IOException(e);
        }
        if (ws.failure != null) throw new IOException("WebSocket back end", ws.failure);

        http = HttpServer.create(new InetSocketAddress(loopback, 0), 0);
        http.createContext("/", new Rest(st, this));
        http.setExecutor(pool);
        http.start();

        try {
            KeyStore ks = KeyStore.getInstance("PKCS12");
            try (InputStream in = new FileInputStream(keystorePath())) {
                ks.load(in, KEYSTORE_PASSWORD.toCharArray());
            }
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(ks, KEYSTORE_PASSWORD.toCharArray());
            SSLContext tls = SSLContext.getInstance("TLS");
            tls.init(kmf.getKeyManagers(), null, null);
            front = tls.getServerSocketFactory().createServerSocket(port, 50, loopback);
        } catch (IOException e) {
            throw e;
        } catch (Exception e) {
            throw new IOException("TLS set-up", e);
        }
        running = true;
        pool.execute(this::acceptLoop);
    }

    public synchronized void stop() {
        running = false;
        try {
            front.close();
        } catch (IOException ignored) {
        }
        try {
            ws.stop(1000);
        } catch (InterruptedException ignored) {
        }
        http.stop(0);
        for (Socket s : open.toArray(new Socket[0])) close(s);
        st.timer.shutdownNow();
        pool.shutdownNow();
    }

    public int port() {
        return front.getLocalPort();
    }

    /** What the app's setting takes: -Ddriverapp.server=127.0.0.1:port. */
    public String hostPort() {
        return "127.0.0.1:" + port();
    }

    // ---- TLS front door ----

    private void acceptLoop() {
        while (running) {
            final Socket client;
            try {
                client = front.accept();
            } catch (IOException e) {
                continue;
            }
            pool.execute(() -> relay(client));
        }
    }

    private void relay(final Socket client) {
        open.add(client);
        Socket back = null;
        try {
            InputStream in = client.getInputStream();
            ByteArrayOutputStream head = new ByteArrayOutputStream();
            int last4 = 0;
            for (int b; last4 != 0x0d0a0d0a && head.size() < 65536 && (b = in.read()) != -1; last4 = last4 << 8 | b) head.write(b);
            if (head.size() == 0) throw new IOException("no request");
            boolean upgrade = UPGRADE.matcher(new String(head.toByteArray(), StandardCharsets.ISO_8859_1)).find();
            back = new Socket(InetAddress.getByName("127.0.0.1"), upgrade ? ws.getPort() : http.getAddress().getPort());
            open.add(back);
            back.getOutputStream().write(head.toByteArray());
            final Socket from = back;
            pool.execute(() -> pipe(from, client));
            pipe(client, back);
        } catch (IOException e) {
            close(client);
            if (back != null) close(back);
        }
    }

    /** Copies until one side ends, then closes both. */
    private void pipe(Socket from, Socket to) {
        try {
            InputStream in = from.getInputStream();
            OutputStream out = to.getOutputStream();
            byte[] buf = new byte[16384];
            for (int n; (n = in.read(buf)) != -1; ) {
                out.write(buf, 0, n);
                out.flush();
            }
        } catch (IOException ignored) {
            // either side went away
        } finally {
            close(from);
            close(to);
        }
    }

    private void close(Socket s) {
        open.remove(s);
        try {
            s.close();
        } catch (IOException ignored) {
        }
    }

    // ---- keystore ----

    /** The PKCS12 keystore with the server's self-signed key, made with keytool when missing. */
    public static synchronized String keystorePath() throws IOException {
        File f = new File(System.getProperty("dispatch.keystore", "target/dispatch-keystore.p12")).getAbsoluteFile();
        if (!f.exists()) {
            f.getParentFile().mkdirs();
            File keytool = new File(System.getProperty("java.home"), "bin/keytool");
            Process p = new ProcessBuilder(keytool.exists() ? keytool.getPath() : "keytool", "-genkeypair",
                    "-alias", "dispatch", "-keyalg", "RSA", "-keysize", "2048", "-validity", "3650",
                    "-dname", "CN=localhost", "-ext", "SAN=dns:localhost,ip:127.0.0.1",
                    "-storetype", "PKCS12", "-keystore", f.getPath(),
                    "-storepass", KEYSTORE_PASSWORD, "-keypass", KEYSTORE_PASSWORD)
                    .redirectErrorStream(true).start();
            ByteArrayOutputStream output = new ByteArrayOutputStream();
            InputStream in = p.getInputStream();
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) != -1; ) output.write(buf, 0, n);
            try {
                if (p.waitFor() != 0) throw new IOException("keytool: " + output.toString("UTF-8"));
            } catch (InterruptedException e) {
                throw new IOException(e);
            }
        }
        return f.getPath();
    }

    /** Makes this JVM trust the server's key (its keystore becomes the trust store). */
    public static void trustKeystore() throws IOException {
        System.setProperty("javax.net.ssl.trustStore", keystorePath());
        System.setProperty("javax.net.ssl.trustStorePassword", KEYSTORE_PASSWORD);
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
    }

    // ---- the dispatcher ----

    /** Id of the first driver of the state file. */
    public long driverId() {
        synchronized (st) {
            return st.drivers.get(0).id;
        }
    }

    /**
     * A new order in a list: "driver.current" (free), "driver.preorders" (free, pickup in 2 hours)
     * or "driver.assigned" (given to the first driver, on the way to the client).
     */
    public long createOrder(String list, String from, double fromLat, double fromLon, String to, double toLat, double toLon, double cost) {
        boolean pre = "driver.preorders".equals(list);
        long id = createOrder(State.obj("preorder", pre, "inMinutes", pre ? 120 : 0, "cost", cost,
                "tariffId", st.tariffs.isEmpty() ? 0 : st.tariffs.get(0).get("id").getAsLong(),
                "clientName", "Клиент", "clientPhone", "+79000000000",
                "route", State.arr(addressJson(from, fromLat, fromLon), addressJson(to, toLat, toLon))));
        if ("driver.assigned".equals(list)) assignOrder(id, driverId(), 2);
        return id;
    }

    /** A new order from JSON in the state file's order shape (route entries: WS_Address objects or address ids). */
    public long createOrder(JsonObject order) {
        synchronized (st) {
            State.Order o = State.GSON.fromJson(order, State.Order.class);
            st.addOrder(o);
            st.flush();
            return o.id;
        }
    }

    /** The dispatcher gives the order to a driver with a status (7 reserved, 2 on the way, 3 waiting, 4 riding). */
    public void assignOrder(long orderId, long driverId, int status) {
        synchronized (st) {
            st.assign(st.order(orderId), st.driver(driverId), status);
            st.flush();
        }
    }

    /** Offers the order to the driver for ttlSeconds; returns the offer id. */
    public int offerOrder(long orderId, long driverId, int ttlSeconds) {
        synchronized (st) {
            int id = st.offer(st.order(orderId), st.driver(driverId), ttlSeconds);
            st.flush();
            return id;
        }
    }

    /**
     * Offers the order to the nearest working driver (shift status 1, signed in, free, no offer)
     * whose auto-offer radius reaches the pickup; returns his id, or -1 when nobody fits.
     */
    public long autoOffer(long orderId, int ttlSeconds) {
        synchronized (st) {
            State.Order o = st.order(orderId);
            double[] from = Geo.latLon(o.route.get(0).getAsJsonObject());
            State.Driver best = null;
            double bestM = Double.MAX_VALUE;
            for (State.Driver d : st.drivers) {
                boolean online = false;
                for (State.Session s : st.sessions) online |= s.driver == d;
                boolean offered = false;
                for (State.Offer f : st.offers.values()) offered |= f.driver == d;
                if (!online || offered || d.shift == null || d.shift.status != 1 || d.maxRadius == null || d.lat == null || st.busy(d)) continue;
                double m = Geo.metres(d.lat, d.lon, from[0], from[1]);
                if (m <= d.maxRadius && m < bestM) {
                    best = d;
                    bestM = m;
                }
            }
            if (best == null) return -1;
            st.offer(o, best, ttlSeconds);
            st.flush();
            return best.id;
        }
    }

    /** Sets an order's status as the dispatcher does (1 cancelled, 5 done, 0 back to the free lists, ...). */
    public void setOrderStatus(long orderId, int status) {
        synchronized (st) {
            State.Order o = st.order(orderId);
            if (status == 0) st.release(o);
            else st.setStatus(o, status);
            st.flush();
        }
    }

    public int orderStatus(long orderId) {
        synchronized (st) {
            return st.order(orderId).status;
        }
    }

    /** Any push to every signed-in connection of the driver, e.g. push(id, "onConfigChanged", null). */
    public void push(long driverId, String method, JsonElement params) {
        synchronized (st) {
            st.push(st.driver(driverId), method, params);
            st.flush();
        }
    }

    /** A fleet news article (CarFleet.news). */
    public long addNews(String title, String text) {
        synchronized (st) {
            State.News n = new State.News();
            n.articleId = st.newId();
            n.title = title;
            n.text = text;
            n.timeMs = st.now();
            st.news.add(n);
            return n.articleId;
        }
    }

    /**
     * Pushes onLogOut with the message, ends the driver's sessions and revokes his identities: the
     * app's next Session.auth is refused (-40401) until the driver logs in by phone again.
     */
    public void logOut(long driverId, String message) {
        synchronized (st) {
            final State.Driver d = st.driver(driverId);
            st.push(d, "onLogOut", State.obj("message", message));
            st.creds.values().removeIf(c -> c.driverId == d.id);
            for (State.Session s : st.sessions) {
                if (s.driver == d) {
                    s.driver = null;
                    s.views.clear();
                }
            }
            st.flush();
        }
    }

    public void setBalance(long driverId, double balance) {
        synchronized (st) {
            State.Driver d = st.driver(driverId);
            d.balance = balance;
            st.push(d, "Account.update", null);
            st.flush();
        }
    }

    public double balance(long driverId) {
        synchronized (st) {
            return st.driver(driverId).balance;
        }
    }

    /** The driver's shift status (1 work, 2 idle, 3 problems, 5 dinner), or null without a shift. */
    public Integer shiftStatus(long driverId) {
        synchronized (st) {
            State.Shift s = st.driver(driverId).shift;
            return s == null ? null : s.status;
        }
    }

    /** The payment provider confirms a pending payment (a QIWI invoice): the balance grows. */
    public void confirmPayment(long paymentId) {
        synchronized (st) {
            for (State.Payment p : st.payments) {
                if (p.id == paymentId && p.pending) {
                    p.pending = false;
                    st.credit(st.driver(p.driverId), p.sum);
                }
            }
            st.flush();
        }
    }

    /**
     * The accounting books a payment on the driver's balance (acronym as the app reads it, e.g.
     * "payment.driver_buy_order" with its order, "payment.worker_fine"); returns its id.
     */
    public long pay(long driverId, double sum, String acronym, String name, Long orderId) {
        synchronized (st) {
            long id = st.pay(st.driver(driverId), sum, acronym, name, orderId, false).id;
            st.flush();
            return id;
        }
    }

    /** Ids of the driver's payments still waiting for the provider. */
    public List<Long> pendingPayments(long driverId) {
        synchronized (st) {
            List<Long> ids = new ArrayList<>();
            for (State.Payment p : st.payments) if (p.driverId == driverId && p.pending) ids.add(p.id);
            return ids;
        }
    }

    /** Every text the SMS gateway "sent", as "phone: text". */
    public List<String> sms() {
        synchronized (st) {
            return new ArrayList<>(st.sms);
        }
    }

    /** The last 4-digit code (or PIN) sent to this phone, or null. */
    public String lastCode(String phone) {
        synchronized (st) {
            String code = null;
            for (String line : st.sms) {
                Matcher m = Pattern.compile("^([^:]+):.*(\\d{4})$").matcher(line);
                if (m.find() && State.phoneDigits(m.group(1)).equals(State.phoneDigits(phone))) code = m.group(2);
            }
            return code;
        }
    }

    /** The APK served at /download/driver.apk, and the version at /download/version. */
    public void setRelease(String version, byte[] apk) {
        synchronized (st) {
            st.appVersion = version;
            st.apk = apk;
        }
    }

    /** The GPX text uploaded for an order, or null. */
    public String track(long orderId) {
        synchronized (st) {
            byte[] t = st.tracks.get(orderId);
            return t == null ? null : new String(t, StandardCharsets.UTF_8);
        }
    }

    private static JsonObject addressJson(String name, double lat, double lon) {
        return State.obj("streetName", name, "point", State.obj("point", State.obj("coordinates", new double[]{lon, lat})));
    }
}
