/*
 * Keeps one WebSocket connection to a dispatch server and carries gzipped JSON requests and
 * replies over it. connect() asks the server list for an address. A single-thread executor then
 * opens the socket, sends requests, and parses every incoming frame into a WSMessage subclass,
 * chosen by the frame's "method" name or by the id of the request it answers. Requests made while
 * connectionState is not STATE_READY wait in tasks, except the session auth request, and one
 * waiting request is sent again after each incoming message. Losing the socket clears pending work
 * and, unless close() was called, reconnects 5 s later with a freshly fetched URL.
 */
package ru.aldera.hivetaxidriverapp.network;

import android.os.Handler;
import android.os.Looper;
import android.support.v4.util.ArrayMap;
import android.support.v4.util.SparseArrayCompat;

import com.crashlytics.android.Crashlytics;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.lang.reflect.Type;
import java.net.URI;
import java.net.URISyntaxException;
import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import javax.net.ssl.SSLContext;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.handshake.ServerHandshake;

import ru.aldera.hivetaxidriverapp.App;
import ru.aldera.hivetaxidriverapp.AppServices;
import ru.aldera.hivetaxidriverapp.ServerListListener;
import ru.aldera.hivetaxidriverapp.bus.BusConnectionStateChanged;
import ru.aldera.hivetaxidriverapp.bus.BusHideProgress;
import ru.aldera.hivetaxidriverapp.network.methods.WSMethodAccountUpdate;
import ru.aldera.hivetaxidriverapp.network.methods.WSMethodCallStatus;
import ru.aldera.hivetaxidriverapp.network.methods.WSMethodDriverPlansActivated;
import ru.aldera.hivetaxidriverapp.network.methods.WSMethodDriverPlansDeactivated;
import ru.aldera.hivetaxidriverapp.network.methods.WSMethodOnConfigChanged;
import ru.aldera.hivetaxidriverapp.network.methods.WSMethodOnConnect;
import ru.aldera.hivetaxidriverapp.network.methods.WSMethodOnLogOut;
import ru.aldera.hivetaxidriverapp.network.methods.WSMethodOnShiftCountsChange;
import ru.aldera.hivetaxidriverapp.network.methods.WSMethodOnShiftEnded;
import ru.aldera.hivetaxidriverapp.network.methods.WSMethodOnShiftStarted;
import ru.aldera.hivetaxidriverapp.network.methods.WSMethodOnShiftStatusSet;
import ru.aldera.hivetaxidriverapp.network.methods.WSMethodOrderOffer;
import ru.aldera.hivetaxidriverapp.network.methods.WSMethodOrderOfferExpired;
import ru.aldera.hivetaxidriverapp.network.methods.WSMethodOrdersViewUpdated;
import ru.aldera.hivetaxidriverapp.network.methods.WSMethodSmsStatus;
import ru.aldera.hivetaxidriverapp.network.methods.WSMethodStandsNoPosition;
import ru.aldera.hivetaxidriverapp.network.methods.WSMethodStandsPosition;
import ru.aldera.hivetaxidriverapp.network.models.ServerError;
import ru.aldera.hivetaxidriverapp.ui.crash.ACrashBox;
import ru.aldera.hivetaxidriverapp.ui.crash.CrashStorage;

public class WSConnector {

