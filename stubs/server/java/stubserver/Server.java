// Stand-in for the app's backend, which cannot be had: a small in-memory REST server that answers
// the paths the app's HttpRequest calls (relative to http://127.0.0.1:8765/), seeded from seed.json.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The backend replacement. Tests in the same JVM call {@code Server.start(port)} (it returns the
 * running instance if there is one) and {@code stop()}; every start loads a fresh copy of the
 * seed. Run alone: {@code java stubserver.Server [port]}.
 *
 * Endpoints are added in the *Api classes with {@link #route} (needs a valid
 * "Authorization: Bearer <token>" header) or {@link #publicRoute}; a pattern such as
 * "user/{id}" matches the path without its query, and "{id}" is read with {@code req.path("id")}.
 */
public class Server {
    public static final int DEFAULT_PORT = 8765;
    public static final String TOKEN_TYPE = "Bearer";
    /** serializeNulls: privilege[].requiredStatus must reach the app as JSON null. */
    static final Gson GSON = new GsonBuilder().serializeNulls().create();

    private static Server running;

    final Store store;
    /** authToken to user id. */
    private final Map<String, String> sessions = new HashMap<>();
    private final List<Route> routes = new ArrayList<>();
    private final HttpServer http;

    private Server(int port) throws IOException {
        store = Store.load("seed.json", "seed-places.json", "seed-catalogue.json", "seed-parties.json", "seed-orders.json");
        AuthApi.register(this);
        SettingsApi.register(this);
        PlacesApi.register(this);
        CatalogueApi.register(this);
        PartiesApi.register(this);
        OrderApi.register(this);
        OrderFlowApi.register(this);
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::dispatch);
        http.start();
    }

    public static synchronized Server start(int port) throws IOException {
        if (running == null) {
            running = new Server(port);
        }
        return running;
    }

    public void stop() {
        synchronized (Server.class) {
            http.stop(0);
            if (running == this) {
                running = null;
            }
        }
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
        start(port);
        System.out.println("Stub backend listening on http://127.0.0.1:" + port + "/");
    }

    /** Answers a JSON body with 200, or throws an {@link ApiError}. */
    public interface Handler {
        JsonElement handle(Req req) throws ApiError;
    }

    /** A refusal: the status code and the message of the error body. */
    public static class ApiError extends Exception {
        final int status;

        public ApiError(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    /** A reply that is not JSON (a product image): thrown by a handler, sent with 200 as it is. */
    public static class Bytes extends ApiError {
        final String type;
        final byte[] bytes;

        public Bytes(String type, byte[] bytes) {
            super(200, type);
            this.type = type;
            this.bytes = bytes;
        }
    }

    public void route(String method, String pattern, Handler handler) {
        routes.add(new Route(method, pattern, handler, true));
    }

    public void publicRoute(String method, String pattern, Handler handler) {
        routes.add(new Route(method, pattern, handler, false));
    }

    String newSession(JsonObject user) {
        String token = UUID.randomUUID().toString();
        sessions.put(token, user.get("id").getAsString());
        return token;
    }

    private void dispatch(HttpExchange ex) throws IOException {
        int status = 200;
        JsonElement out;
        try {
            out = answer(ex);
        } catch (Bytes b) {
            ex.getResponseHeaders().set("Content-Type", b.type);
            ex.sendResponseHeaders(200, b.bytes.length);
            try (OutputStream os = ex.getResponseBody()) {
                os.write(b.bytes);
            }
            return;
        } catch (ApiError e) {
            status = e.status;
            out = error(e.getMessage());
        } catch (Exception e) {
            status = 500;
            out = error(String.valueOf(e));
        }
        byte[] bytes = GSON.toJson(out).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }

    private JsonElement answer(HttpExchange ex) throws Exception {
        String path = ex.getRequestURI().getPath().replaceAll("^/+|/+$", "");
        for (Route r : routes) {
            Matcher m = r.pattern.matcher(path);
            if (!r.method.equalsIgnoreCase(ex.getRequestMethod()) || !m.matches()) {
                continue;
            }
            Req req = new Req(ex, r, m);
            if (r.auth) {
                req.user = sessionUser(ex.getRequestHeaders().getFirst("Authorization"));
            }
            return r.handler.handle(req);
        }
        throw new ApiError(404, "No such endpoint: " + ex.getRequestMethod() + " " + path);
    }

    private JsonObject sessionUser(String header) throws ApiError {
        String[] parts = header == null ? new String[0] : header.trim().split("\\s+");
        if (parts.length == 2 && parts[0].equalsIgnoreCase(TOKEN_TYPE) && sessions.containsKey(parts[1])) {
            JsonObject user = store.table("users").get(sessions.get(parts[1]));
            if (user != null) {
                return user;
            }
        }
        throw new ApiError(401, "Not logged in");
    }

    static JsonObject error(String message) {
        JsonObject o = new JsonObject();
        o.addProperty("status", "ERROR");
        o.addProperty("message", message);
        return o;
    }

    private static class Route {
        final String method;
        final Pattern pattern;
        final List<String> names = new ArrayList<>();
        final Handler handler;
        final boolean auth;

        Route(String method, String pattern, Handler handler, boolean auth) {
            this.method = method;
            this.handler = handler;
            this.auth = auth;
            Matcher m = Pattern.compile("\\{(\\w+)}").matcher(pattern);
            StringBuilder regex = new StringBuilder();
            int last = 0;
            while (m.find()) {
                regex.append(Pattern.quote(pattern.substring(last, m.start()))).append("([^/]+)");
                names.add(m.group(1));
                last = m.end();
            }
            regex.append(Pattern.quote(pattern.substring(last)));
            this.pattern = Pattern.compile(regex.toString());
        }
    }

    /** One request: path parameters, query parameters (keys case-insensitive), body, user. */
    public static class Req {
        private final Map<String, String> path = new HashMap<>();
        private final Map<String, List<String>> query = new HashMap<>();
        private final JsonElement body;
        /** The user of the bearer token; null on public routes. */
        JsonObject user;

        Req(HttpExchange ex, Route route, Matcher m) throws IOException {
            for (int i = 0; i < route.names.size(); i++) {
                path.put(route.names.get(i), m.group(i + 1));
            }
            String raw = ex.getRequestURI().getRawQuery();
            if (raw != null) {
                for (String pair : raw.split("&")) {
                    String[] kv = pair.split("=", 2);
                    query.computeIfAbsent(decode(kv[0]).toLowerCase(), k -> new ArrayList<>())
                            .add(kv.length > 1 ? decode(kv[1]) : "");
                }
            }
            try (Reader r = new InputStreamReader(ex.getRequestBody(), StandardCharsets.UTF_8)) {
                JsonElement parsed = JsonParser.parseReader(r);
                body = parsed == null ? JsonNull.INSTANCE : parsed;
            }
        }

        private static String decode(String s) {
            return URLDecoder.decode(s, StandardCharsets.UTF_8);
        }

        public String path(String name) {
            return path.get(name);
        }

        /** The first value of a query parameter, or "" when it is absent. */
        public String param(String name) {
            List<String> values = params(name);
            return values.isEmpty() ? "" : values.get(0);
        }

        public List<String> params(String name) {
            return query.getOrDefault(name.toLowerCase(), new ArrayList<>());
        }

        public JsonObject bodyObject() {
            return body.isJsonObject() ? body.getAsJsonObject() : new JsonObject();
        }

        public JsonArray bodyArray() {
            return body.isJsonArray() ? body.getAsJsonArray() : new JsonArray();
        }

        public JsonObject user() {
            return user;
        }
    }
}
