package app.exam.ui;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.garvolin.examsapp.ExamSettingsActivity;
import com.garvolin.examsapp.SecurePreferences;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class MockTestClickListener2 implements View.OnClickListener {
    public final EventAdapter adapter;
    public final int pointsRequired;
    public final String examId;
    public final int position;
    public final String title;
    public final String showAnswers;
    public final String numberOfQuestions;
    public final String rewardPoints;

    public MockTestClickListener2(EventAdapter adapter, int pointsRequired, String examId, int position, String title, String showAnswers, String numberOfQuestions, String rewardPoints) {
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
        final SecurePreferences prefs = new SecurePreferences(adapter.activity, "my-preferences", "YOUR_PREFERENCES_SECRET", true);
        String url = adapter.apiUrl + "mocktest/";
        HashMap<String, String> params = new HashMap<>();
        params.put("username", adapter.user.getDisplayName());
        params.put("email", adapter.user.getEmail());
        params.put("apikey", adapter.apiKey);
        params.put("photo", String.valueOf(adapter.user.getPhotoUrl()));
        params.put("phone", adapter.user.H0());
        params.put("name", adapter.user.getDisplayName());
        params.put("registerNO", adapter.user.K0());
        params.put("pointsreq", String.valueOf(pointsRequired));
        JSONObject jsonRequest = new JSONObject(params);
        e.b.b.j_2 jsonObjectRequest = new e.b.b.o.g_2(1, url, jsonRequest,
                new e.b.b.l_2.b() {
                    @Override
                    public void onResponse(Object data) {
                        JSONObject response = (JSONObject) data;
                        Log.d("Response", response.toString());
                        try {
                            if (response.getString("status").equals("ok")) {
                                Intent intent = new Intent(adapter.activity, ExamSettingsActivity.class);
                                intent.putExtra("onlineExamID", examId);
                                intent.putExtra("details", adapter.events.get(position).details);
                                intent.putExtra("title", title);
                                intent.putExtra("showans", showAnswers);
                                intent.putExtra("mocktest", "yes");
                                intent.putExtra("nofQ", numberOfQuestions);
                                intent.putExtra("rewarded", rewardPoints);
                                prefs.putString2("showans", showAnswers);
                                adapter.activity.startActivity(intent);
                                if (pointsRequired != 0)
                                    Toast.makeText(adapter.activity, response.getString("result"), Toast.LENGTH_LONG).show();
                            } else if (response.getString("status").equals("empty")) {
                                Toast.makeText(adapter.activity, response.getString("result"), Toast.LENGTH_LONG).show();

                            } else if (response.getString("status").equals("error")) {

                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },
                new e.b.b.l_2.a() {
                    @Override
                    public void a(VolleyError error) {
                        Log.d("Error.Response", String.valueOf(error));
                        Toast.makeText(adapter.activity, String.valueOf(error), Toast.LENGTH_SHORT).show();
                    }
                }
        );
        jsonObjectRequest.k = new e.b.b.d_2(50000, 1, 1.0f);
        adapter.requestQueue.a(jsonObjectRequest);

    }
}
