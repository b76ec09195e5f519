// Backend stand-in for the app's REST server: each kid's growth state.
package backend;

import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.HashMap;
import java.util.Map;

/**
 * Per (kid, age group, assessment type): the stored indicator answers ("1" yes, "2" no, "0" = unanswered, not
 * kept) and the lastUpdatedTime of the last save (the assessments area saves them). Per (kid, task): the
 * accomplishment, with accomplishedOn and accomplishedBy (an account name; the tasks area records them). Also
 * what the screens derive from them: a type's status, an objective passed or failed.
 */
final class Growth {
    private Growth() {
    }

    static final class Answers {
        /** indicator id -> "1" or "2" */
        final Map<String, String> matched = new HashMap<>();
        String lastUpdatedTime = "";

        String matched(String indicatorId) { return matched.getOrDefault(indicatorId, "0"); }
    }

    static final class Accomplishment {
        final String accomplishedOn, accomplishedBy;

        Accomplishment(String on, String by) { accomplishedOn = on; accomplishedBy = by; }
    }

    private static final DateTimeFormatter ISO = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
    private static final Map<String, Answers> answers = new HashMap<>();
    private static final Map<String, Accomplishment> accomplishments = new HashMap<>();

    /** Now, as the app reads dates: ISO with milliseconds, UTC. */
    static String now() { return ZonedDateTime.now(ZoneOffset.UTC).format(ISO); }

    /** The kid's answers for the type and age group; a fresh empty one (not stored) if none were saved. */
    static Answers answers(String kidId, String age, String typeId) {
        Answers a = answers.get(kidId + "/" + age + "/" + typeId);
        return a != null ? a : new Answers();
    }

    /** Stores answers (indicator id -> "0"/"1"/"2") over the earlier ones and stamps lastUpdatedTime. */
    static void save(String kidId, String age, String typeId, Map<String, String> matched) {
        Answers a = answers.computeIfAbsent(kidId + "/" + age + "/" + typeId, k -> new Answers());
        for (Map.Entry<String, String> m : matched.entrySet()) {
            if ("1".equals(m.getValue()) || "2".equals(m.getValue())) a.matched.put(m.getKey(), m.getValue());
            else a.matched.remove(m.getKey());
        }
        a.lastUpdatedTime = now();
    }

    /** The kid's accomplishment of the task, or null. */
    static Accomplishment accomplishment(String kidId, String taskId) { return accomplishments.get(kidId + "/" + taskId); }

    static void accomplish(String kidId, String taskId, String accountName) {
        accomplishments.put(kidId + "/" + taskId, new Accomplishment(now(), accountName));
    }

    /** How many kids did the task. */
    static int kidsDone(String taskId) {
        int n = 0;
        for (String key : accomplishments.keySet()) if (key.endsWith("/" + taskId)) n++;
        return n;
    }

    /** "OK" when every indicator of the type for the age group is answered, otherwise the test button's text. */
    static String status(String kidId, String age, Catalog.Type t) {
        Answers a = answers(kidId, age, t.id);
        int total = 0, answered = 0;
        for (Catalog.Objective o : t.objectives) {
            for (Catalog.Indicator i : o.level(age).indicators) {
                total++;
                if (!"0".equals(a.matched(i.id))) answered++;
            }
        }
        return answered == 0 ? "未测评" : answered == total ? "OK" : "继续测评";
    }

    /** Passed: every indicator of the objective for the age group answered "1". */
    static boolean passed(String kidId, String age, Catalog.Objective o) {
        Answers a = answers(kidId, age, o.type.id);
        for (Catalog.Indicator i : o.level(age).indicators) if (!"1".equals(a.matched(i.id))) return false;
        return true;
    }

    /** Failed: some indicator of the objective for the age group answered "2". */
    static boolean failed(String kidId, String age, Catalog.Objective o) {
        Answers a = answers(kidId, age, o.type.id);
        for (Catalog.Indicator i : o.level(age).indicators) if ("2".equals(a.matched(i.id))) return true;
        return false;
    }
}
