/*
 * Starts a mock test from an event category item once the server accepts it. The click builds a
 * POST with the signed-in user's details, the adapter's API key and the points the test requires,
 * and sends it to the adapter's mock test endpoint. Only an "ok" status opens ExamSettingsActivity
 * with the exam's id, title, details and settings. Other statuses show the server's "result"
 * message and network failures show the error, so no screen opens in those cases.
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
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MockTestStartListener implements View.OnClickListener{
    public final EventCategoryAdapter adapter;
    /**
     * Sent as "pointsreq"; a value of 0 also suppresses the server message toast after a
     * successful start.
     */
    public final int pointsRequired;
    public final String examId;
    /**
     * Index into the adapter's items, read only when the response arrives, to fetch the exam
     * details.
     */
    public final int itemIndex;
    public final String title;
    public final String showAnswers;
    public final String questionCount;
    public final String rewarded;

    public MockTestStartListener(EventCategoryAdapter adapter, int pointsRequired, String examId, int itemIndex, String title, String showAnswers, String questionCount, String rewarded) {
        this.adapter = adapter;
        this.pointsRequired = pointsRequired;
        this.examId = examId;
        this.itemIndex = itemIndex;
        this.title = title;
        this.showAnswers = showAnswers;
        this.questionCount = questionCount;
        this.rewarded = rewarded;
    }

    @Override
    public void onClick(View v) {
        // Created once per click and captured by the response callback, which stores the showans
        // setting before opening the exam settings screen.
        final SecurePreferences preferences = new SecurePreferences(adapter.activity, "my-preferences", "YOUR_SECURE_PREFERENCES_KEY", true);
        String url = adapter.apiUrl + "mocktest/";
        Map<String, String> postData = new HashMap<>();
        postData.put("username", adapter.user.getDisplayName());
        postData.put("email", adapter.user.getEmail());
        postData.put("apikey", adapter.apiKey);
        postData.put("photo", adapter.user.getPhotoUrl() + "");
        postData.put("phone", adapter.user.getPhoneNumber());
        postData.put("name", adapter.user.getDisplayName());
        postData.put("registerNO", adapter.user.getUid());
        // The int is sent as text, so 5 becomes "5", because the JSON body is built from a string
        // map.
        postData.put("pointsreq", String.valueOf(pointsRequired));
        JSONObject parameters = new JSONObject(postData);
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest( Request.Method.POST,url,parameters,
                new Response.Listener() {
                    @Override
                    public void onResponse(Object response) {
                        JSONObject jsonObject = (JSONObject) response;
                        Log.d("Response",jsonObject.toString());
                        try {
                            if(jsonObject.getString("status").equals("ok")) {
                                Intent intent = new Intent(adapter.activity, ExamSettingsActivity.class);
                                intent.putExtra("onlineExamID", examId);
                                // details comes from the adapter's current list at response time,
                                // so itemIndex must still point at the same item then.
                                intent.putExtra("details",adapter.items.get(itemIndex).details);
                                intent.putExtra("title", title);
                                intent.putExtra("showans", showAnswers);
                                // "mocktest" is always "yes" when the screen is opened from this
                                // listener.
                                intent.putExtra("mocktest", "yes");
                                intent.putExtra("nofQ", questionCount);
                                intent.putExtra("rewarded", rewarded);
                                preferences.putString("showans", showAnswers);
                                adapter.activity.startActivity(intent);
                                // With pointsRequired 0 no toast appears. With any other value,
                                // such as 10, the server's "result" text is shown over the new
                                // screen.
                                if(pointsRequired!=0)
                                    Toast.makeText(adapter.activity,jsonObject.getString("result"),Toast.LENGTH_LONG).show();

                            }else if(jsonObject.getString("status").equals("empty")) {
                                Toast.makeText(adapter.activity,jsonObject.getString("result"),Toast.LENGTH_LONG).show();
                            } else {
                                // A status other than ok, empty or error does nothing visible.
                                if (jsonObject.getString("status").equals("error")){
                                    Toast.makeText(adapter.activity,jsonObject.getString("result"),Toast.LENGTH_LONG).show();
                                }
                            }
                        } catch (JSONException e) {
                            // A missing "status" or "result" key lands here. If it happens on the
                            // ok path after startActivity, the exam screen has already been
                            // opened.
                            e.printStackTrace();
                        }

                    }},//listener
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.d("Error.Response", String.valueOf(error));
                        Toast.makeText(adapter.activity,String.valueOf(error), Toast.LENGTH_SHORT).show();
                    }
                });//errorListener

        // Sets a 50 second timeout and one retry, so at most two attempts are made before the
        // error callback runs.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(
                50000,
                1,
                1.0f));
        // Add JsonObjectRequest to the RequestQueue
        adapter.requestQueue.add(jsonObjectRequest);
    }
}
