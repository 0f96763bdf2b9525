/*
 * Builds a read-only review of a finished exam from the maps in its launching intent. Questions
 * are walked by id. Type "3" questions read their answer lists from "answers" and "useranswers3";
 * the others read text from "answerstexts1" and "useranswers1texts". Each question becomes an HTML
 * paragraph, and the whole review is rendered in one TextView. The history button forwards
 * "onlineExamID" to ExamHistoryActivity.
 */
package com.garvolin.examsapp;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Shows a submitted exam's score and, for each question, the user's answer, the right answer, its
 * explanation and marks; a mock test also shows its time. The button opens the exam's history.
 */
public class PracticeExamResultActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_practice_exam_result);
        // A Bundle hands the maps back as HashMaps, so they are read as Map.
        Intent intent = getIntent();
        // Every map is keyed by question id. The loop below expects each id in questions to also
        // appear in types, explanations and marks.
        Map<String, String> questions = (Map<String, String>) intent.getSerializableExtra("questions");
        Map<String, String> explanations = (Map<String, String>) intent.getSerializableExtra("ansexplanations");
        Map<String, Integer> marks = (Map<String, Integer>) intent.getSerializableExtra("questionmarks");
        Map<String, String> types = (Map<String, String>) intent.getSerializableExtra("questiontypes");
        Map<String, ArrayList> answers = (Map<String, ArrayList>) intent.getSerializableExtra("answers");
        Map<String, ArrayList> userAnswers3 = (Map<String, ArrayList>) intent.getSerializableExtra("useranswers3");
        Map<String, String> answerTexts1 = (Map<String, String>) intent.getSerializableExtra("answerstexts1");
        Map<String, String> userAnswers1 = (Map<String, String>) intent.getSerializableExtra("useranswers1texts");

        ((TextView) findViewById(R.id.examtitle)).setText(intent.getStringExtra("title"));
        ((TextView) findViewById(R.id.score)).setText("Score : " + intent.getStringExtra("score"));
        TextView timeView = findViewById(R.id.time);
        // The constant is on the left, so a missing "mocktest" extra hides the time line instead
        // of failing.
        if ("yes".equals(intent.getStringExtra("mocktest"))) {
            timeView.setText("Time taken : " + intent.getStringExtra("timetaken") + " / " + intent.getStringExtra("timelimit") + " seconds");
        } else {
            timeView.setVisibility(View.GONE);
        }

        StringBuilder review = new StringBuilder();
        // Numbering follows the map's iteration order, which for a HashMap need not match the
        // exam's question order.
        int n = 1;
        for (String id : questions.keySet()) {
            String yours, right;
            if ("3".equals(types.get(id))) {
                // the stored answer starts with "%%%", so its first piece is empty
                List pieces = answers.get(id);
                // Skips that empty first piece, so a stored list of "", "A", "C" shows as "A, C".
                right = TextUtils.join(", ", pieces.subList(1, pieces.size()));
                // A question the user left unanswered has no entry and shows "-".
                yours = userAnswers3.get(id) == null ? "-" : TextUtils.join(", ", userAnswers3.get(id));
            } else {
                right = answerTexts1.get(id);
                yours = userAnswers1.get(id) == null ? "-" : userAnswers1.get(id);
            }
            // The question and explanation text are appended as they are, so any HTML in them is
            // rendered. A null mark is appended as "null".
            review.append("<p><b>").append(n++).append(".</b> ").append(questions.get(id))
                    .append("<br>Your answer: ").append(yours).append("<br>Right answer: ").append(right)
                    .append("<br>").append(explanations.get(id)).append("<br>Marks: ").append(marks.get(id)).append("</p>");
        }
        ((TextView) findViewById(R.id.review)).setText(Html.fromHtml(review.toString()));

        ((Button) findViewById(R.id.history)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent history = new Intent(PracticeExamResultActivity.this, ExamHistoryActivity.class);
                history.putExtra("onlineExamID", getIntent().getStringExtra("onlineExamID"));
                startActivity(history);
            }
        });
    }
}
