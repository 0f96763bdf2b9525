/*
 * Runs an addition quiz: a random sum of two numbers is shown and the typed answer is checked on
 * submit. A right answer reveals the result text and posts a 5-point award to the server. A wrong
 * answer hides the result, shows a toast and replaces the sum. newSum keeps expectedSum and the
 * shown text in step. addPoints needs a signed-in Firebase user and the apikey and apiurl strings
 * in preferences.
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

import app.exam.ui.AdditionGameErrorListener;
import app.exam.ui.AdditionGameResponseListener;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import org.json.JSONObject;

/**
 * The addition game, opened from MathActivity: a right answer to "a + b = ?" earns 5 points; a
 * wrong one makes a new sum.
 */
public class AdditionGameActivity extends AppCompatActivity {

    public SecurePreferences preferences;
    public TextView resultText, checkText;
    public EditText answerField;
    public Button submitButton;
    private final Random random = new Random();
    public int expectedSum;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_addition_game);
        preferences = new SecurePreferences(this, "my-preferences", "YOUR_SECURE_PREFERENCES_KEY", true);
        resultText = findViewById(R.id.result);
        checkText = findViewById(R.id.checktext);
        answerField = findViewById(R.id.answer);
        submitButton = findViewById(R.id.submit);
        resultText.setVisibility(View.GONE);
        // The views must be bound before newSum runs, because it writes into checkText; the result
        // stays hidden until a right answer.
        newSum();

        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The answer is compared as text, so 37 + 58 expects exactly "95" and "095" or "
                // 95" counts as wrong. A right answer leaves the sum unchanged, so each further
                // press sends another award.
                if (answerField.getText().toString().equals(String.valueOf(expectedSum))) {
                    resultText.setVisibility(View.VISIBLE);
                    addPoints();
                } else {
                    resultText.setVisibility(View.GONE);
                    Toast.makeText(AdditionGameActivity.this, "Wrong! Try again", Toast.LENGTH_SHORT).show();
                    newSum();
                }
            }
        });
    }

    // Each operand is 1..99, as on the e-book instruction screen.
    private void newSum() {
        // nextInt(99) gives 0..98, shifted here to 1..99, so sums run from 2 to 198.
        int firstNumber = random.nextInt(99) + 1;
        int secondNumber = random.nextInt(99) + 1;
        expectedSum = firstNumber + secondNumber;
        checkText.setText(firstNumber + " + " + secondNumber + " = ? ");
    }

    private void addPoints() {
        // getCurrentUser is used without a null check, so this only works while a user is signed
        // in. String.valueOf turns a missing photo URL into the text null.
        FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
        Map<String, String> params = new HashMap<>();
        params.put("username", user.getDisplayName());
        params.put("email", user.getEmail());
        params.put("photo", String.valueOf(user.getPhotoUrl()));
        params.put("apikey", preferences.getString("apikey"));
        params.put("phone", user.getPhoneNumber());
        params.put("name", user.getDisplayName());
        params.put("registerNO", user.getUid());
        params.put("addpoints", "5");
        params.put("type", "additiongame");
        // The params map becomes the JSON body, posted to the stored apiurl with addpointsnew/
        // appended.
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, preferences.getString("apiurl") + "addpointsnew/", new JSONObject(params),
                new AdditionGameResponseListener(this), new AdditionGameErrorListener(this));
        // Sets a 50000 ms timeout with one retry and backoff multiplier 1.0, so the retry also
        // waits up to 50 s.
        request.setRetryPolicy(new DefaultRetryPolicy(50000, 1, 1.0f));
        // A new request queue is created for every award.
        Volley.newRequestQueue(this).add(request);
    }
}
