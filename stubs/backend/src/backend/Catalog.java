// Backend stand-in for the app's REST server: the reference content an operator would enter.
package backend;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * seed/growth.json: the five assessment types (ids the same for every age group) in the app's order 健康 语言 社会 科学
 * 艺术, each with remarks and sub-types → objectives (id, name, alias = knowledge topic) → per age group "3"/"4"/"5"
 * the indicators (id, question) and tasks (id, indicator "i", title, remarks, steps, headPics, credit, involvement).
 * seed/contents.json: knowledge articles (objective, age, kind Explanation|Guidance|Tips, title, text, headPics,
 * likes, hot, createdOn; FAQ answers have no objective) and FAQ questions (the article answering each).
 * Loaded once; read-only apart from Article.likes, which the knowledge feedback keeps.
 */
final class Catalog {
    private Catalog() {
    }

    static final class Type {
        String id, name, remarks;
        List<SubType> subTypes = new ArrayList<>();
        /** The objectives of every sub-type, in order. */
        final List<Objective> objectives = new ArrayList<>();
    }

    static final class SubType {
        String id, name;
        List<Objective> objectives = new ArrayList<>();
    }

    static final class Objective {
        String id, name, alias;
        Map<String, Level> ages = new HashMap<>();
        transient Type type;

        /** Indicators and tasks for an age group (empty for an unknown one). */
        Level level(String age) { return ages.getOrDefault(age, EMPTY); }
    }

    static final class Level {
        List<Indicator> indicators = new ArrayList<>();
        List<Task> tasks = new ArrayList<>();
    }

    static final class Indicator {
        String id, name;
    }

    static final class Task {
        String id, i, title, remarks, involvement;
        int credit;
        List<Map<String, String>> steps = new ArrayList<>(), headPics = new ArrayList<>();
        transient String age, indicatorName;
        transient Objective objective;
    }

    static final class Article {
        String id, objective, age, kind, title, text, createdOn;
        List<Map<String, String>> headPics = new ArrayList<>();
        int likes;
        boolean hot;

        /** The article as the home and topic lists show it. */
        Map<String, Object> summary() {
            return Backend.obj("id", id, "title", title, "body", Backend.obj("text", text), "headPics", headPics,
                    "ugc", Backend.obj("likedCount", likes));
        }
    }

    static final class Question {
        String id, title, knowledgeId;
    }

    private static final class GrowthSeed {
        List<Type> assessments;
    }

    private static final class ContentsSeed {
        List<Article> knowledges;
        List<Question> questions;
    }

    private static final Level EMPTY = new Level();
    static final List<Type> types;
    static final List<Task> tasks = new ArrayList<>();
    static final List<Article> articles;
    static final List<Question> questions;
    private static final Map<String, Type> typeById = new LinkedHashMap<>();
    private static final Map<String, Objective> objectiveById = new HashMap<>();
    private static final Map<String, Task> taskById = new HashMap<>();
    private static final Map<String, Article> articleById = new HashMap<>();

    static {
        try {
            types = Collections.unmodifiableList(Backend.GSON.fromJson(Store.seed("growth"), GrowthSeed.class).assessments);
            ContentsSeed c = Backend.GSON.fromJson(Store.seed("contents"), ContentsSeed.class);
            articles = Collections.unmodifiableList(c.knowledges);
            questions = Collections.unmodifiableList(c.questions);
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
        for (Type t : types) {
            typeById.put(t.id, t);
            for (SubType s : t.subTypes) {
                for (Objective o : s.objectives) {
                    o.type = t;
                    t.objectives.add(o);
                    objectiveById.put(o.id, o);
                    for (Map.Entry<String, Level> l : o.ages.entrySet()) {
                        for (Task k : l.getValue().tasks) {
                            k.age = l.getKey();
                            k.objective = o;
                            for (Indicator in : l.getValue().indicators) if (in.id.equals(k.i)) k.indicatorName = in.name;
                            tasks.add(k);
                            taskById.put(k.id, k);
                        }
                    }
                }
            }
        }
        for (Article a : articles) articleById.put(a.id, a);
    }

    static Type type(String id) { return typeById.get(id); }

    static Objective objective(String id) { return objectiveById.get(id); }

    static Task task(String id) { return taskById.get(id); }

    static Article article(String id) { return articleById.get(id); }
}
