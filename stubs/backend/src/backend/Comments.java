// Backend stand-in for the app's REST server: comments and replies on articles and tasks, reports on
// comments, and each account's like or dislike of an article or a task.
package backend;

import static backend.Backend.fail;
import static backend.Backend.obj;
import static backend.Backend.ok;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class Comments {
    private Comments() {
    }

    private static final class Comment {
        String id, text, byId, createdOn;
        final List<Comment> replies = new ArrayList<>();
    }

    /** target ("knowledges/<id>" or "accomplishments/<id>") -> its comments, oldest first */
    private static final Map<String, List<Comment>> byTarget = new HashMap<>();
    /** comments and replies share one id space: a reply can be replied to */
    private static final Map<String, Comment> byId = new HashMap<>();
    /** reports on comments: commentId, text, by */
    static final List<Map<String, Object>> complaints = new ArrayList<>();
    /** target -> account id -> true liked / false disliked; with the reason of a dislike */
    private static final Map<String, Map<String, Boolean>> votes = new HashMap<>();
    static final Map<String, String> suggestions = new HashMap<>();

    static void register(Backend b) {
        for (String kind : new String[]{"knowledges", "accomplishments"}) {
            String base = "knowledges".equals(kind) ? "/contents/knowledges/{id}" : "/growth/accomplishments/{id}";
            b.route("GET", base + "/comments/{page}", q -> {
                List<Comment> all = byTarget.getOrDefault(kind + "/" + q.param("id"), new ArrayList<>());
                List<Object> page = new ArrayList<>();
                int from = (Integer.parseInt(q.param("page")) - 1) * 10;
                for (int i = all.size() - 1 - from; i >= 0 && page.size() < 10; i--) page.add(json(all.get(i)));
                return obj("commentsOfPage", page);
            });
            b.route("PUT", base + "/comments", q -> add(q, byTarget.computeIfAbsent(kind + "/" + q.param("id"), k -> new ArrayList<>()), "comment"));
            b.route("PUT", base + "/feedback", q -> {
                Store.Account me = q.requireSession();
                JsonObject fb = q.json().getAsJsonObject("feedback");
                if (fb == null || !fb.has("liked")) throw fail(400, Backend.EC_BAD);
                String target = kind + "/" + q.param("id");
                vote(target, me, fb.get("liked").getAsBoolean());
                if (fb.has("suggestion")) suggestions.put(target + "/" + me.id, fb.get("suggestion").getAsString());
                return ok();
            });
            b.route("POST", base + "/feedback", q -> {
                Store.Account me = q.requireSession();
                JsonObject rv = q.json().getAsJsonObject("revert");
                if (rv == null || !rv.has("liked")) throw fail(400, Backend.EC_BAD);
                String target = kind + "/" + q.param("id");
                if (Boolean.valueOf(rv.get("liked").getAsBoolean()).equals(votes.getOrDefault(target, new HashMap<>()).get(me.id))) vote(target, me, null);
                return ok();
            });
        }
        b.route("PUT", "/social/comments/{commentId}/replies", q -> {
            Comment c = byId.get(q.param("commentId"));
            if (c == null) throw fail(400, Backend.EC_BAD);
            return add(q, c.replies, "reply");
        });
        b.route("PUT", "/operations/complaint/comment", q -> {
            Store.Account me = q.requireSession();
            if (!byId.containsKey(q.form("commentId"))) throw fail(400, Backend.EC_BAD);
            complaints.add(obj("commentId", q.form("commentId"), "text", q.form("text"), "by", me.id));
            return ok();
        });
    }

    /** Whether the account likes (true) or dislikes (false) the target, e.g. "accomplishments/t1131"; null: neither. */
    static Boolean vote(String target, Store.Account a) {
        return a == null ? null : votes.getOrDefault(target, new HashMap<>()).get(a.id);
    }

    /** How many accounts like the target. */
    static int likes(String target) {
        return count(target, true);
    }

    /** How many accounts like (true) or dislike (false) the target. */
    static int count(String target, boolean liked) {
        int n = 0;
        for (Boolean v : votes.getOrDefault(target, new HashMap<>()).values()) if (v == liked) n++;
        return n;
    }

    private static void vote(String target, Store.Account me, Boolean liked) {
        int before = likes(target);
        Map<String, Boolean> v = votes.computeIfAbsent(target, k -> new HashMap<>());
        if (liked == null) v.remove(me.id); else v.put(me.id, liked);
        Catalog.Article article = target.startsWith("knowledges/") ? Catalog.article(target.substring(11)) : null;
        if (article != null) article.likes += likes(target) - before;
    }

    private static Map<String, Object> add(Req q, List<Comment> to, String key) {
        Store.Account me = q.requireSession();
        JsonObject o = q.json().getAsJsonObject(key), body = o == null ? null : o.getAsJsonObject("body");
        if (body == null || !body.has("text") || body.get("text").getAsString().trim().isEmpty()) throw fail(400, Backend.EC_BAD);
        Comment c = new Comment();
        c.id = Store.newId();
        c.text = body.get("text").getAsString();
        c.byId = me.id;
        c.createdOn = Growth.now();
        to.add(c);
        byId.put(c.id, c);
        return obj("id", c.id);
    }

    private static Map<String, Object> json(Comment c) {
        Store.Account by = Store.accounts.get(c.byId);
        List<Object> replies = new ArrayList<>();
        for (Comment r : c.replies) replies.add(json(r));
        return obj("id", c.id, "createdOn", c.createdOn, "body", obj("text", c.text),
                "createdBy", obj("basic", obj("name", by.name), "avatars", obj("largest", by.avatar)), "replies", replies);
    }
}
