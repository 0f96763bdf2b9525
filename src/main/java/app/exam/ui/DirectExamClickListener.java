/*
 * Starts a direct exam when a row's button is tapped by posting the adapter's current user details
 * and the point cost to the server's directexam endpoint through the adapter's request queue. The
 * adapter supplies the base URL, API key, user, activity and item list. This listener carries the
 * exam id, position, title and answer flag that were fixed when it was built. Only a reply status
 * of ok opens TakePracticeExamActivity, and each handled status toasts the server's result text.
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
import com.garvolin.examsapp.SecurePreferences;
import com.garvolin.examsapp.TakePracticeExamActivity;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class DirectExamClickListener implements View.OnClickListener {
    public final ContentItemAdapter adapter;
    public final int pointsRequired;
    public final String onlineExamId;
    public final int position;
    public final String title;
    public final String showAnswers;

    public DirectExamClickListener(ContentItemAdapter adapter, int pointsRequired, String onlineExamId, int position, String title, String showAnswers) {
        this.adapter = adapter;
        this.pointsRequired = pointsRequired;
        this.onlineExamId = onlineExamId;
        this.position = position;
        this.title = title;
        this.showAnswers = showAnswers;
    }

    @Override
    public void onClick(View v) {
        // Opened on each click so that the ok branch can store the chosen showans value once the
        // reply arrives.
        final SecurePreferences prefs = new SecurePreferences(adapter.activity, "my-preferences", "YOUR_SECURE_PREFERENCES_KEY", true);
        String url = adapter.apiUrl + "directexam/";
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("username", adapter.currentUser.getDisplayName());
        params.put("email", adapter.currentUser.getEmail());
        params.put("apikey", adapter.apiKey);
        // String.valueOf turns a missing photo URL into the text null instead of leaving the key
        // out.
        params.put("photo", String.valueOf(adapter.currentUser.getPhotoUrl()));
        params.put("phone", adapter.currentUser.getPhoneNumber());
        params.put("name", adapter.currentUser.getDisplayName());
        // The uid is sent as registerNO, and the display name is sent twice, as username and as
        // name.
        params.put("registerNO", adapter.currentUser.getUid());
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
                                Intent intent = new Intent(adapter.activity, TakePracticeExamActivity.class);
                                intent.putExtra("onlineExamID", onlineExamId);
                                // position is read when the reply arrives, so it indexes whatever
                                // adapter.items holds at that moment, not at click time.
                                intent.putExtra("details", adapter.items.get(position).details);
                                intent.putExtra("title", title);
                                intent.putExtra("showans", showAnswers);
                                prefs.putString("showans", showAnswers);
                                adapter.activity.startActivity(intent);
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
                        // A network failure only shows a toast, and the list screen stays open.
                        Toast.makeText(adapter.activity, String.valueOf(error), Toast.LENGTH_SHORT).show();
                    }
                }
        );
        // The timeout is 50000 ms with one retry and a multiplier of 1.0. The retry's timeout
        // grows by 50000 × 1.0, so the second attempt waits up to 100000 ms.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(50000, 1, 1.0f));
        adapter.requestQueue.add(jsonObjectRequest);
    }
}
