/*
 * A short-term memory game run entirely on the device. onCreate shuffles the game_words array,
 * shows the first four words, and posts a five-second delayed task on the main thread. That task
 * swaps the words for the prompt and reveals the answer box and check button. The click handler
 * compares the typed words with shownWords and reports the count.
 */
package com.garvolin.examsapp;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The memory-words game (a home tile): four words are shown for five seconds, then hidden; the user
 * types the words they remember and sees how many were right. Nothing is sent.
 */
public class MemoryWordsActivity extends AppCompatActivity {

    public TextView wordsText, resultText;
    public EditText answerField;
    public Button checkButton;
    private List<String> shownWords;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_memory_words);
        wordsText = findViewById(R.id.words);
        resultText = findViewById(R.id.result);
        answerField = findViewById(R.id.answer);
        checkButton = findViewById(R.id.check);

        List<String> words = new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.game_words)));
        Collections.shuffle(words);
        // game_words needs at least four entries. subList is a view of the shuffled copy, which is
        // only read afterwards.
        shownWords = words.subList(0, 4);
        wordsText.setText(TextUtils.join("  ", shownWords));
        // Hidden until the delayed task runs, so nothing can be checked while the words are on
        // screen.
        answerField.setVisibility(View.GONE);
        checkButton.setVisibility(View.GONE);

        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                wordsText.setText("Type the words you remember");
                answerField.setVisibility(View.VISIBLE);
                checkButton.setVisibility(View.VISIBLE);
            }
        }, 5000);

        checkButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The answer is upper-cased and split on any run of non-letters, so "cat, Dog"
                // gives {CAT, DOG}. A match needs the array words to be upper-case A to Z, and a
                // word typed twice counts once.
                Set<String> typed = new HashSet<>(Arrays.asList(answerField.getText().toString().toUpperCase().split("[^A-Z]+")));
                int remembered = 0;
                for (String word : shownWords) {
                    if (typed.contains(word)) {
                        remembered++;
                    }
                }
                resultText.setText("You remembered " + remembered + " of " + shownWords.size() + " words");
                // Hiding the button allows one check per game.
                checkButton.setVisibility(View.GONE);
            }
        });
    }
}
