// Backend stand-in for the app's REST server: a task for a kid, marking it done, and its shared page.
package backend;

import static backend.Backend.fail;
import static backend.Backend.obj;

import java.util.Map;

final class Tasks {
    private Tasks() {
    }

    static void register(Backend b) {
        b.route("GET", "/growth/accomplishments/{taskId}/{kidId}", q -> {
            Catalog.Task t = task(q);
            Store.Account me = q.header("SessionID").isEmpty() ? null : q.requireSession();
            Store.Kid k = Store.kids.get(q.param("kidId"));
            boolean mine = me != null && k != null && k.parents.containsKey(me.id);
            Growth.Accomplishment done = k == null ? null : Growth.accomplishment(k.id, t.id);
            Boolean vote = Comments.vote("accomplishments/" + t.id, me);
            Map<String, Object> a = obj("id", t.id, "i", t.i, "title", t.title, "remarks", t.remarks, "steps", t.steps,
                    "headPics", t.headPics, "credit", t.credit, "indicatorName", t.indicatorName, "objectiveId", t.objective.id,
                    "objectiveName", t.objective.name, "involvement", t.involvement, "state", done == null ? "" : "Accomplished",
                    "isKid", String.valueOf(mine), "readOnly", !mine || readOnly(t, k, me),
                    "liked", Boolean.TRUE.equals(vote), "disliked", Boolean.FALSE.equals(vote),
                    "ugc", obj("likedCount", Comments.likes("accomplishments/" + t.id)));
            return obj("accomplishment", a);
        });
        // done for the kid by this account now; the account's parent value grows by the task's credit
        b.route("POST", "/growth/accomplishments/{taskId}/{kidId}", q -> {
            Catalog.Task t = task(q);
            Store.Kid k = Kids.mine(q);
            Store.Account me = q.requireSession();
            if (readOnly(t, k, me)) throw fail(400, Backend.EC_BAD);
            Growth.accomplish(k.id, t.id, me.name);
            me.score += t.credit;
            return Backend.ok();
        });
        b.route("GET", "/share/accomplishments/{taskId}", q -> {
            Catalog.Task t = task(q);
            StringBuilder s = new StringBuilder("<html><head><meta charset=\"utf-8\"><title>").append(t.title)
                    .append("</title></head><body><h1>").append(t.title).append("</h1>");
            for (Map<String, String> p : t.headPics) s.append("<img src=\"http://7xsuk1.com2.z0.glb.qiniucdn.com/").append(p.get("name")).append("\">");
            s.append("<p>").append(t.remarks).append("</p><ol>");
            for (Map<String, String> step : t.steps) s.append("<li>").append(step.get("summary")).append("</li>");
            return Backend.html(s.append("</ol></body></html>").toString());
        });
    }

    private static Catalog.Task task(Req q) {
        Catalog.Task t = Catalog.task(q.param("taskId"));
        if (t == null) throw fail(400, Backend.EC_BAD);
        return t;
    }

    /** Done for the kid already, or a task of the kid's other parent (involvement "1" father, "2" mother). */
    private static boolean readOnly(Catalog.Task t, Store.Kid k, Store.Account me) {
        return Growth.accomplishment(k.id, t.id) != null
                || ("1".equals(t.involvement) || "2".equals(t.involvement)) && !t.involvement.equals(k.parents.get(me.id));
    }
}
