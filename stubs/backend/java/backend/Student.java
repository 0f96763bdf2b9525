// A student of the backend replacement (see Backend), keyed by the signed-in account's registerNO.
package backend;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public final class Student {
    public final String registerNO;
    public final int studentID;
    public final String referralCode;
    public String name, email, photo;
    public String referredBy = "no";
    public String gpay;
    public int points;
    public final List<JSONObject> ledger = new ArrayList<>();

    Student(String registerNO, int studentID) {
        this.registerNO = registerNO;
        this.studentID = studentID;
        this.referralCode = "REF" + (1000 + studentID);
    }

    /** Adds amount (negative to spend) to the points and records it in the ledger. */
    public synchronized void add(int amount, String type, JSONObject body) throws JSONException {
        points += amount;
        ledger.add(new JSONObject().put("amount", String.valueOf(amount)).put("type", type)
                .put("menu", body.optString("menu")).put("menuID", body.optString("menuID"))
                .put("create_date", Backend.now()));
    }
}
