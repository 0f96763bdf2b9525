/*
 * Offers the addition game and hides it after one play per day. onCreate only wires the play
 * button. onResume compares the stored "additiongamedate" with today's date each time the screen
 * comes forward.
 */
package com.garvolin.examsapp;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * The math-games screen (the Math tile). The addition game can be played once a day; the day of
 * the last play is kept in "additiongamedate" by AdditionGameResponseListener.
 */
public class MathActivity extends AppCompatActivity {

    /**
     * Opened once in onCreate so onResume can read it on every return.
     */
    public SecurePreferences preferences;
    public TextView infoText;
    public Button playButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_math);
        preferences = new SecurePreferences(this, "my-preferences", "YOUR_SECURE_PREFERENCES_KEY", true);
        infoText = findViewById(R.id.info);
        playButton = findViewById(R.id.play);
        playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MathActivity.this, AdditionGameActivity.class));
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Checked on every return, so coming back from a finished game shows the message.
        String lastPlayed = preferences.getString("additiongamedate");
        // The pattern gives the short day name, day, month and year followed by a comma, in the
        // device locale. startsWith matches any stored value from today, whatever follows that
        // comma. A null value means the game was never played.
        if (lastPlayed != null && lastPlayed.startsWith(new SimpleDateFormat("EEE, d MMM yyyy,").format(Calendar.getInstance().getTime()))) {
            infoText.setText("You have already played today. Come back tomorrow!");
            playButton.setVisibility(View.GONE);
        }
    }
}
