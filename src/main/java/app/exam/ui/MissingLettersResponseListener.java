/*
 * Logs the missing-letters response body. It changes no state and does not keep the activity it is
 * given, and a missing "status" key only prints a stack trace.
 */
package app.exam.ui;

import android.util.Log;

import com.android.volley.Response;
import com.garvolin.examsapp.MissingLettersActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class MissingLettersResponseListener implements Response.Listener {
    public MissingLettersResponseListener(MissingLettersActivity missingLettersActivity) {
    }

    @Override
    public void onResponse(Object result) {
        JSONObject response = (JSONObject) result;
        Log.d("Response", response.toString());
        try {
            response.getString("status").equals("ok");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
