/*
 * Lets the student save the payment number their points are paid to. The submit handler trims the
 * typed number and rejects an empty one with a toast. Otherwise it POSTs the number as "gpay" to
 * "paymentdetails/", together with the Firebase profile fields and the stored API key. The reply
 * goes to PaymentdetailsResponseListener and failures go to PaymentErrorListener, both given this
 * activity.
 */
package com.garvolin.examsapp;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;

import app.exam.ui.PaymentErrorListener;
import app.exam.ui.PaymentdetailsResponseListener;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Drawer screen: the payment number (GPay) that encashed points are paid to.
 */
public class PaymentdetailsActivity extends AppCompatActivity {

    /**
     * One queue for the screen, created in onCreate and shared by every submit.
     */
    public RequestQueue requestQueue;
    public EditText gpayField;
    public Button submitButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_paymentdetails);
        requestQueue = Volley.newRequestQueue(this);
        gpayField = findViewById(R.id.gpay);
        submitButton = findViewById(R.id.submit);

        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimming means a box holding only spaces counts as empty and is not sent.
                String gpay = gpayField.getText().toString().trim();
                if (gpay.isEmpty()) {
                    Toast.makeText(PaymentdetailsActivity.this, "Please enter your payment number", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Preferences and the user are read on each click, so the request uses the values
                // current at the moment of the press.
                SecurePreferences preferences = new SecurePreferences(PaymentdetailsActivity.this, "my-preferences", "YOUR_SECURE_PREFERENCES_KEY", true);
                FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
                Map<String, String> params = new HashMap<>();
                params.put("username", user.getDisplayName());
                params.put("email", user.getEmail());
                params.put("photo", String.valueOf(user.getPhotoUrl()));
                params.put("apikey", preferences.getString("apikey"));
                params.put("phone", user.getPhoneNumber());
                params.put("name", user.getDisplayName());
                params.put("registerNO", user.getUid());
                params.put("gpay", gpay);
                JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, preferences.getString("apiurl") + "paymentdetails/", new JSONObject(params),
                        new PaymentdetailsResponseListener(PaymentdetailsActivity.this), new PaymentErrorListener(PaymentdetailsActivity.this));
                // 50 s timeout; the one retry gets 100 s through the 1.0 backoff multiplier.
                request.setRetryPolicy(new DefaultRetryPolicy(50000, 1, 1.0f));
                // Each press queues a new request; nothing here blocks a second press while one is
                // in flight.
                requestQueue.add(request);
            }
        });
    }
}