    private static final int STATE_NOT_LAUNCHED = 0;
    private static final int STATE_REQUESTING_URL = 1;
    private static final int STATE_NOT_CONNECTED = 2;
    /**
     * STATE_SIGNING and STATE_READY are never assigned in this class, so other code has to set
     * them through setConnectionState or the public field.
     */
    public static final int STATE_CONNECTING = 3;
    public static final int STATE_SIGNING = 4;
    public static final int STATE_READY = 5;
    /**
     * Shared by every instance and handed out by getNextRequestId, starting at 0.
     */
    private static int lastRequestId = 0;
    /**
     * Maps a server-pushed "method" name to the class ContentDeserializer builds for it. The
     * static block below fills it once.
     */
    static ArrayMap<String, Class<?>> methods = new ArrayMap<>();
    /**
     * Maps an outgoing request id to the class its reply is parsed into. sendRequest adds an
     * entry, ContentDeserializer removes it when the reply arrives, and forgetTasks and close()
     * clear all entries.
     */
    static SparseArrayCompat<Class<?>> requestIds = new SparseArrayCompat<>();
    /**
     * Requests waiting for the connection to become ready, always accessed under
     * synchronized(tasks). As a HashSet it keeps no order and drops duplicates by equals, so the
     * next request sent is whichever one the iterator yields first.
     */
    final HashSet<WSRequest> tasks = new HashSet<>();
    public int connectionState = STATE_NOT_LAUNCHED;
    Gson gson;
    /**
     * One thread, so connect, reconnect, close, message handling and sending run one at a time in
     * the order they were submitted.
     */
    ExecutorService executor = Executors.newSingleThreadExecutor();
    /**
     * Main-thread handler used for delayed state reports, retries and the session-time check.
     */
    Handler handler;
    String localWSUrl;
    /**
     * Server time at the most recent onOpen, handed to SessionTimeRequestRunnable.
     */
    long lastConnectTime = 0;
    WebSocketClient webSocketClient = null;
    /**
     * Last state actually posted to the bus. Only connectInfo's runnable touches it, on the main
     * thread.
     */
    int lastPostedState;

    static {

        methods = new ArrayMap<>();
        methods.put("onConnect", WSMethodOnConnect.class);
        methods.put("onShiftStarted", WSMethodOnShiftStarted.class);
        methods.put("onShiftEnded", WSMethodOnShiftEnded.class);
        methods.put("onShiftCountsChange", WSMethodOnShiftCountsChange.class);
        methods.put("Order.view.updated", WSMethodOrdersViewUpdated.class);

        // Uses the same class as "Order.view.updated", so both push messages are parsed into
        // WSMethodOrdersViewUpdated.
        methods.put("Order.view.initialized", WSMethodOrdersViewUpdated.class);
        methods.put("Sms.status", WSMethodSmsStatus.class);
        methods.put("Call.status", WSMethodCallStatus.class);
        methods.put("Order.offer", WSMethodOrderOffer.class);
        methods.put("Order.offer.expired", WSMethodOrderOfferExpired.class);
        methods.put("onShiftStatusSet", WSMethodOnShiftStatusSet.class);
        methods.put("onLogOut", WSMethodOnLogOut.class);

        methods.put("TaxiStands.positionBecome", WSMethodStandsPosition.class);
        methods.put("TaxiStands.positionGone", WSMethodStandsNoPosition.class);
        methods.put("DriverPlans.activated", WSMethodDriverPlansActivated.class);
        methods.put("DriverPlans.deactivated", WSMethodDriverPlansDeactivated.class);
        methods.put("onConfigChanged", WSMethodOnConfigChanged.class);
        methods.put("Account.update", WSMethodAccountUpdate.class);
    }

    public WSConnector() {

        GsonBuilder gsonBuilder = new GsonBuilder();
        gsonBuilder.disableHtmlEscaping();
        gsonBuilder.registerTypeAdapter(WSMessage.class, new ContentDeserializer());
        gson = gsonBuilder.create();

        // handler is still null at this point, so connectInfo schedules nothing for this initial
        // state.
        setConnectionState(STATE_NOT_LAUNCHED);
        handler = new Handler(Looper.getMainLooper());
    }

    /**
     * Gzips the UTF-8 bytes of json. close() writes the gzip trailer before toByteArray, so the
     * returned buffer holds a complete gzip stream that sendRequest sends as a binary frame.
     */
    static ByteBuffer compress(String json) throws IOException {
        ByteArrayOutputStream result = new ByteArrayOutputStream();

        GZIPOutputStream gzipOutputStream = new GZIPOutputStream(result);
        gzipOutputStream.write(json.getBytes(Charset.forName("UTF-8")));
        gzipOutputStream.flush();
        gzipOutputStream.close();

        return ByteBuffer.wrap(result.toByteArray());
    }

