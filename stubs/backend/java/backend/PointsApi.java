// Routes of the backend replacement (see Backend) for earning points: opens of e-book and video posts,
// and the points the app adds for them, for the rewarded video and for the games.
package backend;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class PointsApi {

    static void register(Backend b) {
        // Each student's opens, as {type, menu, menuID, create_date}; kept per backend start.
        Map<Student, List<JSONObject>> opens = new HashMap<>();
        // Records that the student opened a menu item (nothing in the app reads it back).
        b.route("uniqeopens/", (s, body) -> {
            if (s == null)
                return Backend.error("Unknown student");
            JSONObject open = new JSONObject().put("type", body.getString("type")).put("menu", body.optString("menu"))
                    .put("menuID", body.optString("menuID")).put("create_date", Backend.now());
            synchronized (opens) {
                opens.computeIfAbsent(s, k -> new ArrayList<>()).add(open);
            }
            return Backend.ok(open);
        });
        // Adds the sent points to the student's points and ledger, with the sent type.
        b.route("addpointsnew/", (s, body) -> {
            if (s == null)
                return Backend.error("Unknown student");
            int amount = Integer.parseInt(body.getString("addpoints"));
            s.add(amount, body.getString("type"), body);
            return Backend.ok(amount + " points are added! Your points: " + s.points);
        });
    }
}
