/*
 * A word-completion game that rewards correct answers with points on the server. newWord picks a
 * random word from game_words, blanks letters at a fixed stride and keeps them in missingLetters.
 * The submit handler compares the answer with that field, calls addPoints on a match, then clears
 * the box and calls newWord again. addPoints posts the user's details with five points to the
 * "addpointsnew/" endpoint.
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
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;

import app.exam.ui.MissingLettersErrorListener;
import app.exam.ui.MissingLettersResponseListener;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import org.json.JSONObject;

/**
 * The missing-letters game (a home tile): every third letter of a word is blanked; typing the
 * blanked letters in order earns 5 points. Right or wrong, another word follows.
 */
public class MissingLettersActivity extends AppCompatActivity {

    public RequestQueue requestQueue;
    public SecurePreferences preferences;
    public TextView wordText;
    public EditText answerField;
    public Button submitButton;
    /**
     * The blanked letters in their order in the word. newWord sets it and the submit handler reads
     * it, so it always belongs to the word on screen.
     */
    private String missingLetters;
    private final Random random = new Random();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_missing_letters);
        requestQueue = Volley.newRequestQueue(this);
        preferences = new SecurePreferences(this, "my-preferences", "YOUR_SECURE_PREFERENCES_KEY", true);
        wordText = findViewById(R.id.word);
        answerField = findViewById(R.id.answer);
        submitButton = findViewById(R.id.submit);
        newWord();

        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Case is ignored, so "ae" matches "AE". There is one try per word, because
                // newWord runs on either branch.
                if (answerField.getText().toString().equalsIgnoreCase(missingLetters)) {
                    Toast.makeText(MissingLettersActivity.this, "Right! 5 points are added!", Toast.LENGTH_SHORT).show();
                    // The toast shows before the server replies; the outcome goes to
                    // MissingLettersResponseListener or MissingLettersErrorListener.
                    addPoints();
                } else {
                    Toast.makeText(MissingLettersActivity.this, "Wrong! Try again", Toast.LENGTH_SHORT).show();
                }
                answerField.setText("");
                newWord();
            }
        });
    }

    // Blanks every third letter from a random start (0..2), so each word loses at least one.
    private void newWord() {
        String[] words = getResources().getStringArray(R.array.game_words);
        char[] letters = words[random.nextInt(words.length)].toCharArray();
        missingLetters = "";
        // With start 1, "GARDEN" blanks indices 1 and 4, giving "G_RD_N" and missingLetters "AE".
        for (int i = random.nextInt(3); i < letters.length; i += 3) {
            missingLetters += letters[i];
            letters[i] = '_';
        }
        wordText.setText(new String(letters));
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
        // The amount and type are strings in the JSON body. This screen and the rewarded-video
        // screen share the endpoint and differ only in these two fields.
        params.put("addpoints", "5");
        params.put("type", "missingletters");
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, preferences.getString("apiurl") + "addpointsnew/", new JSONObject(params),
                new MissingLettersResponseListener(this), new MissingLettersErrorListener(this));
        // 50 s timeout and one retry, whose timeout Volley doubles through the 1.0 multiplier.
        request.setRetryPolicy(new DefaultRetryPolicy(50000, 1, 1.0f));
        requestQueue.add(request);
    }
}