    /**
     * Copies the buffer's full capacity into an array and inflates it in 0xffff-byte chunks until
     * read returns -1, then decodes the result as UTF-8. Input that is not gzip throws
     * IOException, which the binary onMessage swallows.
     */
    static String uncompress(ByteBuffer compressed) throws IOException {
        byte[] compressed2 = new byte[compressed.capacity()];
        compressed.get(compressed2);

        GZIPInputStream gis = new GZIPInputStream(new ByteArrayInputStream(compressed2));
        ByteArrayOutputStream result = new ByteArrayOutputStream(0xffff);

        byte[] buf = new byte[0xffff];
        int len;
        try {
            while ((len = gis.read(buf)) != -1) {
                result.write(buf, 0, len);
            }
        } finally {
            gis.close();
        }

        return new String(result.toByteArray(), Charset.forName("UTF-8"));
    }

    /**
     * Returns the current value and then increments it, so calls yield 0, 1, 2 and so on. The
     * class lock keeps two threads from getting the same id, and after Integer.MAX_VALUE the
     * counter wraps to negative ids.
     */
    public static synchronized int getNextRequestId() {
        return lastRequestId++;
    }

    /**
     * Stores the new state at once, while the bus hears about it 2 s later through connectInfo.
     */
    public void setConnectionState(int connectionState) {
        this.connectionState = connectionState;
        connectInfo(connectionState);
    }

