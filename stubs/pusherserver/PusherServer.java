// Stands in for Pusher's server: the part of its websocket protocol the client uses (connect, subscribe, ping, channel events), on 127.0.0.1.
package pusherserver;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;

public final class PusherServer extends WebSocketServer {
    private final Map<WebSocket, Set<String>> subscriptions = new ConcurrentHashMap<>();
    private final CountDownLatch started = new CountDownLatch(1);

    private PusherServer() {
        super(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0));
        setReuseAddr(true);
    }

    /** A running server; its port is [getPort]. */
    public static PusherServer begin() throws InterruptedException {
        PusherServer server = new PusherServer();
        server.start();
        server.started.await();
        return server;
    }

    /** Sends [event] with [data] (a JSON text) to the subscribers of [channel], once one has subscribed or [timeoutMillis] passed; false when none. */
    public boolean trigger(String channel, String event, String data, long timeoutMillis) throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMillis;
        while (subscriptions.values().stream().noneMatch(s -> s.contains(channel)) && System.currentTimeMillis() < end) Thread.sleep(20);
        boolean sent = false;
        for (Map.Entry<WebSocket, Set<String>> e : subscriptions.entrySet()) {
            if (e.getValue().contains(channel)) {
                e.getKey().send(message(event, channel, data));
                sent = true;
            }
        }
        return sent;
    }

    private static String message(String event, String channel, String data) {
        JsonObject o = new JsonObject();
        o.addProperty("event", event);
        if (channel != null) o.addProperty("channel", channel);
        o.addProperty("data", data);
        return o.toString();
    }

    @Override
    public void onStart() {
        started.countDown();
    }

    @Override
    public void onOpen(WebSocket conn, ClientHandshake handshake) {
        subscriptions.put(conn, ConcurrentHashMap.newKeySet());
        conn.send(message("pusher:connection_established", null, "{\"socket_id\":\"1." + conn.hashCode() + "\",\"activity_timeout\":120}"));
    }

    @Override
    public void onMessage(WebSocket conn, String text) {
        JsonObject m = JsonParser.parseString(text).getAsJsonObject();
        String event = m.get("event").getAsString();
        if (event.equals("pusher:ping")) {
            conn.send(message("pusher:pong", null, "{}"));
        } else if (event.equals("pusher:subscribe") || event.equals("pusher:unsubscribe")) {
            JsonObject data = m.get("data").isJsonObject() ? m.getAsJsonObject("data") : JsonParser.parseString(m.get("data").getAsString()).getAsJsonObject();
            String channel = data.get("channel").getAsString();
            if (event.equals("pusher:unsubscribe")) {
                subscriptions.get(conn).remove(channel);
            } else {
                // Any channel is joined at once, with no look at the auth field, unlike Pusher,
                // which refuses a private- or presence- channel subscription whose auth signature
                // does not verify.
                subscriptions.get(conn).add(channel);
                conn.send(message("pusher_internal:subscription_succeeded", channel, "{}"));
            }
        }
    }

    @Override
    public void onClose(WebSocket conn, int code, String reason, boolean remote) {
        subscriptions.remove(conn);
    }

    @Override
    public void onError(WebSocket conn, Exception ex) {
    }
}
