// Backend stand-in for the app's REST server: the family's time records (reminiscences).
package backend;

import static backend.Backend.fail;
import static backend.Backend.obj;
import static backend.Backend.ok;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.Instant;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class Social {
    private Social() {
    }

    private static final DateTimeFormatter ISO = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'").withZone(ZoneOffset.UTC);

    private static final class Reminiscence {
        String id, authorId, createdOn, text;
        final List<String> kids = new ArrayList<>();
        final List<Object> drawings = new ArrayList<>(), clips = new ArrayList<>();
    }

    /** Oldest first. */
    private static final List<Reminiscence> reminiscences = new ArrayList<>();

    static void register(Backend b) {
        b.route("PUT", "/social/reminiscences", q -> {
            Store.Account me = q.requireSession();
            JsonObject rem = child(q.json(), "reminiscence"), body = child(rem, "body");
            Reminiscence r = new Reminiscence();
            for (JsonElement k : array(rem, "kids")) {
                Store.Kid kid = k.isJsonPrimitive() ? Store.kids.get(k.getAsString()) : null;
                if (kid == null || !kid.parents.containsKey(me.id)) throw fail(400, Backend.EC_BAD);
                r.kids.add(kid.id);
            }
            if (r.kids.isEmpty()) throw fail(400, Backend.EC_BAD);
            for (JsonElement d : array(body, "drawings")) r.drawings.add(obj("name", text(d, "name")));
            for (JsonElement c : array(body, "clips"))
                r.clips.add(obj("name", text(c, "name"), "length", text(c, "length"), "type", text(c, "type")));
            r.text = text(body, "text");
            r.id = Store.newId();
            r.authorId = me.id;
            r.createdOn = ISO.format(Instant.now());
            reminiscences.add(r);
            return obj("id", r.id);
        });
        // {kidId} "1": every kid of the account; ten a page, newest first
        b.route("GET", "/social/reminiscences/{kidId}/{page}", q -> {
            Store.Account me = q.requireSession();
            if (!q.param("page").matches("[1-9]\\d{0,5}")) throw fail(400, Backend.EC_BAD);
            Set<String> kidIds = new HashSet<>();
            if ("1".equals(q.param("kidId"))) for (Store.Kid k : Kids.of(me)) kidIds.add(k.id);
            else kidIds.add(Kids.mine(q).id);
            int skip = (Integer.parseInt(q.param("page")) - 1) * 10;
            List<Object> page = new ArrayList<>();
            for (int i = reminiscences.size() - 1; i >= 0 && page.size() < 10; i--) {
                Reminiscence r = reminiscences.get(i);
                if (!Collections.disjoint(r.kids, kidIds) && skip-- <= 0) page.add(json(r));
            }
            return obj("reminiscencesOfPage", page);
        });
        b.route("DELETE", "/social/reminiscences/{id}", q -> {
            Store.Account me = q.requireSession();
            for (Reminiscence r : reminiscences) {
                if (!r.id.equals(q.param("id"))) continue;
                if (!r.authorId.equals(me.id)) break;
                reminiscences.remove(r);
                return ok();
            }
            throw fail(400, Backend.EC_BAD);
        });
    }

    /** A record as the time tab reads it. */
    private static Map<String, Object> json(Reminiscence r) {
        Store.Account a = Store.accounts.get(r.authorId);
        List<Object> kids = new ArrayList<>();
        for (String id : r.kids) kids.add(obj("id", id, "basic", obj("name", Store.kids.get(id).name)));
        return obj("id", r.id, "createdOn", r.createdOn,
                "createdBy", obj("basic", obj("name", a.name), "avatars", obj("largest", a.avatar)), "kids", kids,
                "body", obj("drawings", r.drawings, "clips", r.clips, "text", r.text));
    }

    private static JsonObject child(JsonObject o, String key) {
        JsonElement e = o.get(key);
        if (e == null || !e.isJsonObject()) throw fail(400, Backend.EC_BAD);
        return e.getAsJsonObject();
    }

    private static JsonArray array(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e != null && e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
    }

    private static String text(JsonElement o, String key) {
        JsonElement e = o.isJsonObject() ? o.getAsJsonObject().get(key) : null;
        return e != null && e.isJsonPrimitive() ? e.getAsString() : "";
    }
}
