// Exams of the backend replacement: spending points on a mock test or direct exam, an exam's questions
// (seed section "onlineexams"), submitting an attempt and the history of a student's attempts.
package backend;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class ExamsApi {
    static void register(Backend b) {
        b.route("mocktest/", (s, body) -> spend(s, body, "mocktest"));
        b.route("directexam/", (s, body) -> spend(s, body, "directexam"));
        b.route("onlineexamquestions/", (s, body) -> questions(b, body));
        // each student's attempts, by registerNO
        Map<String, List<JSONObject>> attempts = new HashMap<>();
        b.route("submitonlineexam/", (s, body) -> {
            if (s == null)
                return Backend.error("Unknown student");
            int score = Integer.parseInt(body.getString("score"));
            attempts.computeIfAbsent(s.registerNO, k -> new ArrayList<>()).add(new JSONObject()
                    .put("onlineExamID", body.getString("onlineExamID")).put("score", score)
                    .put("mocktest", body.optString("mocktest", "no")).put("timetaken", body.optString("timetaken"))
                    .put("create_date", Backend.now()));
            if ("yes".equals(body.optString("mocktest")) && "yes".equals(body.optString("rewarded"))) {
                s.add(score, "mocktest", body);
                return Backend.ok("Submitted. " + score + " points are added!");
            }
            return Backend.ok("Submitted");
        });
        b.route("onlineexamhistorydetails/", (s, body) -> {
            if (s == null)
                return Backend.error("Unknown student");
            StringBuilder html = new StringBuilder("<table><tr><th>Date</th><th>Score</th><th>Time taken</th></tr>");
            int highest = -1;
            for (JSONObject a : attempts.getOrDefault(s.registerNO, new ArrayList<>())) {
                if (a.getString("onlineExamID").equals(body.getString("onlineExamID"))) {
                    html.append("<tr><td>").append(a.getString("create_date")).append("</td><td>").append(a.getInt("score"))
                            .append("</td><td>").append(a.getString("mocktest").equals("yes") ? a.getString("timetaken") + " s" : "-").append("</td></tr>");
                    highest = Math.max(highest, a.getInt("score"));
                }
            }
            if (highest < 0)
                return Backend.empty("No attempts yet");
            return Backend.ok(new JSONObject().put("history", html.append("</table>").toString())
                    .put("highestpoints", String.valueOf(highest)));
        });
    }

    /** Spends pointsreq points when there are enough; 0 or -1 spends nothing. */
    private static JSONObject spend(Student s, JSONObject body, String type) throws JSONException {
        if (s == null)
            return Backend.error("Unknown student");
        int points = Integer.parseInt(body.getString("pointsreq"));
        if (points <= 0)
            return Backend.ok("Best of luck!");
        if (s.points < points)
            return Backend.empty("You need " + points + " points for this exam; you have " + s.points + ".");
        s.add(-points, type, body);
        return Backend.ok(points + " points are spent. Best of luck!");
    }

    /**
     * The exam's questions of the asked typeNumber, as the app reads them: a row per option for
     * type "1", a row per question for type "3"; correct ids and texts are joined after a leading
     * "%%%". A mock test (nofQ) gets at most nofQ questions in all, multiple-choice ones first.
     */
    private static JSONObject questions(Backend b, JSONObject body) throws JSONException {
        String type = body.getString("typeNumber");
        JSONArray exams = b.seed.getJSONArray("onlineexams");
        JSONArray rows = new JSONArray();
        for (int e = 0; e < exams.length(); e++) {
            if (!exams.getJSONObject(e).getString("onlineExamID").equals(body.getString("onlineExamID")))
                continue;
            JSONArray questions = exams.getJSONObject(e).getJSONArray("questions");
            int left = body.has("nofQ") ? Integer.parseInt(body.getString("nofQ")) : Integer.MAX_VALUE;
            for (int i = 0; i < questions.length(); i++) {
                // a type-3 answer's nofQ counts the type-1 questions sent before it
                if (type.equals("3") && questions.getJSONObject(i).getString("typeNumber").equals("1") && left > 0)
                    left--;
            }
            for (int i = 0; i < questions.length() && left > 0; i++) {
                JSONObject q = questions.getJSONObject(i);
                if (!q.getString("typeNumber").equals(type))
                    continue;
                left--;
                JSONArray options = q.getJSONArray("options");
                StringBuilder ids = new StringBuilder(), texts = new StringBuilder();
                for (int o = 0; o < options.length(); o++) {
                    if (options.getJSONObject(o).getBoolean("correct")) {
                        ids.append("%%%").append(options.getJSONObject(o).getString(type.equals("1") ? "optionID" : "name"));
                        texts.append("%%%").append(options.getJSONObject(o).getString("name"));
                    }
                }
                JSONObject row = new JSONObject().put("questionID", q.getString("questionID"))
                        .put("question", q.getString("question")).put("ansexplanation", q.getString("ansexplanation"))
                        .put("mark", q.getString("mark")).put("typeNumber", type).put("answeroptionID", ids.toString());
                if (type.equals("3")) {
                    rows.put(row);
                    continue;
                }
                for (int o = 0; o < options.length(); o++) {
                    rows.put(new JSONObject(row.toString()).put("answeroptiontext", texts.toString())
                            .put("name", options.getJSONObject(o).getString("name"))
                            .put("optionID", options.getJSONObject(o).getString("optionID")));
                }
            }
        }
        return rows.length() == 0 ? Backend.empty("No questions") : Backend.ok(rows);
    }
}
