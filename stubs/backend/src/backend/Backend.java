// Backend stand-in for the app's REST server: the HTTP server, its routing and the answer helpers.
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * One handler for every host the app calls (it reaches us as its HTTP proxy): hosts on port 3000 are the
 * REST API, any other host is a file host serving stored uploads. Routes come from the area classes below.
 */
public final class Backend {
    public static final String EC_SESSION = "0x11000001", EC_PASSWORD = "0x10000002",
            EC_NO_ACCOUNT = "0x00000007", EC_EXISTS = "0x00000008", EC_BAD = "0x00000001";
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static HttpServer server;
    private static int tunnelPort;

    public interface Handler { Object handle(Req q) throws Exception; }

    private static final class Route {
        final boolean api; final String method; final String[] segs; final Handler h;
        Route(boolean api, String method, String pattern, Handler h) {
            this.api = api; this.method = method; this.segs = Req.split(pattern); this.h = h;
        }
        /** "0" per literal, "1" per parameter segment, or null if it does not match: literal segments win. */
        String match(String[] path) {
            if (path.length != segs.length) return null;
            StringBuilder rank = new StringBuilder();
            for (int i = 0; i < segs.length; i++) {
                boolean param = segs[i].startsWith("{");
                if (!param && !segs[i].equals(path[i])) return null;
                rank.append(param ? '1' : '0');
            }
            return rank.toString();
        }
    }

    private final List<Route> routes = new ArrayList<>();

    private Backend() throws IOException {
        // every area of the backend, one class each
        Security.register(this);
        Files.register(this);
        Kids.register(this);
        Social.register(this);
        Home.register(this);
        Assessments.register(this);
        Comments.register(this);
        Accounts.register(this);
        Operations.register(this);
        Tasks.register(this);
        Contents.register(this);
        Platform.register(this);
        WeChat.register(this);
    }

    /** An API route, e.g. route("GET", "/accounts/kids/{id}", q -> ...). */
    public void route(String method, String pattern, Handler h) { routes.add(new Route(true, method, pattern, h)); }

    /** A route of the file hosts (any host not on port 3000). */
    public void hostRoute(String method, String pattern, Handler h) { routes.add(new Route(false, method, pattern, h)); }

    /** A non-JSON answer (HTML, file bytes). */
    public static final class Reply {
        final int status; final String type; final byte[] body;
        public Reply(int status, String type, byte[] body) { this.status = status; this.type = type; this.body = body; }
    }

    /** Thrown by a route to answer an error the app reads: status and {"ec": ec}. */
    public static final class Fail extends RuntimeException {
        final int status; final String ec;
        Fail(int status, String ec) { super(status + " " + ec, null, false, false); this.status = status; this.ec = ec; }
    }

    public static Fail fail(int status, String ec) { return new Fail(status, ec); }

    /** A JSON object from key, value pairs, in order. */
    public static Map<String, Object> obj(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    public static Map<String, Object> ok() { return obj("ec", "OK"); }

    public static Reply html(String text) { return new Reply(200, "text/html;charset=utf-8", text.getBytes(StandardCharsets.UTF_8)); }

    private void handle(HttpExchange ex) throws IOException {
        Reply r;
        Req q = null;
        try {
            q = new Req(ex);
            Route best = null;
            String bestRank = null;
            for (Route rt : routes) {
                String rank = rt.api == q.api && rt.method.equals(q.method) ? rt.match(q.segs) : null;
                if (rank != null && (bestRank == null || rank.compareTo(bestRank) < 0)) { best = rt; bestRank = rank; }
            }
            if (best == null) {
                r = new Reply(404, "application/json;charset=utf-8", "{\"ec\":\"0x00000404\"}".getBytes(StandardCharsets.UTF_8));
            } else {
                q.bind(best.segs);
                Object o;
                synchronized (Store.class) { o = best.h.handle(q); }
                r = o instanceof Reply ? (Reply) o
                        : new Reply(200, "application/json;charset=utf-8", GSON.toJson(o).getBytes(StandardCharsets.UTF_8));
            }
        } catch (Fail f) {
            r = new Reply(f.status, "application/json;charset=utf-8", GSON.toJson(obj("ec", f.ec)).getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            e.printStackTrace();
            r = new Reply(500, "text/plain;charset=utf-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
        if (r.status >= 300) System.err.println("backend: " + ex.getRequestMethod() + " " + ex.getRequestURI() + " -> " + r.status);
        ex.getResponseHeaders().set("Content-Type", r.type);
        ex.sendResponseHeaders(r.status, r.body.length == 0 ? -1 : r.body.length);
        try (OutputStream os = ex.getResponseBody()) { os.write(r.body); }
    }

    /** Starts the stand-in on 127.0.0.1:port (0: any free port), once per JVM; answers the port. */
    public static synchronized int start(int port) throws Exception {
        if (server == null) {
            Backend b = new Backend();
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 50);
            server.createContext("/", b::handle);
            server.start();
            tunnelPort = WeChat.start(b::handle);
        }
        return server.getAddress().getPort();
    }

    /** The port of the CONNECT tunnel to the HTTPS hosts (WeChat's web API): the JVM's https proxy. */
    public static synchronized int tunnelPort() { return tunnelPort; }

    public static synchronized void stop() throws IOException {
        if (server != null) server.stop(0);
        server = null;
        WeChat.stop();
    }

    /** java -cp ... backend.Backend [port] (from the project directory, or with -Dbackend.dir=.../stubs/backend) */
    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 18300;
        start(port);
        System.out.println("backend stand-in on 127.0.0.1:" + port + " (use it as the HTTP proxy), its HTTPS tunnel on 127.0.0.1:"
                + tunnelPort() + " (the HTTPS proxy; trust store " + WeChat.keyStore + ", password " + WeChat.STORE_PASS + ")");
    }
}
