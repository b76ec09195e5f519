// Backend stand-in for the app's REST server: the assessments (tests) of a kid.
package backend;

import static backend.Backend.fail;
import static backend.Backend.ok;

import com.google.gson.JsonElement;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

final class Assessments {
    private Assessments() {
    }

    static void register(Backend b) {
        // SRUtil.saveTestRst: {"objectives":[{"o","indicators":[{"i","matched"}]}]}; only the type's indicators for the age count
        b.route("POST", "/growth/assessments/{assessmentId}/{kidId}/{ageGroup}", q -> {
            Store.Kid k = Kids.mine(q);
            Catalog.Type t = Catalog.type(q.param("assessmentId"));
            String age = q.param("ageGroup");
            if (t == null) throw fail(400, Backend.EC_BAD);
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
}
