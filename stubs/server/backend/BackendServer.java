// Stand-in for the app's backend server, used by tests and the start command. It is not the real
// backend: it serves every route the app calls (docs/api.md) from in-memory state loaded from
// stubs/server/seed.json, on the JDK's HttpServer, over plain HTTP on 127.0.0.1.
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Routes requests to the handlers that OsmRoutes, EamRoutes and MsgRoutes register, resolves the
 * session from the "session_id" header and writes JSON, text or bytes, or an error body
 * {err_code, err_msg, message, request_id[, s_id]} as ErrorUtils reads it.
 */
public class BackendServer {

    static {
        System.setProperty("java.awt.headless", "true");
    }

    interface Handler {
        Object handle(Req r) throws Exception;
    }

    /** A reply that is not JSON: raw bytes with a content type. */
    static class Bin {
        final byte[] bytes;
        final String type;

        Bin(byte[] bytes, String type) {
            this.bytes = bytes;
            this.type = type;
        }
    }

    /** An error answer; extra fields (such as s_id) are added to the error body. */
    static class ApiError extends RuntimeException {
        final int http;
        final int code;
        final JsonObject extra = new JsonObject();

        ApiError(int http, int code, String msg) {
            super(msg);
            this.http = http;
            this.code = code;
        }

        ApiError with(String key, String value) {
            extra.addProperty(key, value);
            return this;
        }
    }

    static ApiError err(int http, int code, String msg) {
        return new ApiError(http, code, msg);
    }

    /** One request: path and query parameters, JSON or form body, and the caller (null on open routes without a session). */
    static class Req {
        final Map<String, String> params = new HashMap<>();
        JsonObject body = new JsonObject();
        JsonObject session;
        JsonObject staff;
        String ent;

        String p(String name) {
            String v = params.get(name);
            return v == null ? "" : v;
        }

        String b(String name) {
            return State.s(body, name);
        }

        /** A number from the query, else from the body. */
        int i(String name, int def) {
            String v = params.containsKey(name) ? p(name) : b(name);
            try {
                return v.isEmpty() ? def : (int) Double.parseDouble(v);
            } catch (NumberFormatException e) {
                return def;
            }
        }

        String me() {
            return State.s(staff, "id");
        }
    }

    private static class Route {
        final String method;
        final String[] parts;
        final boolean open;
        final Handler handler;

        Route(String method, String pattern, boolean open, Handler handler) {
            this.method = method;
            this.parts = pattern.substring(1).split("/");
            this.open = open;
            this.handler = handler;
        }
    }

    private final List<Route> routes = new CopyOnWriteArrayList<>();
    private HttpServer server;
    private ExecutorService executor;
    private volatile State state;

    /** Registers a route; {name} segments become parameters. Open routes work without a session. */
    void on(String method, String pattern, boolean open, Handler handler) {
        routes.add(new Route(method, pattern, open, handler));
    }

    public BackendServer start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        reset();
        server.createContext("/", this::handle);
        executor = Executors.newCachedThreadPool();
        server.setExecutor(executor);
        server.start();
        return this;
    }

    /** Loads the seed afresh, so that each test starts from the same state. */
    public void reset() throws IOException {
        state = State.load(System.getProperty("backend.seed", "stubs/server/seed.json"), "http://127.0.0.1:" + port());
        routes.clear();
        OsmRoutes.register(this, state);
        EamRoutes.register(this, state);
        MsgRoutes.register(this, state);
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public State state() {
        return state;
    }

    private void handle(HttpExchange ex) throws IOException {
        int http = 200;
        Object out;
        try {
            Req r = new Req();
            Route route = match(ex.getRequestMethod(), ex.getRequestURI().getRawPath(), r);
            if (route == null) {
                throw err(404, 40400, "无效的请求" + ex.getRequestURI().getPath());
            }
            readQuery(ex.getRequestURI().getRawQuery(), r);
            String body = new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8).trim();
            if (body.startsWith("{")) {
                r.body = new JsonParser().parse(body).getAsJsonObject();
            } else if (String.valueOf(ex.getRequestHeaders().getFirst("Content-Type")).startsWith("application/x-www-form-urlencoded")) {
                Req form = new Req();
                readQuery(body, form);
                for (Map.Entry<String, String> field : form.params.entrySet()) {
                    r.body.addProperty(field.getKey(), field.getValue());
                }
            }
            synchronized (state) {
                state.resolve(r, ex.getRequestHeaders().getFirst("session_id"));
                if (r.session == null && !route.open) {
                    throw err(401, 20007, "登录失效，请重新登录");
                }
                out = route.handler.handle(r);
            }
        } catch (ApiError e) {
            http = e.http;
            JsonObject o = State.obj("err_code", e.code, "err_msg", e.getMessage(), "message", e.getMessage(),
                    "request_id", Long.toHexString(System.nanoTime()));
            for (Map.Entry<String, JsonElement> en : e.extra.entrySet()) {
                o.add(en.getKey(), en.getValue());
            }
            out = o;
        } catch (Exception e) {
            http = 400;
            String msg = "请求无效：" + e;
            out = State.obj("err_code", 40000, "err_msg", msg, "message", msg);
        }
        byte[] bytes;
        String type;
        if (out instanceof Bin) {
            bytes = ((Bin) out).bytes;
            type = ((Bin) out).type;
        } else if (out instanceof String) {
            bytes = ((String) out).getBytes(StandardCharsets.UTF_8);
            type = "text/plain; charset=UTF-8";
        } else {
            bytes = State.GSON.toJson(out == null ? new JsonObject() : out).getBytes(StandardCharsets.UTF_8);
            type = "application/json; charset=UTF-8";
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(http, bytes.length);
        OutputStream os = ex.getResponseBody();
        os.write(bytes);
        os.close();
    }

    private Route match(String method, String rawPath, Req r) throws UnsupportedEncodingException {
        String[] segs = rawPath.replaceAll("/+", "/").replaceAll("^/|/$", "").split("/");
        for (Route route : routes) {
            if (!route.method.equals(method) || route.parts.length != segs.length) {
                continue;
            }
            Map<String, String> found = new HashMap<>();
            boolean ok = true;
            for (int k = 0; k < segs.length && ok; k++) {
                String part = route.parts[k];
                String seg = URLDecoder.decode(segs[k].replace("+", "%2B"), "UTF-8");
                if (part.startsWith("{")) {
                    found.put(part.substring(1, part.length() - 1), seg);
                } else {
                    ok = part.equals(seg);
                }
            }
            if (ok) {
                r.params.putAll(found);
                return route;
            }
        }
        return null;
    }

    private static void readQuery(String raw, Req r) throws UnsupportedEncodingException {
        if (raw == null) {
            return;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                r.params.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        byte[] chunk = new byte[8192];
        for (int n; (n = in.read(chunk)) > 0; ) {
            buf.write(chunk, 0, n);
        }
        return buf.toByteArray();
    }

    /** Runs the stand-in alone: java -cp ... backend.BackendServer [port], default 7100. */
    public static void main(String[] args) throws IOException {
        BackendServer s = new BackendServer().start(args.length > 0 ? Integer.parseInt(args[0]) : 7100);
        System.out.println("Backend stand-in listening on http://127.0.0.1:" + s.port());
    }
}
