// Backend stand-in for the app's REST server: one request as the app's xUtils calls send it.
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Path params, query params, form fields (urlencoded or multipart: SRUtil sends plain values urlencoded, and
 * goes multipart as soon as one value carries a "?type" suffix beside others), a raw JSON body (a lone
 * "?application/json" value is sent as the body itself), and the session from the SessionID header.
 */
public final class Req {
    private static final Pattern NAME = Pattern.compile("name=\"([^\"]*)\"");
    public final String method, host, path;
    final boolean api;
    final String[] segs;
    private final HttpExchange ex;
    private final Map<String, String> params = new HashMap<>(), query = new HashMap<>(), form = new HashMap<>();
    private final Map<String, byte[]> parts = new HashMap<>();
    private final byte[] body;

    Req(HttpExchange ex) throws IOException {
        this.ex = ex;
        method = ex.getRequestMethod();
        URI uri = ex.getRequestURI();
        String h = uri.getHost() != null ? uri.getHost() + ":" + (uri.getPort() < 0 ? 80 : uri.getPort())
                : ex.getRequestHeaders().getFirst("Host");
        host = h == null ? "" : h;
        api = host.endsWith(":3000");
        path = uri.getRawPath();
        segs = split(path);
        for (int i = 0; i < segs.length; i++) segs[i] = decode(segs[i]);
        urlencoded(uri.getRawQuery(), query);
        body = readAll(ex.getRequestBody());
        String type = header("Content-Type").toLowerCase();
        if (type.startsWith("application/x-www-form-urlencoded")) urlencoded(text(), form);
        else if (type.startsWith("multipart/")) multipart(header("Content-Type"));
    }

    static String[] split(String path) {
        String p = path.replaceAll("^/+|/+$", "");
        return p.isEmpty() ? new String[0] : p.split("/+");
    }

    void bind(String[] pattern) {
        for (int i = 0; i < pattern.length; i++)
            if (pattern[i].startsWith("{")) params.put(pattern[i].substring(1, pattern[i].length() - 1), segs[i]);
    }

    /** Path parameter {name} of the route. */
    public String param(String name) { return params.get(name); }

    /** Query parameter, "" if absent. */
    public String query(String name) { return query.getOrDefault(name, ""); }

    /** Form field of an urlencoded or multipart body, "" if absent. */
    public String form(String name) { return form.getOrDefault(name, ""); }

    /** Raw bytes of a multipart part (e.g. an uploaded file), null if absent. */
    public byte[] bytes(String name) { return parts.get(name); }

    public String header(String name) {
        String v = ex.getRequestHeaders().getFirst(name);
        return v == null ? "" : v;
    }

    public String text() { return new String(body, StandardCharsets.UTF_8); }

    /** The body as a JSON object; 400 EC_BAD if it is none. */
    public JsonObject json() {
        try {
            JsonElement e = JsonParser.parseString(text());
            if (e.isJsonObject()) return e.getAsJsonObject();
        } catch (RuntimeException ignored) {
        }
        throw Backend.fail(400, Backend.EC_BAD);
    }

    /** The account of the SessionID header, or null. */
    public Store.Account account() { return Store.session(header("SessionID")); }

    /** The account of the session; 401 EC_SESSION if the session is missing or ended. */
    public Store.Account requireSession() {
        Store.Account a = account();
        if (a == null) throw Backend.fail(401, Backend.EC_SESSION);
        return a;
    }

    private void multipart(String type) {
        Matcher m = Pattern.compile("boundary=\"?([^\";]+)").matcher(type);
        if (!m.find()) return;
        String all = new String(body, StandardCharsets.ISO_8859_1), sep = "--" + m.group(1);
        for (String part : all.split(Pattern.quote(sep))) {
            int end = part.indexOf("\r\n\r\n");
            if (end < 0) continue;
            Matcher n = NAME.matcher(part.substring(0, end));
            if (!n.find()) continue;
            String content = part.substring(end + 4);
            if (content.endsWith("\r\n")) content = content.substring(0, content.length() - 2);
            byte[] b = content.getBytes(StandardCharsets.ISO_8859_1);
            String name = new String(n.group(1).getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
            parts.put(name, b);
            form.put(name, new String(b, StandardCharsets.UTF_8));
        }
    }

    private static void urlencoded(String s, Map<String, String> into) {
        if (s == null || s.isEmpty()) return;
        for (String kv : s.split("&")) {
            int i = kv.indexOf('=');
            if (i < 0) into.put(decode(kv), "");
            else into.put(decode(kv.substring(0, i)), decode(kv.substring(i + 1)));
        }
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return s;
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }
}
