// Backend stand-in for the app's REST server: upload tokens, the file hosts of stored uploads, HTML pages.
package backend;

import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.util.Base64;

import static backend.Backend.obj;

final class Files {
    private Files() {
    }

    static void register(Backend b) {
        b.route("GET", "/files/token", q -> obj("token", Store.newToken(q.query("bucketname"))));
        b.route("GET", "/templates/agreement/agreement.html", q -> Backend.html(new String(
                java.nio.file.Files.readAllBytes(Store.dir("agreement.html").toPath()), StandardCharsets.UTF_8)));
        // the cloud storage's upload host (stubs/sdk com.qiniu UploadManager): a multipart form of token, key and file
        b.hostRoute("POST", "/", q -> {
            if (Store.tokenBucket(q.form("token")) == null) throw Backend.fail(401, Backend.EC_BAD);
            if (q.form("key").isEmpty() || q.bytes("file") == null) throw Backend.fail(400, Backend.EC_BAD);
            Store.putFile(q.form("key"), q.bytes("file"), null);
            // The answer holds only the key, while Qiniu's upload host by default answers both the
            // stored file's hash and its key.
            return obj("key", q.form("key"));
        });
        // images.example, media.kids.example, the CDN hosts ...: GET /<key> serves what was stored under the key
        b.hostRoute("GET", "/{key}", q -> {
            Store.StoredFile f = Store.file(q.param("key"));
            if (f == null) return new Backend.Reply(404, "text/plain", new byte[0]);
            String type = f.type != null ? f.type : URLConnection.guessContentTypeFromName(q.param("key"));
            return new Backend.Reply(200, type != null ? type : "application/octet-stream", f.data);
        });
    }

    /** Stores a base64 image (an avatar the app sends) under a new key; answers its URL on a file host. */
    static String image(String prefix, String base64) {
        String key = prefix + "-" + System.currentTimeMillis() + ".jpg";
        Store.putFile(key, Base64.getMimeDecoder().decode(base64), "image/jpeg");
        return "http://images.example/" + key;
    }
}
