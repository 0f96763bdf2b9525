// Routes of the backend replacement (see Backend) for spending points on encash offers, the payment
// number payouts go to, the payouts, the referral tree and the notifications.
package backend;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class EncashApi {

    static void register(Backend b) {
        // Each student's payouts, as {create_date, amount, gpay}; kept per backend start.
        Map<Student, List<JSONObject>> payouts = new HashMap<>();
        // The encash offers of seed.json: {title, details, points, amount}.
        b.route("encashes/", (s, body) -> {
            JSONArray offers = b.seed.getJSONArray("encashes");
            return offers.length() == 0 ? Backend.empty("No offers") : Backend.ok(offers);
        });
        // Spends the sent points, if the student has them, on a payout of the sent amount.
        b.route("encashment/", (s, body) -> {
            if (s == null)
                return Backend.error("Unknown student");
            int points = Integer.parseInt(body.getString("points"));
            synchronized (s) {
                if (s.points < points)
                    return Backend.error("You need " + points + " points to encash this, you have " + s.points);
                s.add(-points, "encashment", body);
            }
            JSONObject payout = new JSONObject().put("create_date", Backend.now())
                    .put("amount", body.getString("amount")).put("gpay", String.valueOf(s.gpay));
            synchronized (payouts) {
                payouts.computeIfAbsent(s, k -> new ArrayList<>()).add(payout);
            }
            return Backend.ok("Encashment requested");
        });
        // Stores the payment number payouts go to.
        b.route("paymentdetails/", (s, body) -> {
            if (s == null)
                return Backend.error("Unknown student");
            s.gpay = body.getString("gpay");
            return Backend.ok("Payment details saved");
        });
        b.route("paymenthistory/", (s, body) -> {
            synchronized (payouts) {
                List<JSONObject> list = payouts.get(s);
                return list == null ? Backend.empty("No payments yet") : Backend.ok(new JSONArray(list));
            }
        });
        // The students whose chain of referrers reaches this student's code within 3 levels, each with
        // the codes of that chain (level1-3, "no" past its end) and the points this student was credited
        // for them by referredby/ (gained1-3).
        b.route("referrals/", (s, body) -> {
            if (s == null)
                return Backend.error("Unknown student");
            JSONArray rows = new JSONArray();
            synchronized (b.students) {
                for (Student other : b.students.values()) {
                    String[] chain = new String[3];
                    Student up = other;
                    for (int level = 0; level < 3; level++) {
                        chain[level] = up == null ? "no" : up.referredBy;
                        up = up == null ? null : byCode(b, up.referredBy);
                    }
                    int level = Arrays.asList(chain).indexOf(s.referralCode);
                    if (level < 0 || other == s)
                        continue;
                    JSONObject row = new JSONObject().put("name", other.name).put("email", other.email)
                            .put("photo", other.photo).put("points", String.valueOf(other.points))
                            .put("create_date", referralDate(byCode(b, other.referredBy), other))
                            .put("level1", chain[0]).put("level2", chain[1]).put("level3", chain[2]);
                    for (int l = 0; l < 3; l++)
                        row.put("gained" + (l + 1), String.valueOf(l == level ? gained(s, other) : 0));
                    rows.put(row);
                }
            }
            return rows.length() == 0 ? Backend.empty("No referrals yet") : Backend.ok(rows);
        });
        // The seed's notifications for this student or for everyone ("" registerNO), as one HTML text.
        b.route("notifications/", (s, body) -> {
            StringBuilder html = new StringBuilder();
            JSONArray all = b.seed.getJSONArray("notifications");
            for (int n = 0; n < all.length(); n++) {
                JSONObject note = all.getJSONObject(n);
                String to = note.getString("registerNO");
                if (to.isEmpty() || to.equals(body.getString("registerNO")))
                    html.append(html.length() == 0 ? "" : "<br><br>").append(note.getString("html"));
            }
            return Backend.ok(new JSONObject().put("notifications", html.length() == 0 ? JSONObject.NULL : html));
        });
    }

    private static Student byCode(Backend b, String code) {
        for (Student other : b.students.values())
            if (other.referralCode.equals(code))
                return other;
        return null;
    }

    /** The points s was credited for other: its "referral" ledger entries naming other (menuID). */
    private static int gained(Student s, Student other) {
        int sum = 0;
        synchronized (s) {
            for (JSONObject entry : s.ledger)
                if (entry.optString("type").equals("referral") && entry.optString("menuID").equals(other.registerNO))
                    sum += Integer.parseInt(entry.optString("amount"));
        }
        return sum;
    }

    /** When other entered referrer's code: the date of referrer's ledger entry for it. */
    private static String referralDate(Student referrer, Student other) throws JSONException {
        synchronized (referrer) {
            for (JSONObject entry : referrer.ledger)
                if (entry.optString("type").equals("referral") && entry.optString("menuID").equals(other.registerNO))
                    return entry.getString("create_date");
        }
        return "";
    }
}
