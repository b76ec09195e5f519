// Backend stand-in for the app's REST server: the knowledge tab (topics, article lists, an article, the FAQ)
// and the shared page of an article.
package backend;

import static backend.Backend.fail;
import static backend.Backend.obj;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class Contents {
    private Contents() {
    }

    /** Ten a page, as the comments and the time records. */
    private static final int PAGE = 10;

    static void register(Backend b) {
        b.route("GET", "/contents/alias", q -> {
            List<Object> areas = new ArrayList<>();
            for (Catalog.Type t : Catalog.types) {
                List<Object> topics = new ArrayList<>();
                for (Catalog.Objective o : t.objectives) topics.add(obj("id", o.id, "alias", o.alias, "name", o.name));
                areas.add(obj("name", t.name, "objectives", topics));
            }
            return areas;
        });
        // {ageGroup} "1": every age group
        b.route("GET", "/contents/knowledges/{aliasId}/{ageGroup}/{kind}/{page}", q -> {
            String age = q.param("ageGroup");
            List<Object> list = new ArrayList<>();
            for (Catalog.Article a : Catalog.articles)
                if (q.param("aliasId").equals(a.objective) && q.param("kind").equals(a.kind) && ("1".equals(age) || age.equals(a.age)))
                    list.add(a.summary());
            return page(list, q);
        });
        b.route("GET", "/contents/knowledges/{id}", q -> {
            Store.Account me = q.header("SessionID").isEmpty() ? null : q.requireSession();
            Catalog.Article a = article(q);
            Catalog.Objective o = a.objective == null ? null : Catalog.objective(a.objective);
            String target = "knowledges/" + a.id;
            Boolean vote = Comments.vote(target, me);
            Map<String, Object> k = a.summary();
            k.putAll(obj("createdOn", a.createdOn, "categoryName", kindName(a.kind), "age", a.age,
                    "objectiveName", o == null ? null : o.name, "liked", Boolean.TRUE.equals(vote), "disliked", Boolean.FALSE.equals(vote),
                    "ugc", obj("likedCount", a.likes, "dislikedCount", Comments.count(target, false))));
            return obj("knowledge", k);
        });
        // the answers are articles, read through /contents/knowledges/{id}
        b.route("GET", "/contents/knowledges/questions/{page}", q -> {
            List<Object> list = new ArrayList<>();
            for (Catalog.Question f : Catalog.questions) list.add(obj("id", f.knowledgeId, "title", f.title));
            return page(list, q);
        });
        b.route("GET", "/share/knowledges/{id}", q -> {
            Catalog.Article a = article(q);
            return Backend.html("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + a.title + "</title></head><body><h1>"
                    + a.title + "</h1>" + a.text + "</body></html>");
        });
    }

    private static Catalog.Article article(Req q) {
        Catalog.Article a = Catalog.article(q.param("id"));
        if (a == null) throw fail(400, Backend.EC_BAD);
        return a;
    }

    private static String kindName(String kind) {
        return "Explanation".equals(kind) ? "指标解析" : "Guidance".equals(kind) ? "专家指导" : "Tips".equals(kind) ? "成长贴士" : null;
    }

    private static List<Object> page(List<Object> all, Req q) {
        int from = (Integer.parseInt(q.param("page")) - 1) * PAGE;
        return from < 0 || from >= all.size() ? new ArrayList<>() : new ArrayList<>(all.subList(from, Math.min(all.size(), from + PAGE)));
    }
}
