/*
 * Shows a six-character random code and checks the typed text against it. A match shows a wait
 * message and posts a 1-point award. A miss clears the field and draws a new code. The code field
 * is shared between newCode and the click handler. addPoints needs a signed-in Firebase user and
 * the apikey and apiurl preferences.
 */
package com.garvolin.examsapp;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;

import app.exam.ui.CaptchaErrorListener;
import app.exam.ui.CaptchaResponseListener;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import org.json.JSONObject;

/**
 * Drawer screen: typing the shown code of letters and digits earns 1 point; a wrong code is
 * replaced by a new one.
 */
public class CaptchaActivity extends AppCompatActivity {

    public SecurePreferences preferences;
    public TextView codeText;
    public EditText answerField;
    public Button submitButton;
    private String code;
    private final Random random = new Random();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_captcha);
        preferences = new SecurePreferences(this, "my-preferences", "YOUR_SECURE_PREFERENCES_KEY", true);
        codeText = findViewById(R.id.code);
        answerField = findViewById(R.id.answer);
        submitButton = findViewById(R.id.submit);
        // The first code is drawn after codeText is bound, so code is set before submit can be
        // pressed.
        newCode();

        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // String.equals is case-sensitive, so "aB3" does not match "Ab3". A match leaves
                // the code and the field as they are, so another press posts again.
                if (answerField.getText().toString().equals(code)) {
                    Toast.makeText(CaptchaActivity.this, "Please wait..", Toast.LENGTH_SHORT).show();
                    addPoints();
                } else {
                    Toast.makeText(CaptchaActivity.this, "Wrong! Try again", Toast.LENGTH_SHORT).show();
                    answerField.setText("");
                    newCode();
                }
            }
        });
    }

    private void newCode() {
        // The 55 symbols omit I, O, i, l, o, 0 and 1, which are easy to confuse. Six draws give
        // 55^6, about 27.7 billion, possible codes.
        String chars = "ABCDEFGHJKLMNPQRSTUVWXYZabcdefghjkmnpqrstuvwxyz23456789";
        code = "";
        for (int i = 0; i < 6; i++) {
            // Each draw is uniform over the symbols, and repeats are allowed.
            code += chars.charAt(random.nextInt(chars.length()));
        }
        codeText.setText(code);
    }

    private void addPoints() {
        FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
        Map<String, String> params = new HashMap<>();
        params.put("username", user.getDisplayName());
        params.put("email", user.getEmail());
        params.put("photo", String.valueOf(user.getPhotoUrl()));
        params.put("apikey", preferences.getString("apikey"));
        params.put("phone", user.getPhoneNumber());
        params.put("name", user.getDisplayName());
        params.put("registerNO", user.getUid());
        params.put("addpoints", "1");
        params.put("type", "captcha");
        // This is the same payload as the addition game but with addpoints 1 and type captcha.
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, preferences.getString("apiurl") + "addpointsnew/", new JSONObject(params),
                new CaptchaResponseListener(this), new CaptchaErrorListener(this));
        // Waits up to 50 s, with one retry at the same timeout.
        request.setRetryPolicy(new DefaultRetryPolicy(50000, 1, 1.0f));
        Volley.newRequestQueue(this).add(request);
    }
}
