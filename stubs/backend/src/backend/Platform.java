// Backend stand-in for the app's REST server: the platform (newest release, system notifications), the rankings and
// the push alias and tags of an account.
package backend;

import static backend.Backend.obj;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * seed/platform.json: "upgrade", the newest release (verStr, uri, remarks; the APK named by the uri's last segment
 * lies in stubs/backend and is served at that uri), and "notifications", system messages for the accounts having one
 * of their "tags". Messages made here (an invitation) go to one account. Rankings are computed from the stored data.
 */
final class Platform {
    private static final DateTimeFormatter SHOWN = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");
    private static final int PAGE = 10;
    /** seeded and made notifications: fields as MsgAty reads them, plus "tags" (seeded) or the recipient */
    private static final List<Map<String, Object>> NOTICES = new ArrayList<>();

    private Platform() {
    }

    static void register(Backend b) throws IOException {
        JsonObject seed = Store.seed("platform").getAsJsonObject();
        JsonObject upgrade = seed.getAsJsonObject("upgrade");
        String uri = upgrade.get("uri").getAsString(), apk = uri.substring(uri.lastIndexOf('/') + 1);
        Store.putFile(apk, java.nio.file.Files.readAllBytes(Store.dir(apk).toPath()), "application/vnd.android.package-archive");
        for (JsonElement e : seed.getAsJsonArray("notifications")) {
            JsonObject n = e.getAsJsonObject();
            Map<String, Object> m = obj("initiatorName", Accounts.str(n, "initiatorName"), "createdOn", Accounts.str(n, "createdOn"),
                    "body", Accounts.str(n, "body"), "id", Accounts.str(n, "id"), "initiator", "", "recipient", "", "_id", Accounts.str(n, "id"));
            m.put("tags", Backend.GSON.fromJson(n.get("tags"), List.class));
            NOTICES.add(m);
        }

        b.route("GET", "/platform/upgrade", q -> upgrade);
        b.route("GET", "/platform/systemNotifications", q -> {
            Store.Account me = q.requireSession();
            Set<String> tags = tags(me);
            List<Map<String, Object>> mine = new ArrayList<>();
            for (Map<String, Object> n : NOTICES) {
                Object to = n.get("tags");
                if (to == null ? me.id.equals(n.get("recipient")) : !Collections.disjoint(tags, (List<?>) to)) {
                    Map<String, Object> m = obj();
                    m.putAll(n);
                    m.remove("tags");
                    if (to != null) m.put("recipient", me.id);
                    mine.add(m);
                }
            }
            mine.sort(Comparator.comparing((Map<String, Object> m) -> (String) m.get("createdOn")).reversed());
            return mine;
        });
        // every account by parent value, ties in order of joining; my rank counts those above me
        b.route("GET", "/accounts/charts/{page}", q -> {
            Store.Account me = q.account();
            List<Store.Account> all = new ArrayList<>(Store.accounts.values());
            all.sort(Comparator.comparingInt((Store.Account a) -> a.score).reversed());
            List<Object> page = new ArrayList<>();
            for (Store.Account a : page(all, q.param("page"))) {
                page.add(obj("basic", obj("name", a.name, "sex", a.gender), "avatars", obj("largest", a.avatar), "score", a.score));
            }
            Map<String, Object> r = obj("latestUpdate", LocalDateTime.now().format(SHOWN), "accountsOfPage", page);
            if (me != null) {
                int above = 0, below = 0;
                for (Store.Account a : all) {
                    if (a.score > me.score) above++;
                    if (a.score < me.score) below++;
                }
                r.put("account", obj("score", me.score, "ranking", above + 1, "percent", below * 100 / all.size()));
            }
            return r;
        });
        // the tasks of an age group by how many kids did them, ties in catalog order
        b.route("GET", "/growth/accomplishments/charts/{ageGroup}/{page}", q -> {
            List<Catalog.Task> tasks = new ArrayList<>();
            for (Catalog.Task t : Catalog.tasks) if (t.age.equals(q.param("ageGroup"))) tasks.add(t);
            tasks.sort(Comparator.comparingInt((Catalog.Task t) -> Growth.kidsDone(t.id)).reversed());
            List<Object> page = new ArrayList<>();
            for (Catalog.Task t : page(tasks, q.param("page"))) {
                page.add(obj("id", t.id, "title", t.title, "categoryName", t.objective.type.name,
                        "ugc", obj("likedCount", Comments.likes("accomplishments/" + t.id))));
            }
            return obj("accomplishmentsOfPage", page);
        });
        b.route("GET", "/accounts/getAliasAndTags", q -> {
            Store.Account me = q.requireSession();
            return obj("alias", me.id, "tags", tags(me));
        });
    }

    /** A notification from one account to another, made now. */
    static void notify(Store.Account from, Store.Account to, String body) {
        String id = Store.newId();
        NOTICES.add(obj("initiatorName", from.name, "createdOn", LocalDateTime.now().format(SHOWN), "body", body, "id", id,
                "initiator", from.id, "recipient", to.id, "_id", id));
    }

    /** Push tags: each kid ("kid_<id>") and each kid's age group ("age3" ...). */
    private static Set<String> tags(Store.Account a) {
        Set<String> tags = new LinkedHashSet<>();
        for (Store.Kid k : Kids.of(a)) tags.add("kid_" + k.id);
        for (Store.Kid k : Kids.of(a)) tags.add("age" + Kids.ageGroup(k));
        return tags;
    }

    /** Page n (from 1) of ten. */
    private static <T> List<T> page(List<T> all, String n) {
        int from = Math.max(0, (Integer.parseInt(n) - 1) * PAGE);
        return from >= all.size() ? Collections.emptyList() : all.subList(from, Math.min(all.size(), from + PAGE));
    }
}
