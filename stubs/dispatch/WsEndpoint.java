// Dispatch server replacement (stand-in): the WebSocket end of /api/driver-app/1.0/websocket — gzip JSON frames in, replies and pushes out.
package dispatch;

import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.java_websocket.WebSocket;
import org.java_websocket.drafts.Draft;
import org.java_websocket.exceptions.InvalidDataException;
import org.java_websocket.framing.CloseFrame;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.handshake.ServerHandshakeBuilder;
import org.java_websocket.server.WebSocketServer;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.CountDownLatch;
import java.util.zip.GZIPInputStream;

/**
 * Plain (unencrypted) WebSocket server on a loopback port; the TLS front door of
 * {@link DispatchServer} hands it the upgrade requests. Each request gets exactly one reply
 * {"id":n,"result":...} or {"id":n,"error":{"code":..,"message":..}}, then whatever pushes the
 * request caused.
 */
class WsEndpoint extends WebSocketServer {
    static final String PATH = "/api/driver-app/1.0/websocket";

    final State st;
    final Methods methods;
    final CountDownLatch started = new CountDownLatch(1);
    volatile Exception failure;

    WsEndpoint(InetSocketAddress address, State st) {
        super(address);
        this.st = st;
        this.methods = new Methods(st);
        setReuseAddr(true);
    }

    @Override
    public ServerHandshakeBuilder onWebsocketHandshakeReceivedAsServer(WebSocket conn, Draft draft, ClientHandshake request) throws InvalidDataException {
        if (!PATH.equals(request.getResourceDescriptor())) throw new InvalidDataException(CloseFrame.POLICY_VALIDATION, "no such endpoint");
        return super.onWebsocketHandshakeReceivedAsServer(conn, draft, request);
    }

    @Override
    public void onStart() {
        started.countDown();
    }

    @Override
    public void onOpen(WebSocket conn, ClientHandshake handshake) {
        synchronized (st) {
            State.Session s = new State.Session(conn);
            conn.setAttachment(s);
            st.sessions.add(s);
        }
    }

    @Override
    public void onClose(WebSocket conn, int code, String reason, boolean remote) {
        synchronized (st) {
            st.sessions.remove(conn.<State.Session>getAttachment());
        }
    }

    @Override
    public void onError(WebSocket conn, Exception ex) {
        if (conn == null) {
            failure = ex;
            started.countDown();
        }
    }

    /** Binary frames are gzip JSON; one that is not gzip is read as plain UTF-8 text. */
    @Override
    public void onMessage(WebSocket conn, ByteBuffer message) {
        byte[] bytes = new byte[message.remaining()];
        message.get(bytes);
        String text;
        try (GZIPInputStream in = new GZIPInputStream(new ByteArrayInputStream(bytes))) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) != -1; ) out.write(buf, 0, n);
            text = new String(out.toByteArray(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            text = new String(bytes, StandardCharsets.UTF_8);
        }
        onMessage(conn, text);
    }

    @Override
    public void onMessage(WebSocket conn, String message) {
        State.Session s = conn.getAttachment();
        JsonObject request;
        try {
            request = new JsonParser().parse(message).getAsJsonObject();
        } catch (RuntimeException e) {
            return; // not a JSON object: there is no id to answer
        }
        JsonElement id = request.get("id");
        JsonElement method = request.get("method");
        JsonElement params = request.get("params");
        synchronized (st) {
            JsonObject reply = new JsonObject();
            reply.add("id", id);
            try {
                if (method == null || !method.isJsonPrimitive()) throw new State.Fail(-32600, "Нет имени метода");
                JsonElement result = methods.call(s, method.getAsString(), params != null && params.isJsonObject() ? params.getAsJsonObject() : new JsonObject());
                reply.add("result", result == null ? JsonNull.INSTANCE : result);
            } catch (State.Fail f) {
                reply.add("error", f.json());
            } catch (RuntimeException e) {
                reply.add("error", new State.Fail(-32602, "Неверный запрос: " + e).json());
            }
            if (id != null) st.send(s, reply);
            st.flush();
        }
    }
}
