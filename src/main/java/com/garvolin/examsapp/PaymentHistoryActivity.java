/*
 * Loads the student's payment history into a list when the screen opens. onCreate creates an empty
 * EventItem list and finds the RecyclerView. It passes both to PaymentHistoryResponseListener
 * along with this activity, so the reply handler has the list and the view it works with. The
 * request body carries the Firebase profile fields and the stored API key, posted to
 * "paymenthistory/".
 */
package com.garvolin.examsapp;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;

import app.exam.ui.EventItem;
import app.exam.ui.PaymentHistoryErrorListener;
import app.exam.ui.PaymentHistoryResponseListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Drawer screen: the payouts of the student's encashments.
 */
public class PaymentHistoryActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_history);
        // Starts empty, and nothing is added to it or attached to the view here; that is left to
        // the response listener.
        List<EventItem> list = new ArrayList<>();
        RecyclerView listView = findViewById(R.id.list);

        SecurePreferences preferences = new SecurePreferences(this, "my-preferences", "YOUR_SECURE_PREFERENCES_KEY", true);
        FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
        Map<String, String> params = new HashMap<>();
        params.put("username", user.getDisplayName());
        params.put("email", user.getEmail());
        params.put("photo", String.valueOf(user.getPhotoUrl()));
        params.put("apikey", preferences.getString("apikey"));
        params.put("phone", user.getPhoneNumber());
        params.put("name", user.getDisplayName());
        params.put("registerNO", user.getUid());
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, preferences.getString("apiurl") + "paymenthistory/", new JSONObject(params),
                new PaymentHistoryResponseListener(this, list, listView), new PaymentHistoryErrorListener(this));
        // 50 s timeout with one retry; the retry's timeout is doubled by the 1.0 multiplier.
        request.setRetryPolicy(new DefaultRetryPolicy(50000, 1, 1.0f));
        Volley.newRequestQueue(this).add(request);
    }
}
