// Backend stand-in for the app's REST server: operations (users' feedback).
package backend;

import static backend.Backend.obj;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.LinkedHashMap;
import java.util.Map;

final class Operations {
    /** suggestion id -> the stored feedback: its text, the keys of its photos, its author */
    private static final Map<String, Map<String, Object>> SUGGESTIONS = new LinkedHashMap<>();

    private Operations() {
    }

    static void register(Backend b) {
        b.route("PUT", "/operations/suggestion", q -> {
            Store.Account me = q.requireSession();
            JsonObject s = q.json();
            String id = Store.newId();
            Map<String, Object> r = obj("id", id, "text", Accounts.str(s, "text"),
                    "picUrl", s.has("picUrl") ? s.get("picUrl") : new JsonArray(), "createdBy", me.id);
            SUGGESTIONS.put(id, r);
            return r;
        });
    }
}
