/*
 * Fetches the signed-in student's notifications as soon as the screen opens. onCreate builds the
 * common JSON body of Firebase profile fields plus the stored API key. It POSTs that body to
 * "notifications/" under the stored API prefix. NotificationsListener and
 * NotificationsErrorListener receive this activity to handle the reply.
 */
package com.garvolin.examsapp;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;

import app.exam.ui.NotificationsErrorListener;
import app.exam.ui.NotificationsListener;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Drawer screen: the student's notifications, as HTML with clickable links.
 */
public class NotificationsActivity extends AppCompatActivity {

    /**
     * Public so code holding this activity, such as the listener it is passed to, can reach the
     * view.
     */
    public TextView notificationsText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notifications);
        notificationsText = findViewById(R.id.notifications);

        SecurePreferences preferences = new SecurePreferences(this, "my-preferences", "YOUR_SECURE_PREFERENCES_KEY", true);
        FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
        Map<String, String> params = new HashMap<>();
        params.put("username", user.getDisplayName());
        params.put("email", user.getEmail());
        params.put("photo", String.valueOf(user.getPhotoUrl()));
        // Both "apikey" and "apiurl" come from the values MainActivity copied out of the settings
        // node.
        params.put("apikey", preferences.getString("apikey"));
        params.put("phone", user.getPhoneNumber());
        params.put("name", user.getDisplayName());
        params.put("registerNO", user.getUid());
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, preferences.getString("apiurl") + "notifications/", new JSONObject(params),
                new NotificationsListener(this), new NotificationsErrorListener(this));
        request.setRetryPolicy(new DefaultRetryPolicy(50000, 1, 1.0f));
        // A fresh queue is built for this single request and is not kept in a field.
        Volley.newRequestQueue(this).add(request);
    }
}
