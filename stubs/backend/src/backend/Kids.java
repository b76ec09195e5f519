// Backend stand-in for the app's REST server: the account's kids (add, list, edit, parents).
package backend;

import static backend.Backend.fail;
import static backend.Backend.obj;
import static backend.Backend.ok;

import java.time.LocalDate;
import java.time.Period;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class Kids {
    private Kids() {
    }

    static void register(Backend b) {
        b.route("PUT", "/accounts/kids", q -> {
            Store.Account me = q.requireSession();
            Store.Kid k = new Store.Kid();
            k.id = Store.newId();
            edit(k, q);
            if (k.name.isEmpty() || k.birthday.isEmpty()) throw fail(400, Backend.EC_BAD);
            k.parents.put(me.id, "1".equals(q.form("relation")) ? "1" : "2");
            Store.kids.put(k.id, k);
            // the new kid, as the list answers it
            Map<String, Object> r = obj("ec", "OK");
            r.putAll(json(k, me));
            return r;
        });
        b.route("GET", "/accounts/kids/1", q -> {
            Store.Account me = q.requireSession();
            List<Object> list = new ArrayList<>();
            for (Store.Kid k : of(me)) list.add(json(k, me));
            return list;
        });
        b.route("POST", "/accounts/kids/{kidId}", q -> {
            edit(mine(q), q);
            return ok();
        });
        b.route("GET", "/accounts/{kidId}", q -> {
            Store.Kid k = mine(q);
            Store.Account me = q.account();
            Map<String, Object> r = obj("account", obj("relation", k.parents.get(me.id)));
            for (Map.Entry<String, String> p : k.parents.entrySet()) {
                if (p.getKey().equals(me.id)) continue;
                Store.Account s = Store.accounts.get(p.getKey());
                r.put("Spouse", obj("basic", obj("name", s.name), "relation", p.getValue(), "avatars", obj("largest", s.avatar)));
            }
            return r;
        });
    }

    /** The kids the account is a parent of. */
    static List<Store.Kid> of(Store.Account a) {
        List<Store.Kid> list = new ArrayList<>();
        for (Store.Kid k : Store.kids.values()) if (k.parents.containsKey(a.id)) list.add(k);
        return list;
    }

    /** The kid of the path's {kidId}, if the session's account is its parent. */
    static Store.Kid mine(Req q) {
        Store.Account me = q.requireSession();
        Store.Kid k = Store.kids.get(q.param("kidId"));
        if (k == null || !k.parents.containsKey(me.id)) throw fail(400, Backend.EC_BAD);
        return k;
    }

    /** A kid as the app reads it (ProSpecifyUtil.structChildModel), seen by the given parent. */
    static Map<String, Object> json(Store.Kid k, Store.Account viewer) {
        Period age = Period.between(LocalDate.parse(k.birthday), LocalDate.now());
        Map<String, Object> r = obj("id", k.id, "basic", obj("name", k.name, "sex", k.gender, "birthday", k.birthday + "T00:00:00.000Z"),
                "age", new int[]{age.getYears(), age.getMonths(), age.getDays()}, "avatars", obj("largest", k.avatar),
                "relation", k.parents.getOrDefault(viewer.id, ""));
        if (k.parents.size() > 1) r.put("hasSpouse", true);
        return r;
    }

    /** Age group of a kid: "3" (3~4), "4" (4~5) or "5" (5~6), as the app derives it from age[0]. */
    static String ageGroup(Store.Kid k) {
        int years = Period.between(LocalDate.parse(k.birthday), LocalDate.now()).getYears();
        return String.valueOf(Math.max(3, Math.min(5, years)));
    }

    /** Takes the fields the add and edit screens send; an empty avatar leaves the stored one. */
    private static void edit(Store.Kid k, Req q) {
        if (!q.form("name").isEmpty()) k.name = q.form("name");
        String sex = q.form("sex");
        if (!sex.isEmpty()) k.gender = String.valueOf("true".equals(sex) || "男孩子".equals(sex));
        if (!q.form("birthday").isEmpty()) k.birthday = q.form("birthday").substring(0, 10);
        if (!q.form("avatar").isEmpty()) k.avatar = Files.image("kid-" + k.id, q.form("avatar"));
    }
}
