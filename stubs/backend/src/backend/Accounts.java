// Backend stand-in for the app's REST server: my account (profile, phone, password), inviting a kid's other parent, cities.
package backend;

import static backend.Backend.fail;
import static backend.Backend.obj;
import static backend.Backend.ok;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class Accounts {
    /** city id -> {parent id, name}, from seed/cities.json ("1" is 中国, the root) */
    private static final Map<String, String[]> CITIES = new LinkedHashMap<>();

    private Accounts() {
    }

    static void register(Backend b) throws IOException {
        for (JsonElement e : Store.seed("cities").getAsJsonArray()) {
            JsonArray c = e.getAsJsonArray();
            CITIES.put(c.get(0).getAsString(), new String[]{c.get(1).getAsString(), c.get(2).getAsString()});
        }
        // basic.nativePl shows the path without 中国, as the city screen shows the chosen remarks
        for (String id : CITIES.keySet()) Store.cityNames.put(id, remarks(id).replace("中国", "").replace(',', ' ').trim());
        b.route("GET", "/cities/{id}/jurisdiction", q -> {
            String id = q.param("id");
            List<Object> list = new ArrayList<>();
            for (Map.Entry<String, String[]> c : CITIES.entrySet()) {
                if (c.getValue()[0].equals(id)) list.add(obj("id", c.getKey(), "name", c.getValue()[1],
                        "ppId", CITIES.get(id)[0], "parentName", CITIES.get(id)[1], "remarks", remarks(c.getKey())));
            }
            return obj("cities", list);
        });

        b.route("GET", "/accounts", q -> q.requireSession().json());
        b.route("POST", "/accounts", q -> {
            Store.Account me = q.requireSession();
            JsonElement e = q.json().get("account");
            if (e == null || !e.isJsonObject()) throw fail(400, Backend.EC_BAD);
            JsonObject a = e.getAsJsonObject();
            me.name = str(a, "name");
            me.gender = str(a, "sex");
            me.signature = str(a, "title");
            // an empty city or avatar leaves the stored one
            if (!str(a, "nativePl").isEmpty()) me.cityId = str(a, "nativePl");
            if (!str(a, "avatar").isEmpty()) me.avatar = Files.image("avatar-" + me.id, str(a, "avatar"));
            return ok();
        });
        b.route("POST", "/accounts/mobile", q -> {
            Store.Account me = q.requireSession();
            String m = q.form("mobile");
            Store.Account owner = Store.byMobile(m);
            if (owner != null && owner != me) throw fail(400, Backend.EC_EXISTS);
            // a wrong code is answered in the body: the bind screen shows 验证错误
            if (!Store.codeMatches("mob", m, q.form("code"))) return obj("ec", Backend.EC_BAD);
            Store.dropCode("mob", m);
            me.mobile = m;
            if (!q.form("password").isEmpty()) me.password = q.form("password");
            return ok();
        });
        b.route("POST", "/accounts/password", q -> {
            Store.Account me = q.requireSession();
            if (!me.password.equals(q.form("oldpassword"))) throw fail(401, Backend.EC_PASSWORD);
            if (q.form("password").isEmpty()) throw fail(400, Backend.EC_BAD);
            me.password = q.form("password");
            return ok();
        });
        // the invited parent (an account for that mobile, made if there is none) becomes the kid's other parent, who is notified
        b.route("PUT", "/accounts/invite/{kidId}", q -> {
            Store.Kid k = Kids.mine(q);
            Store.Account me = q.account(), other = Store.byMobile(q.form("mobile"));
            if (q.form("mobile").isEmpty() || other == me || k.parents.size() > 1) throw fail(400, Backend.EC_BAD);
            if (other == null) {
                other = Store.newAccount();
                other.mobile = q.form("mobile");
                other.name = q.form("username");
            }
            k.parents.put(other.id, "1".equals(k.parents.get(me.id)) ? "2" : "1");
            Platform.notify(me, other, me.name + "邀请您一起关注" + k.name + "的成长");
            return ok();
        });
    }

    /** ",中国,广东省,深圳市" for 深圳市 */
    private static String remarks(String id) {
        String[] c = CITIES.get(id);
        return c == null ? "" : remarks(c[0]) + "," + c[1];
    }

    /** A string member of a JSON object, "" if absent or not a plain value. */
    static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e != null && e.isJsonPrimitive() ? e.getAsString() : "";
    }
}
