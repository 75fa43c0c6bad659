package backend;

/*
 * Stand-in for the campus bus tracking feed (the map's R.string.socketURL): a small socket.io
 * server on 127.0.0.1 speaking what socket.io-client 1.0.0 needs - Engine.IO 3 over HTTP long
 * polling (no upgrade), the socket.io connect packet for "/", pings answered with pongs. Every
 * half second it sends, on the event "boradcast<routeId>" of each seed route (busRoutes), one
 * argument {"message": "<JSON array of {id, route, lat, lng}>"}: one bus per route (id routeId*10+1)
 * moving along the route's path, a quarter of a segment a tick. A client that polls late gets each
 * channel's latest positions only, as a live feed does. One feed per JVM; each backend start hands
 * it the routes of its seed.
 */

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

final class BusFeed {

    private static BusFeed running;

    private final Map<String, Session> sessions = new ConcurrentHashMap<>();
    private volatile JsonArray routes = new JsonArray();
    private long tick;

    private BusFeed() {
    }

    static synchronized void serve(int port, JsonArray routes) {
        if (running == null) {
            try {
                BusFeed feed = new BusFeed();
                HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
                server.createContext("/socket.io/", feed::handle);
                server.setExecutor(Executors.newCachedThreadPool(daemon("bus-feed")));
                server.start();
                Executors.newSingleThreadScheduledExecutor(daemon("bus-feed-clock"))
                        .scheduleAtFixedRate(feed::broadcast, 500, 500, TimeUnit.MILLISECONDS);
                running = feed;
            } catch (IOException e) {
                throw new IllegalStateException("bus feed stand-in: cannot start on 127.0.0.1:" + port + ": " + e, e);
            }
        }
        running.routes = routes;
    }

    private static java.util.concurrent.ThreadFactory daemon(String name) {
        return r -> {
            Thread t = new Thread(r, name);
            t.setDaemon(true);
            return t;
        };
    }

    private void broadcast() {
        long now = tick++;
        for (JsonElement e : routes) {
            JsonObject route = e.getAsJsonObject();
            JsonArray path = route.getAsJsonArray("path");
            int segments = Math.max(1, path.size() - 1);
            int k = (int) ((now / 4) % segments);
            double f = (now % 4) / 4.0;
            JsonArray from = path.get(k).getAsJsonArray();
            JsonArray to = path.get(Math.min(k + 1, path.size() - 1)).getAsJsonArray();
            JsonObject bus = new JsonObject();
            int routeId = route.get("id").getAsInt();
            bus.addProperty("id", routeId * 10 + 1);
            bus.addProperty("route", routeId);
            bus.addProperty("lat", from.get(0).getAsDouble() + f * (to.get(0).getAsDouble() - from.get(0).getAsDouble()));
            bus.addProperty("lng", from.get(1).getAsDouble() + f * (to.get(1).getAsDouble() - from.get(1).getAsDouble()));
            JsonArray buses = new JsonArray();
            buses.add(bus);
            JsonObject arg = new JsonObject();
            arg.addProperty("message", buses.toString());
            JsonArray event = new JsonArray();
            event.add("boradcast" + routeId);
            event.add(arg);
            for (Session s : sessions.values()) {
                s.send("boradcast" + routeId, "42" + event);
            }
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        String sid = null;
        String query = ex.getRequestURI().getRawQuery();
        for (String pair : query == null ? new String[0] : query.split("&")) {
            if (pair.startsWith("sid=")) sid = pair.substring(4);
        }
        String reply;
        int status = 200;
        if (sid == null) {
            sid = UUID.randomUUID().toString();
            // Sessions never expire here. An Engine.IO server drops a client that stops pinging
            // within pingTimeout, but this map keeps a session until the client sends packet 1 or
            // 41.
            sessions.put(sid, new Session());
            reply = payload(java.util.Arrays.asList(
                    "0{\"sid\":\"" + sid + "\",\"upgrades\":[],\"pingInterval\":25000,\"pingTimeout\":60000}", "40"));
        } else if (!sessions.containsKey(sid)) {
            status = 400;
            reply = "{\"code\":1,\"message\":\"Session ID unknown\"}";
        } else if ("POST".equals(ex.getRequestMethod())) {
            for (String packet : decode(read(ex.getRequestBody()))) {
                if (packet.startsWith("2")) sessions.get(sid).send("pong" + UUID.randomUUID(), "3" + packet.substring(1));
                // Packet 41 ends the whole session here. A socket.io server treats it as leaving
                // the namespace only.
                if (packet.equals("1") || packet.equals("41")) sessions.remove(sid);
            }
            reply = "ok";
        } else {
            List<String> packets = sessions.get(sid).take();
            // An idle poll gets a noop after about a second. An Engine.IO server holds a polling
            // request open until it has a packet to send.
            reply = payload(packets.isEmpty() ? java.util.Collections.singletonList("6") : packets);
        }
        byte[] body = reply.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "text/plain; charset=UTF-8");
        ex.sendResponseHeaders(status, body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(body);
        }
    }

    /** What one client has not received yet: the latest packet of each channel, in order. */
    private static final class Session {
        private final Map<String, String> pending = new java.util.LinkedHashMap<>();

        synchronized void send(String channel, String packet) {
            pending.remove(channel);
            pending.put(channel, packet);
            notifyAll();
        }

        /** Waits up to a second for packets; none gives a noop. */
        synchronized List<String> take() {
            long end = System.currentTimeMillis() + 1000;
            try {
                for (long left; pending.isEmpty() && (left = end - System.currentTimeMillis()) > 0; ) wait(left);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            List<String> out = new ArrayList<>(pending.values());
            pending.clear();
            return out;
        }
    }

    private static String payload(List<String> packets) {
        StringBuilder sb = new StringBuilder();
        for (String p : packets) sb.append(p.length()).append(':').append(p);
        return sb.toString();
    }

    private static List<String> decode(String payload) {
        List<String> out = new ArrayList<>();
        int i = 0;
        while (i < payload.length()) {
            int colon = payload.indexOf(':', i);
            if (colon < 0) break;
            int n = Integer.parseInt(payload.substring(i, colon));
            out.add(payload.substring(colon + 1, colon + 1 + n));
            i = colon + 1 + n;
        }
        return out;
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        byte[] chunk = new byte[4096];
        for (int n; (n = in.read(chunk)) > 0; ) buf.write(chunk, 0, n);
        return new String(buf.toByteArray(), StandardCharsets.UTF_8);
    }
}
