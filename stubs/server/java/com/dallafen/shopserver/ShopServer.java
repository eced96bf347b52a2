package com.dallafen.shopserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Executors;

/**
 * API stand-in for the shop's server (the app's AntBuyerApi): the JDK's HTTP server on 127.0.0.1, paths under
 * /index.php/ exactly as AntBuyerApi spells them, form-encoded bodies and query strings, replies in the app's
 * envelope; placeholder images and videos under /uploads/. State is in memory, seeded from shopserver/seed.json.
 * Route classes (one per area) add their endpoints with a static register(ShopServer).
 */
public class ShopServer {
    static final String API_PREFIX = "/index.php/";

    private static ShopServer instance;

    private final Map<String, Route> routes = new LinkedHashMap<>();
    private final int port;
    private HttpServer http;
    private volatile Store store = Store.load();
    boolean log;

    public static void main(String[] args) throws IOException {
        ShopServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8765);
        server.log = true;
        System.out.println("Shop server on http://127.0.0.1:" + server.port + API_PREFIX + " (" + server.routes.size()
                + " routes)");
    }

    /** Starts the server on `port`, or returns the one already running (idempotent; for tests in the same JVM). */
    public static synchronized ShopServer start(int port) {
        if (instance == null) {
            ShopServer server = new ShopServer(port);
            server.bind();
            instance = server;
        }
        return instance;
    }

    ShopServer(int port) {
        this.port = port;
        AccountRoutes.register(this);
        RelayRoutes.register(this);
        CatalogRoutes.register(this);
        CartOrderRoutes.register(this);
        PersonalRoutes.register(this);
        SocialRoutes.register(this);
    }

    /** Adds the endpoint `path` (relative to /index.php/, case kept, e.g. "login/login"). */
    public void route(String path, Route route) {
        routes.put(path, route);
    }

    public Store store() {
        return store;
    }

    public int port() {
        return port;
    }

    /** Drops all state and reseeds it from seed.json. */
    public void reset() {
        store = Store.load();
    }

    /** Stops listening; a later start() binds anew. */
    public void stop() {
        synchronized (ShopServer.class) {
            http.stop(0);
            System.getProperties().remove(propertyKey(port));
            if (instance == this) {
                instance = null;
            }
        }
    }

    private static String propertyKey(int port) {
        return "com.dallafen.shopserver.http." + port;
    }

    private void bind() {
        // A server left by another class loader of this class (e.g. another Robolectric sandbox) gives way.
        Object old = System.getProperties().get(propertyKey(port));
        if (old instanceof HttpServer) {
            ((HttpServer) old).stop(0);
        }
        try {
            http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 50);
        } catch (IOException e) {
            throw new IllegalStateException("cannot listen on 127.0.0.1:" + port, e);
        }
        http.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "shopserver");
            t.setDaemon(true);
            return t;
        }));
        http.createContext("/", this::handle);
        http.start();
        System.getProperties().put(propertyKey(port), http);
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if (path.startsWith(API_PREFIX)) {
                api(ex, path.substring(API_PREFIX.length()));
            } else if (path.startsWith("/uploads/")) {
                Media.serve(ex, store, path.substring(1));
            } else {
                send(ex, 404, "text/plain; charset=utf-8", ("no such path: " + path).getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain; charset=utf-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private void api(HttpExchange ex, String path) throws IOException {
        Route route = routes.get(path);
        if (route == null) {
            send(ex, 404, "application/json; charset=utf-8",
                    Reply.error(404, "no such endpoint: " + path).toString().getBytes(StandardCharsets.UTF_8));
            return;
        }
        Map<String, String> form = new LinkedHashMap<>();
        parseForm(ex.getRequestURI().getRawQuery(), form);
        parseForm(new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8), form);
        Store s = store;
        Object result;
        synchronized (s) {
            result = route.handle(s, form);
        }
        String body = result instanceof Reply || result instanceof String ? result.toString() : Reply.GSON.toJson(result);
        if (log) {
            System.out.println(ex.getRequestMethod() + " " + path + " " + form + " -> " + abbreviate(body));
        }
        send(ex, 200, "application/json; charset=utf-8", body.getBytes(StandardCharsets.UTF_8));
    }

    private static String abbreviate(String s) {
        return s.length() > 300 ? s.substring(0, 300) + "..." : s;
    }

    static void parseForm(String raw, Map<String, String> into) {
        if (raw == null || raw.isEmpty()) {
            return;
        }
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        boolean head = "HEAD".equals(ex.getRequestMethod());
        if (head) {
            ex.getResponseHeaders().set("Content-Length", String.valueOf(body.length));
        }
        ex.sendResponseHeaders(status, head ? -1 : body.length);
        if (!head) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        }
    }
}
