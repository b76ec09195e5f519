// Backend stand-in for the app's REST server: its in-memory state and the seed files.
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Accounts, sessions, SMS codes, kids, upload tokens and stored files. Every route runs under the lock of
 * Store.class (Backend takes it), so areas may keep further maps of their own in their own classes.
 */
public final class Store {
    private Store() {
    }

    public static final class Account {
        public String id, mobile = "", password = "", name = "", avatar = "", gender = "", signature = "",
                cityId = "", thirdType = "", thirdOpenId = "";
        public int score;

        /** The account as the app reads it (GET /accounts, user.account of a login). */
        public Map<String, Object> json() {
            return Backend.obj("basic", Backend.obj("name", name, "title", signature, "sex", gender,
                            "nativePl", cityNames.getOrDefault(cityId, "")),
                    "avatars", Backend.obj("largest", avatar), "phone", Backend.obj("subsNum", mobile), "score", score);
        }
    }

    public static final class Kid {
        public String id, name = "", gender = "", birthday = "", avatar = "";
        /** parent account id -> relation ("1" father, "2" mother) */
        public final Map<String, String> parents = new LinkedHashMap<>();
    }

    public static final class StoredFile {
        public final byte[] data;
        public final String type;

        StoredFile(byte[] data, String type) { this.data = data; this.type = type; }
    }

    public static final Map<String, Account> accounts = new LinkedHashMap<>();
    public static final Map<String, Kid> kids = new LinkedHashMap<>();
    /** city id -> display text of account.basic.nativePl (filled by the cities area) */
    public static final Map<String, String> cityNames = new HashMap<>();
    private static final Map<String, String> sessions = new HashMap<>(), codes = new HashMap<>(), tokens = new HashMap<>();
    private static final Map<String, StoredFile> files = new HashMap<>();
    private static final SecureRandom RANDOM = new SecureRandom();
    private static long seq = 1000;

    /** A new id (never "1", which the app uses as a sentinel). */
    public static synchronized String newId() { return Long.toString(++seq); }

    public static synchronized Account newAccount() {
        Account a = new Account();
        a.id = newId();
        accounts.put(a.id, a);
        return a;
    }

    public static synchronized Account byMobile(String mobile) {
        for (Account a : accounts.values()) if (!mobile.isEmpty() && mobile.equals(a.mobile)) return a;
        return null;
    }

    public static synchronized Account byThirdParty(String type, String openId) {
        for (Account a : accounts.values()) if (type.equals(a.thirdType) && openId.equals(a.thirdOpenId)) return a;
        return null;
    }

    public static synchronized String openSession(Account a) {
        String sid = UUID.randomUUID().toString().replace("-", "");
        sessions.put(sid, a.id);
        return sid;
    }

    public static synchronized Account session(String sid) {
        String id = sessions.get(sid);
        return id == null ? null : accounts.get(id);
    }

    public static synchronized void endSession(String sid) { sessions.remove(sid); }

    /** Makes and keeps a 6-digit SMS code for (purpose, mobile), replacing the last one. */
    public static synchronized String newCode(String purpose, String mobile) {
        String code = String.format("%06d", RANDOM.nextInt(1000000));
        codes.put(purpose + ":" + mobile, code);
        return code;
    }

    public static synchronized boolean codeMatches(String purpose, String mobile, String code) {
        return !code.isEmpty() && code.equals(codes.get(purpose + ":" + mobile));
    }

    public static synchronized void dropCode(String purpose, String mobile) { codes.remove(purpose + ":" + mobile); }

    /** An upload token in the form the Qiniu SDK parses (ak:sign:urlsafe-base64 policy), remembered with its bucket. */
    public static synchronized String newToken(String bucket) {
        String policy = Backend.GSON.toJson(Backend.obj("scope", bucket, "deadline", System.currentTimeMillis() / 1000 + 86400));
        Base64.Encoder b64 = Base64.getUrlEncoder();
        byte[] sign = new byte[20];
        RANDOM.nextBytes(sign);
        String token = "backend:" + b64.encodeToString(sign) + ":" + b64.encodeToString(policy.getBytes(StandardCharsets.UTF_8));
        tokens.put(token, bucket);
        return token;
    }

    /** The bucket a token was issued for, or null. */
    public static synchronized String tokenBucket(String token) { return tokens.get(token); }

    public static synchronized void putFile(String key, byte[] data, String type) { files.put(key, new StoredFile(data, type)); }

    public static synchronized StoredFile file(String key) { return files.get(key); }

    /** A file of the stand-in's directory: system property backend.dir, by default stubs/backend of the project. */
    public static File dir(String relative) { return new File(System.getProperty("backend.dir", "stubs/backend"), relative); }

    /** The seed file seed/<area>.json, or null if there is none. */
    public static JsonElement seed(String area) throws IOException {
        File f = dir("seed/" + area + ".json");
        return f.isFile() ? JsonParser.parseString(new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8)) : null;
    }
}
