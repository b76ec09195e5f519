// Backend stand-in for the app's REST server: the growth tab (home bundle, a kid's assessment statuses, task groups).
package backend;

import static backend.Backend.fail;
import static backend.Backend.obj;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

final class Home {
    private Home() {
    }

    static void register(Backend b) {
        b.route("GET", "/accounts/home/1", q -> {
            Store.Account me = q.header("SessionID").isEmpty() ? null : q.requireSession();
            List<Object> kids = new ArrayList<>();
            List<Store.Kid> mine = me == null ? Collections.emptyList() : Kids.of(me);
            for (Store.Kid k : mine) kids.add(Kids.json(k, me));
            Store.Kid first = mine.isEmpty() ? null : mine.get(0);
            List<Catalog.Article> hot = new ArrayList<>();
            for (Catalog.Article a : Catalog.articles) if (a.hot) hot.add(a);
            hot.sort(Comparator.comparingInt((Catalog.Article a) -> a.likes).reversed());
            List<Object> knowledge = new ArrayList<>();
            for (Catalog.Article a : hot) knowledge.add(a.summary());
            return obj("kids", kids, "assessments", statuses(first, first == null ? "3" : Kids.ageGroup(first)),
                    "knowledge", knowledge);
        });
        b.route("GET", "/accounts/assessments/{kidId}/{ageGroup}", q -> statuses(Kids.mine(q), age(q)));
        b.route("GET", "/growth/accomplishments/{assessmentId}/{kidId}/{ageGroup}", q -> {
            Store.Account me = q.requireSession();
            Catalog.Type t = Catalog.type(q.param("assessmentId"));
            String age = age(q);
            if (t == null) throw fail(400, Backend.EC_BAD);
            List<Store.Kid> kids = "1".equals(q.param("kidId")) ? Kids.of(me) : Collections.singletonList(Kids.mine(q));
            return tasks(t, kids, age);
        });
    }

    static String age(Req q) {
        String age = q.param("ageGroup");
        if (!age.matches("[345]")) throw fail(400, Backend.EC_BAD);
        return age;
    }

    /** The five types with the kid's status for the age group (未测评 without a kid), in the app's order. */
    private static List<Object> statuses(Store.Kid k, String age) {
        List<Object> list = new ArrayList<>();
        for (Catalog.Type t : Catalog.types) list.add(obj("id", t.id, "name", t.name, "status", k == null ? "未测评" : Growth.status(k.id, age, t)));
        return list;
    }

    /**
     * The task groups (objectives some kid failed, with their tasks and each one's state for the kids) and the
     * status code MainGrowUpAdp renders: 1 nothing answered; partly answered: 2, or 4 when some objective is passed
     * and none failed, 3 when some failed; all answered: 6 all passed, 7 some failed; 10 failed but no task to offer.
     */
    private static Map<String, Object> tasks(Catalog.Type t, List<Store.Kid> kids, String age) {
        int total = 0, answered = 0;
        boolean passed = false, failedAny = false;
        List<Object> groups = new ArrayList<>();
        for (Catalog.Objective o : t.objectives) {
            boolean failed = false;
            for (Store.Kid k : kids) {
                Growth.Answers a = Growth.answers(k.id, age, t.id);
                for (Catalog.Indicator i : o.level(age).indicators) {
                    total++;
                    if (!"0".equals(a.matched(i.id))) answered++;
                }
                failed |= Growth.failed(k.id, age, o);
                passed |= Growth.passed(k.id, age, o);
            }
            failedAny |= failed;
            if (!failed) continue;
            List<Object> list = new ArrayList<>();
            for (Catalog.Task task : o.level(age).tasks) {
                Growth.Accomplishment done = null;
                for (Store.Kid k : kids) if (done == null) done = Growth.accomplishment(k.id, task.id);
                list.add(obj("id", task.id, "title", task.title, "state", done == null ? "" : "Accomplished",
                        "tracking", done == null ? obj() : obj("accomplishedOn", done.accomplishedOn, "accomplishedBy", done.accomplishedBy)));
            }
            if (!list.isEmpty()) groups.add(obj("name", o.name, "accomplishments", list));
        }
        String status = answered == 0 ? "1" : failedAny && groups.isEmpty() ? "10" : answered < total
                ? (failedAny ? "3" : passed ? "4" : "2") : failedAny ? "7" : "6";
        return obj("status", status, "objectives", groups);
    }
}
