// Routes of the backend replacement (see Backend) for signing in and entering a referral code.
package backend;

import org.json.JSONObject;

final class StartApi {

    /** Points a referrer gets for each student who enters its code (ledger type "referral"). */
    static final int REFERRAL_POINTS = 10;

    static void register(Backend b) {
        // Creates the student on its first sign-in and answers its profile; rank = 1 + students ahead.
        b.route("login/", (s, body) -> {
            s = b.student(body.getString("registerNO"));
            s.name = body.optString("name");
            s.email = body.optString("email");
            s.photo = body.optString("photo");
            int rank = 1;
            synchronized (b.students) {
                for (Student other : b.students.values())
                    if (other.points > s.points)
                        rank++;
            }
            return Backend.ok(new JSONObject().put("rank", String.valueOf(rank))
                    .put("points", String.valueOf(s.points)).put("referralcode", s.referralCode)
                    .put("studentID", String.valueOf(s.studentID)).put("referredby", s.referredBy));
        });
        // A code of another student, entered once: recorded, and the referrer credited (menuID: from whom).
        b.route("referredby/", (s, body) -> {
            String code = body.getString("referredby");
            Student referrer = null;
            synchronized (b.students) {
                for (Student other : b.students.values())
                    if (other.referralCode.equals(code))
                        referrer = other;
            }
            if (s == null || referrer == null || referrer == s || !s.referredBy.equals("no"))
                return Backend.error("Invalid Code");
            s.referredBy = code;
            referrer.add(REFERRAL_POINTS, "referral", new JSONObject().put("menu", s.name).put("menuID", s.registerNO));
            return Backend.ok("Referral code accepted");
        });
    }
}
