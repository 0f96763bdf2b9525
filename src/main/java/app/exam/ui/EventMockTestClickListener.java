/*
 * Click handler for a #MOCK_TEST# take button in EventAdapter. It POSTs the signed-in user's
 * profile, the API key and the required points to apiUrl + "mocktest/". On an "ok" reply it opens
 * ExamSettingsActivity, marked as a mock test, with the exam id, row details, title, show-answers
 * flag, question count and reward flag. Every value except details comes from the title that
 * EventAdapter.onBindViewHolder parsed; "empty" and "error" replies only toast the server's
 * "result".
 */
package app.exam.ui;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.garvolin.examsapp.ExamSettingsActivity;
import com.garvolin.examsapp.SecurePreferences;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class EventMockTestClickListener implements View.OnClickListener {
    public final EventAdapter adapter;
    public final int pointsRequired;
    public final String examId;
    public final int position;
    public final String title;
    public final String showAnswers;
    /**
     * This is the text parsed from the title, or "5" when absent, and it is passed on unchecked as
     * the "nofQ" extra.
     */
    public final String numberOfQuestions;
    /**
     * This is "no" when the title has no sixth part; it is passed on as the "rewarded" extra.
     */
    public final String rewardPoints;

    public EventMockTestClickListener(EventAdapter adapter, int pointsRequired, String examId, int position, String title, String showAnswers, String numberOfQuestions, String rewardPoints) {
        this.adapter = adapter;
        this.pointsRequired = pointsRequired;
        this.examId = examId;
        this.position = position;
        this.title = title;
        this.showAnswers = showAnswers;
        this.numberOfQuestions = numberOfQuestions;
        this.rewardPoints = rewardPoints;
    }

    @Override
    public void onClick(View v) {
        // The preferences are created before the request so the reply callback can store showans.
        // The variable is final so the anonymous listener can capture it.
        final SecurePreferences prefs = new SecurePreferences(adapter.activity, "my-preferences", "YOUR_SECURE_PREFERENCES_KEY", true);
        String url = adapter.apiUrl + "mocktest/";
        HashMap<String, String> params = new HashMap<>();
        // adapter.user must be non-null, or this line throws NullPointerException before any
        // request is queued.
        params.put("username", adapter.user.getDisplayName());
        params.put("email", adapter.user.getEmail());
        params.put("apikey", adapter.apiKey);
        params.put("photo", String.valueOf(adapter.user.getPhotoUrl()));
        params.put("phone", adapter.user.getPhoneNumber());
        params.put("name", adapter.user.getDisplayName());
        params.put("registerNO", adapter.user.getUid());
        // The value is sent as text: "-1" when the title had no points field, "0" for a free test.
        params.put("pointsreq", String.valueOf(pointsRequired));
        JSONObject jsonRequest = new JSONObject(params);
        Request jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, url, jsonRequest,
                new Response.Listener() {
                    @Override
                    public void onResponse(Object data) {
                        JSONObject response = (JSONObject) data;
                        Log.d("Response", response.toString());
                        try {
                            if (response.getString("status").equals("ok")) {
                                Intent intent = new Intent(adapter.activity, ExamSettingsActivity.class);
                                intent.putExtra("onlineExamID", examId);
                                // details is read by position when the reply arrives, so the row
                                // must still be in adapter.events at that time.
                                intent.putExtra("details", adapter.events.get(position).details);
                                intent.putExtra("title", title);
                                intent.putExtra("showans", showAnswers);
                                // The fixed "yes" marks the launch as a mock test;
                                // EventExamDirectClickListener opens a different activity and
                                // sends no such flag.
                                intent.putExtra("mocktest", "yes");
                                intent.putExtra("nofQ", numberOfQuestions);
                                intent.putExtra("rewarded", rewardPoints);
                                prefs.putString("showans", showAnswers);
                                adapter.activity.startActivity(intent);
                                // A free test (0 points) opens without the server's message; any
                                // other value, including -1, also shows the "result" text.
                                if (pointsRequired != 0)
                                    Toast.makeText(adapter.activity, response.getString("result"), Toast.LENGTH_LONG).show();
                            } else if (response.getString("status").equals("empty")) {
                                Toast.makeText(adapter.activity, response.getString("result"), Toast.LENGTH_LONG).show();

                            } else if (response.getString("status").equals("error")) {
                                Toast.makeText(adapter.activity, response.getString("result"), Toast.LENGTH_LONG).show();
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.d("Error.Response", String.valueOf(error));
                        Toast.makeText(adapter.activity, String.valueOf(error), Toast.LENGTH_SHORT).show();
                    }
                }
        );
        // The timeout starts at 50000 ms, and Volley doubles it to 100000 ms (multiplier 1.0) for
        // the single retry. The error toast can therefore come about 150 s after the tap.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(50000, 1, 1.0f));
        adapter.requestQueue.add(jsonObjectRequest);

    }
}
