package backend;

/*
 * Stand-in for the WeBrilavio app's backend servers: the university API host (serverUrl), the
 * app sign-in host (serverUrlAuth), the university SSO / OAuth sign-in host (serverUrlAuthLogin),
 * and later the deals, SCB Easy and ride-sharing hosts (dealBaseUrl, scbEasyBaseUrl, main_url_api).
 * One small HTTP server on 127.0.0.1 answers them all under one prefix each:
 *
 *   serverUrl          http://127.0.0.1:18765/api/      ApiRoutes
 *   serverUrlAuth      http://127.0.0.1:18765/auth/     AuthRoutes
 *   serverUrlAuthLogin http://127.0.0.1:18765/sso/      AuthRoutes
 *
 * It answers the Retrofit interfaces of httpmanager/api in the JSON shapes of httpmanager/response
 * (success: HTTP 200 with resultCode 20000; failure: another HTTP status with an ExceptionResponse
 * body, e.g. resultCode 42202 when the session token has ended), over in-memory state (Store)
 * loaded from a seed file. Callers sign in with "Authorization: Bearer <token>".
 *
 * System properties: backend.port (default 18765; 0 picks a free port), backend.seed (default
 * stubs/backend/seed.json, relative to the working directory), backend.log=true prints each call.
 */

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import backend.Http.ApiError;
import backend.Http.Handler;
import backend.Http.Reply;
import backend.Http.Req;

public final class BackendServer {

    public static final int DEFAULT_PORT = 18765;

    private static BackendServer running;

    private final HttpServer server;
    private final ExecutorService pool;
    private final Store store;
    private final List<Route> routes = new ArrayList<>();
    private final boolean log = Boolean.getBoolean("backend.log");

    private static final class Route {
        final String method;
        final Pattern path;
        final Handler handler;

        Route(String method, Pattern path, Handler handler) {
            this.method = method;
            this.path = path;
            this.handler = handler;
        }
    }

    /** Starts the server, or returns the one already running in this JVM. */
    public static synchronized BackendServer start() {
        if (running == null) {
            int port = Integer.getInteger("backend.port", DEFAULT_PORT);
            String seed = System.getProperty("backend.seed", "stubs/backend/seed.json");
            try {
                running = new BackendServer(port, seed);
            } catch (IOException e) {
                throw new IllegalStateException("backend stand-in: cannot start on 127.0.0.1:" + port + " with seed " + seed + ": " + e, e);
            }
        }
        return running;
    }

    public void stop() {
        synchronized (BackendServer.class) {
            server.stop(0);
            pool.shutdownNow();
            if (running == this) {
                running = null;
            }
        }
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** A list of the running data (a seed section, e.g. "surveys"), changed in place: tests set in it the dates they rely on. */
    public JsonArray data(String section) {
        return store.array(section);
    }

    /** Starts the server and blocks until the process is ended. */
    public static void main(String[] args) throws InterruptedException {
        final BackendServer backend = start();
        Runtime.getRuntime().addShutdownHook(new Thread(backend::stop));
        System.out.println("backend stand-in listening on http://127.0.0.1:" + backend.port() + "/ (api/, auth/, sso/)");
        new CountDownLatch(1).await();
    }

    private BackendServer(int port, String seedFile) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        store = new Store(readSeed(seedFile), "http://127.0.0.1:" + server.getAddress().getPort());
        ApiRoutes.register(this, store);
        AuthRoutes.register(this, store);
        // module routes: one line each
        DealRoutes.register(this, store);
        DirectoryRoutes.register(this, store);
        ReportRoutes.register(this, store);
        MapRoutes.register(this, store);
        ClassInfoRoutes.register(this, store);
        ShareWayRoutes.register(this, store);
        ShareWayAccountRoutes.register(this, store);
        QrRoutes.register(this, store);
        CalendarRoutes.register(this, store);
        pool = Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "backend-stand-in");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(pool);
        server.createContext("/", this::dispatch);
        server.start();
    }

    /**
     * The seed file, with the sections of each seed-<area>.json beside it added (one file per
     * module's data; a section already present as an array gets the part's items appended).
     */
    private static String readSeed(String seedFile) throws IOException {
        Path main = Paths.get(seedFile);
        JsonObject seed = new JsonParser().parse(new String(Files.readAllBytes(main), StandardCharsets.UTF_8)).getAsJsonObject();
        Path dir = main.toAbsolutePath().getParent();
        List<Path> parts = new ArrayList<>();
        try (DirectoryStream<Path> found = Files.newDirectoryStream(dir, "seed-*.json")) {
            found.forEach(parts::add);
        }
        Collections.sort(parts);
        for (Path part : parts) {
            JsonObject more = new JsonParser().parse(new String(Files.readAllBytes(part), StandardCharsets.UTF_8)).getAsJsonObject();
            for (Map.Entry<String, JsonElement> e : more.entrySet()) {
                JsonElement have = seed.get(e.getKey());
                if (have != null && have.isJsonArray() && e.getValue().isJsonArray()) {
                    have.getAsJsonArray().addAll(e.getValue().getAsJsonArray());
                } else {
                    seed.add(e.getKey(), e.getValue());
                }
            }
        }
        return seed.toString();
    }

    /** Adds a route; {name} in the template matches one path segment, read with Req.param(i). */
    void route(String method, String template, Handler handler) {
        StringBuilder regex = new StringBuilder();
        Matcher m = Pattern.compile("\\{\\w+}").matcher(template);
        int last = 0;
        while (m.find()) {
            regex.append(Pattern.quote(template.substring(last, m.start()))).append("([^/]+)");
            last = m.end();
        }
        regex.append(Pattern.quote(template.substring(last))).append("/?");
        routes.add(new Route(method, Pattern.compile(regex.toString()), handler));
    }

    private void dispatch(HttpExchange ex) throws IOException {
        Reply reply;
        try {
            String path = ex.getRequestURI().getPath();
            Route found = null;
            Matcher match = null;
            boolean pathKnown = false;
            for (Route route : routes) {
                Matcher m = route.path.matcher(path);
                if (m.matches()) {
                    pathKnown = true;
                    if (route.method.equals(ex.getRequestMethod())) {
                        found = route;
                        match = m;
                        break;
                    }
                }
            }
            if (found == null) {
                throw pathKnown ? new ApiError(405, "40500", "Method " + ex.getRequestMethod() + " not allowed on " + path)
                        : new ApiError(404, "40400", "No endpoint " + path);
            }
            Req req = new Req(ex, match);
            synchronized (store) {
                reply = found.handler.handle(req);
            }
        } catch (ApiError e) {
            reply = e.reply();
        } catch (Exception e) {
            e.printStackTrace();
            reply = new ApiError(500, "50000", "Server error: " + e).reply();
        }
        if (log) {
            System.out.println("backend: " + ex.getRequestMethod() + " " + ex.getRequestURI() + " -> " + reply.status);
        }
        reply.send(ex);
    }
}
