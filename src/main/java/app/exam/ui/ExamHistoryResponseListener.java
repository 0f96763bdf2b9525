/*
 * Handles the exam history reply. On status "ok" it passes the result's history text to
 * ExamHistoryActivity.setUpWebView and shows the highest points. On any other status it toasts the
 * server's result text.
 */
package app.exam.ui;

import android.util.Log;
import android.widget.Toast;

import com.android.volley.Response;
import com.garvolin.examsapp.ExamHistoryActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class ExamHistoryResponseListener implements Response.Listener {
    public final ExamHistoryActivity activity;

    public ExamHistoryResponseListener(ExamHistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Object result) {
        JSONObject response = (JSONObject) result;
        Log.d("Response", response.toString());
        try {
            // A missing key throws JSONException, which is only printed. The keys are read in
            // order, so if only highestpoints is missing, the web view is already set up but the
            // points text is left as it was.
            if (response.getString("status").equals("ok")) {
                JSONObject history = response.getJSONObject("result");
                ExamHistoryActivity.setUpWebView(activity, history.getString("history"));
                activity.highestPointsView.setText("Highest Points : " + history.getString("highestpoints"));
            } else {
                Toast.makeText(activity, response.getString("result"), Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
