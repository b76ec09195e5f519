// Backend stand-in for the app's REST server: the assessments (tests) of a kid.
package backend;

import static backend.Backend.fail;
import static backend.Backend.obj;
import static backend.Backend.ok;

import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class Assessments {
    private Assessments() {
    }

    static void register(Backend b) {
        // TestAty: the type's objectives (all sub-types, in order) with the indicators for the age and the kid's answers
        b.route("GET", "/growth/assessments/{assessmentId}/{kidId}/{ageGroup}", q -> {
            Store.Kid k = Kids.mine(q);
            Catalog.Type t = type(q);
            String age = Home.age(q);
            Growth.Answers a = Growth.answers(k.id, age, t.id);
            List<Object> objectives = new ArrayList<>();
            for (Catalog.Objective o : t.objectives) {
                List<Object> indicators = new ArrayList<>();
                for (Catalog.Indicator i : o.level(age).indicators) indicators.add(obj("i", i.id, "name", i.name, "matched", a.matched(i.id)));
                objectives.add(obj("o", o.id, "name", o.name, "indicators", indicators));
            }
            return obj("remarks", t.remarks, "c", t.id, "name", t.name, "objectives", objectives);
        });
        // TestResultAty: per sub-type each objective passed ("1") or not ("0"), in the same order as above
        b.route("GET", "/growth/assessments/result/{assessmentId}/{kidId}/{ageGroup}", q -> {
            Store.Kid k = Kids.mine(q);
            Catalog.Type t = type(q);
            String age = Home.age(q);
            List<Object> subTypes = new ArrayList<>();
            for (Catalog.SubType s : t.subTypes) {
                List<Object> objectives = new ArrayList<>();
                for (Catalog.Objective o : s.objectives) objectives.add(obj("id", o.id, "name", o.name, "status", Growth.passed(k.id, age, o) ? "1" : "0"));
                subTypes.add(obj("id", s.id, "name", s.name, "objectives", objectives));
            }
            return subTypes;
        });
        // MyTestAty: per age group from 3 up to the kid's own, each type's status and the time of its last saved answers
        b.route("GET", "/growth/assessments/{kidId}", q -> {
            Store.Kid k = Kids.mine(q);
            List<Object> ages = new ArrayList<>();
            for (int g = 3; g <= Integer.parseInt(Kids.ageGroup(k)); g++) {
                String age = String.valueOf(g);
                List<Object> list = new ArrayList<>();
                for (Catalog.Type t : Catalog.types) {
                    Growth.Answers a = Growth.answers(k.id, age, t.id);
                    list.add(obj("name", t.name, "status", Growth.status(k.id, age, t), "lastUpdatedTime", a.matched.isEmpty() ? "" : a.lastUpdatedTime));
                }
                ages.add(obj("age", age, "assessments", list));
            }
            return ages;
        });
        // SRUtil.saveTestRst: {"objectives":[{"o","indicators":[{"i","matched"}]}]}; only the type's indicators for the age count
        b.route("POST", "/growth/assessments/{assessmentId}/{kidId}/{ageGroup}", q -> {
            Store.Kid k = Kids.mine(q);
            Catalog.Type t = type(q);
            String age = q.param("ageGroup");
            Set<String> known = new HashSet<>();
            Map<String, String> matched = new HashMap<>();
            for (Catalog.Objective o : t.objectives) for (Catalog.Indicator i : o.level(age).indicators) known.add(i.id);
            for (JsonElement o : q.json().getAsJsonArray("objectives")) {
                for (JsonElement i : o.getAsJsonObject().getAsJsonArray("indicators")) {
                    String id = i.getAsJsonObject().get("i").getAsString();
                    if (known.contains(id)) matched.put(id, i.getAsJsonObject().get("matched").getAsString());
                }
            }
            Growth.save(k.id, age, t.id, matched);
            return ok();
        });
    }

    private static Catalog.Type type(Req q) {
        Catalog.Type t = Catalog.type(q.param("assessmentId"));
        if (t == null) throw fail(400, Backend.EC_BAD);
        return t;
    }
}