    /**
     * The bus is told 2 s later, on the main thread, with the state captured at call time. It
     * posts only when that state differs from the last one posted. lastPostedState starts at 0, so
     * STATE_NOT_LAUNCHED is not posted until some other state has been posted first.
     */
    final void connectInfo(final int state) {
        if (handler != null) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (lastPostedState != state && App.instance != null) {
                        App.instance.getBus().post(new BusConnectionStateChanged(state));
                        lastPostedState = state;
                    }
                }
            }, 2000);
        }
    }

    /**
     * Runs on the executor, so it is ordered after any close or send already queued.
     * connectWebSocket moves the state on to STATE_CONNECTING.
     */
    final synchronized void connect(final String url) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                localWSUrl = url;
                setConnectionState(STATE_NOT_CONNECTED);
                connectWebSocket();
            }
        });
    }

    /**
     * Acts only if the state is still STATE_NOT_CONNECTED when the task runs, so a reconnect
     * queued before close() or before another connect does nothing. With true it refetches the
     * URL, which a preceding switchServer may have changed. The old client is closed first so that
     * only one socket is live.
     */
    public synchronized void reconnect(final boolean reconnectIteration) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                if (connectionState == STATE_NOT_CONNECTED) {
                    if (reconnectIteration)
                        localWSUrl = AppServices.getServerList().getWebSocketUrl();
                    if (webSocketClient != null) {
                        webSocketClient.close();
                        webSocketClient = null;
                    }
                    connectWebSocket();
                }
            }
        });
    }

    /**
     * Sets STATE_NOT_LAUNCHED before the old client's onClose task can run. That task is queued
     * behind this one on the same executor, so it sees the state and does not schedule a retry.
     */
    public synchronized void close() {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                AppServices.getOrderHistory().setActive(false);

                if (webSocketClient != null) {
                    webSocketClient.close();
                    webSocketClient = null;
                }

                setConnectionState(STATE_NOT_LAUNCHED);

                synchronized (tasks) {
                    tasks.clear();
                }

                requestIds.clear();
            }
        });
    }

    /**
     * Marks the connection as lost and reconnects 5 s later, if the state is still
     * STATE_NOT_CONNECTED then.
     */
    private void retryLater() {
        setConnectionState(STATE_NOT_CONNECTED);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (connectionState == STATE_NOT_CONNECTED)
                    WSConnector.this.reconnect(true);
            }
        }, 5000);
    }

    /**
     * Does nothing when localWSUrl is null. A malformed URL schedules a retry and switches server,
     * so the retry's reconnect(true) picks up another address.
     */
    final void connectWebSocket() {
        if (localWSUrl != null) {
            setConnectionState(STATE_CONNECTING);

            URI uri = null;
            try {
                uri = new URI(localWSUrl);
            } catch (URISyntaxException e) {
                retryLater();
                AppServices.getServerList().switchServer();
                return;
            }
            webSocketClient = new WebSocketClient(uri) {
                @Override
                public void onOpen(ServerHandshake handshakeData) {

                    // Records the server time of this open and sends the session auth request,
                    // which sendRequest lets through before STATE_READY.
                    lastConnectTime = App.instance.getLastServerTime();
                    WSSessionAuthTime.request();

                    // 1000 * 60 ms, so the session-time check runs once, 60 s after the open, on
                    // the main thread.
                    handler.postDelayed(new SessionTimeRequestRunnable(WSConnector.this, lastConnectTime), 1000 * 60);
                }

                @Override
                public void onMessage(ByteBuffer message) {
                    try {
                        // Binary frames are inflated and passed to the text handler below; a frame
                        // that fails to inflate is dropped.
                        onMessage(uncompress(message));
                    } catch (Exception ignored) {

                    }
                }

                @Override
                public void onMessage(final String message) {

                    executor.execute(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // ContentDeserializer returns null when neither the method name
                                // nor a pending request id matches. The text is then parsed again
                                // with a plain Gson into the base WSMessage, only to see whether
                                // it carries an error, for example a failed reply whose id was
                                // cleared by forgetTasks.
                                WSMessage wsMessage = gson.fromJson(message, WSMessage.class);
                                if (wsMessage != null) {
                                    wsMessage.handle();
                                } else {
                                    Gson gson2 = new Gson();
                                    WSMessage wsServerError = gson2.fromJson(message, WSMessage.class);
                                    if (wsServerError != null && wsServerError.error != null) {
                                        ServerError serverError = wsServerError.error;

                                        // A server error hides any progress indicator, is stamped
                                        // with local time, is stored and is shown in the crash
                                        // box.
                                        App.instance.getBus().post(new BusHideProgress());
                                        serverError.time = App.instance.getLastLocalTime();
                                        CrashStorage.appendCrash(serverError);

                                        ACrashBox.start(AppServices.getContext(), serverError);
                                    }
                                }

                            } catch (Exception e) {
                                // Any parse or handler exception is sent to Crashlytics with the
                                // raw JSON attached, and the queue step below still runs.
                                Crashlytics.logException(new RuntimeException(" json=" + message, e));
                            }

                            // After every incoming message, one waiting request, if any, goes back
                            // through sendRequest. If the state is still not ready, sendRequest
                            // puts it back into tasks.
                            WSRequest currentTask = null;

                            synchronized (tasks) {
                                if (tasks.size() > 0) {
                                    currentTask = tasks.iterator().next();
                                    tasks.remove(currentTask);
                                }
                            }

                            if (currentTask != null)
                                sendRequest(currentTask);
                        }
                    });
                }

                @Override
                public void onClose(final int code, final String reason, boolean remote) {

                    executor.execute(new Runnable() {
                        @Override
                        public void run() {
                            // Drops waiting requests and reply mappings, so a reply for an old id
                            // that arrives later parses to null. It retries unless close() set
                            // STATE_NOT_LAUNCHED.
                            forgetTasks();
                            if (connectionState != STATE_NOT_LAUNCHED) {
                                retryLater();
                            }
                        }
                    });
                }

                @Override
                public void onError(Exception ex) {
                    // Switches server so the next reconnect(true) uses another URL, and reports
                    // STATE_NOT_CONNECTED to the bus without changing connectionState.
                    if(App.instance.getBus() != null){
                        AppServices.getServerList().switchServer();
                        connectInfo(STATE_NOT_CONNECTED);
                    }

                }
            };
            try {

                // Uses the platform's default trust store for server certificates
                SSLContext sslContext = null;
                sslContext = SSLContext.getInstance("TLS");

                // Null arguments select the default key managers, trust managers and random
                // source. If anything here throws, the exception is ignored and connect() still
                // runs without the custom socket.
                sslContext.init(null, null, null);

                webSocketClient.setSocket(sslContext.getSocketFactory().createSocket());

            } catch (Exception ignored) {

            }

            // Returns without waiting. onOpen, onError and onClose report the outcome on the
            // client's own thread.
            webSocketClient.connect();
        }
    }

    /**
     * Runs on the executor from onClose. Clearing requestIds means replies to earlier requests can
     * no longer be matched to a class.
     */
    final void forgetTasks() {
        synchronized (tasks) {
            tasks.clear();
        }

        requestIds.clear();

        if(App.instance.getBus() != null)
            App.instance.getBus().post(new BusHideProgress());
    }

    /**
     * Sends only when ready. Unlike sendRequest, it does not queue the request or trigger a
     * reconnect, so it is dropped otherwise.
     */
    public void sendHiddenRequest(WSRequest request) {
        if (connectionState == STATE_READY)
            sendRequest(request);
    }

    /**
     * Returns the request immediately, and the work happens on the executor. The id is put into
     * requestIds before sending so the reply can be matched. If the send throws, close() is
     * queued, progress is hidden and STATE_NOT_CONNECTED is reported. A request that cannot go out
     * yet is queued in tasks, and a reconnect without a new URL is started if the connection is
     * down.
     */
    public WSRequest sendRequest(final WSRequest request) {

        executor.execute(new Runnable() {
            @Override
            public void run() {

                if (request instanceof WSSessionAuthType || connectionState == STATE_READY) {
                    requestIds.put(request.id, request.getHandlerClass());
                    try {
                        String json = gson.toJson(request);
                        webSocketClient.send(compress(json).array());

                    } catch (Exception ignored) {
                       close();

                        if(App.instance.getBus() != null){
                            App.instance.getBus().post(new BusHideProgress());

                            connectInfo(STATE_NOT_CONNECTED);
                        }
                    }
                } else {
                    synchronized (tasks) {
                        tasks.add(request);
                    }

                    if (connectionState == STATE_NOT_CONNECTED)
                        reconnect(false);
                }
            }
        });

        return request;
    }

    /**
     * Marks order history active and asks the server list for addresses. The answer is used only
     * if the state is still STATE_REQUESTING_URL, so it is ignored once close() has run. A null
     * URL ends in STATE_NOT_LAUNCHED with no retry.
     */
    public void connect() {
        AppServices.getOrderHistory().setActive(true);

        setConnectionState(STATE_REQUESTING_URL);
        ServerListListener listener = new ServerListListener() {
            @Override
            public void onGotServerList(List<String> serverList) {
                if (connectionState == STATE_REQUESTING_URL) {
                    setConnectionState(STATE_NOT_CONNECTED);
                    String localWSUrl = AppServices.getServerList().getWebSocketUrl();
                    if (localWSUrl != null)
                        connect(localWSUrl);
                    else
                        onError();
                }
            }

            @Override
            public void onError() {
                setConnectionState(STATE_NOT_LAUNCHED);
            }
        };

        AppServices.getServerList().requestServers(listener);
    }

    /**
     * Push messages are matched by "method" first and replies by "id" second. For example,
     * {"id":7,"result":[...]} with requestIds[7] = WSDriverPlansList is parsed as
     * WSDriverPlansList and entry 7 is removed, so a second reply with id 7 returns null. A known
     * method name takes precedence over the id. A non-object body or a non-primitive method or id
     * throws, and the onMessage task catches it.
     */
    static final class ContentDeserializer implements JsonDeserializer<WSMessage> {

        @Override
        public WSMessage deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {

            JsonObject jsonObject = json.getAsJsonObject();

            JsonPrimitive method = (JsonPrimitive) jsonObject.get("method");
            if (method != null) {
                String methodname = method.getAsString();
                Class<?> handlerClass = WSConnector.methods.get(methodname);
                if (handlerClass != null) {
                    return (WSMessage) context.deserialize(json, handlerClass);
                }
            }

            JsonPrimitive id1 = (JsonPrimitive) jsonObject.get("id");
            if (id1 != null) {
                int id = id1.getAsInt();
                Class<?> responseClass = WSConnector.requestIds.get(id);
                if (responseClass != null) {
                    WSConnector.requestIds.remove(id);
                    return (WSMessage) context.deserialize(json, responseClass);
                }
            }

            return null;
        }
    }
}
