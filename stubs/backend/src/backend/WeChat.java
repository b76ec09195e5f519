// Stand-in for WeChat's web API (api.weixin.qq.com, a sign-in service that can't be had): the two calls LoginAty makes,
// for one local WeChat user, over HTTPS through a CONNECT tunnel that the JVM's https proxy settings reach.
package backend;

import static backend.Backend.obj;

import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

final class WeChat {
    static final String HOST = "api.weixin.qq.com", STORE_PASS = "backend";
    /** The key store of the host's certificate, made at the start; the test JVM trusts it (BackendListener). */
    static File keyStore;
    /** access_token -> openid */
    private static final Map<String, String> TOKENS = new HashMap<>();
    private static final Set<String> USED_CODES = new HashSet<>();
    private static HttpsServer https;
    private static ServerSocket tunnel;

    private WeChat() {
    }

    static void register(Backend b) {
        // a code of the WeChat SDK stand-in (stubs/sdk WXAPIFactory: "wx-code-<time>"), good once
        b.hostRoute("GET", "/sns/oauth2/access_token", q -> {
            String code = q.query("code");
            if (!code.startsWith("wx-code-")) return error(40029, "invalid code");
            if (!USED_CODES.add(code)) return error(40163, "code been used");
            String openId = "wx-local-user-" + q.query("appid"), token = UUID.randomUUID().toString().replace("-", "");
            TOKENS.put(token, openId);
            return obj("access_token", token, "expires_in", 7200, "refresh_token", UUID.randomUUID().toString().replace("-", ""),
                    "openid", openId, "scope", "snsapi_userinfo");
        });
        b.hostRoute("GET", "/sns/userinfo", q -> {
            String openId = TOKENS.get(q.query("access_token"));
            if (openId == null) return error(40001, "invalid credential, access_token is invalid or not latest");
            if (!openId.equals(q.query("openid"))) return error(40003, "invalid openid");
            return obj("openid", openId, "nickname", "微信用户", "sex", 1, "headimgurl", "http://wx-avatar.example/wx-local-user/132");
        });
    }

    private static Object error(int code, String message) { return obj("errcode", code, "errmsg", message); }

    /** Serves h over HTTPS as HOST, behind a CONNECT tunnel on 127.0.0.1; answers the tunnel's port. */
    static int start(HttpHandler h) throws Exception {
        File dir = java.nio.file.Files.createTempDirectory("backend-tls").toFile();
        keyStore = new File(dir, "wechat.p12");
        dir.deleteOnExit();
        keyStore.deleteOnExit();
        Process p = new ProcessBuilder(System.getProperty("java.home") + File.separator + "bin" + File.separator + "keytool",
                "-genkeypair", "-keystore", keyStore.getPath(), "-storetype", "PKCS12", "-storepass", STORE_PASS,
                "-alias", HOST, "-keyalg", "RSA", "-keysize", "2048", "-validity", "3650", "-dname", "CN=" + HOST,
                "-ext", "SAN=dns:" + HOST).inheritIO().start();
        if (p.waitFor() != 0) throw new IOException("keytool failed");
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(keyStore)) { ks.load(in, STORE_PASS.toCharArray()); }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, STORE_PASS.toCharArray());
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);
        // the JDK's TLS classes are set up now, while its own providers come first (Robolectric puts Conscrypt first later)
        ssl.createSSLEngine();
        https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 0), 50);
        https.setHttpsConfigurator(new HttpsConfigurator(ssl));
        https.createContext("/", h);
        https.start();
        tunnel = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
        daemon(() -> {
            while (!tunnel.isClosed()) {
                try {
                    Socket client = tunnel.accept();
                    daemon(() -> connect(client));
                } catch (IOException e) {
                    return;
                }
            }
        });
        return tunnel.getLocalPort();
    }

    static void stop() throws IOException {
        if (https != null) https.stop(0);
        if (tunnel != null) tunnel.close();
        https = null;
        tunnel = null;
    }

    /** A proxy's CONNECT request: the tunnel leads to the HTTPS server, whatever the host asked for. */
    private static void connect(Socket client) {
        try (Socket c = client; Socket server = new Socket("127.0.0.1", https.getAddress().getPort())) {
            InputStream in = c.getInputStream();
            StringBuilder head = new StringBuilder();
            for (int b; !head.toString().endsWith("\r\n\r\n") && (b = in.read()) >= 0; ) head.append((char) b);
            OutputStream out = c.getOutputStream();
            if (!head.toString().startsWith("CONNECT ")) {
                out.write("HTTP/1.1 405 Method Not Allowed\r\nContent-Length: 0\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
                return;
            }
            out.write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
            out.flush();
            daemon(() -> relay(in, server));
            relay(server.getInputStream(), c);
        } catch (IOException ignored) {
        }
    }

    private static void daemon(Runnable r) {
        Thread t = new Thread(r, "backend-tunnel");
        t.setDaemon(true);
        t.start();
    }

    /** Copies until either side ends, then closes the other. */
    private static void relay(InputStream from, Socket to) {
        try (Socket t = to) {
            byte[] buf = new byte[8192];
            for (int n; (n = from.read(buf)) > 0; ) t.getOutputStream().write(buf, 0, n);
        } catch (IOException ignored) {
        }
    }
}
