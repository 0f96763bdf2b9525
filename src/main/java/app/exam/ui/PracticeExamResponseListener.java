/*
 * Handles the server's reply to a practice exam submitted from TakePracticeExamActivity. Nothing
 * happens unless "status" is "ok". In that case, the activity's two show-answers flags decide the
 * path: if either is "1", the score, pass-through intent extras, timing and copies of the ten
 * per-question maps are sent to PracticeExamResultActivity; otherwise no result screen opens. Both
 * paths empty the activity's maps and finish it, so the exam screen closes either way.
 */
package app.exam.ui;

import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.android.volley.Response;
import com.garvolin.examsapp.PracticeExamResultActivity;
import com.garvolin.examsapp.TakePracticeExamActivity;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class PracticeExamResponseListener implements Response.Listener {
    public final TakePracticeExamActivity activity;

    public PracticeExamResponseListener(TakePracticeExamActivity takePracticeExamActivity) {
        this.activity = takePracticeExamActivity;
    }

    @Override
    public void onResponse(Object result) {
        JSONObject response = (JSONObject) result;
        Log.d("Response", response.toString());
        try {
            // Any other status returns without clearing anything, so the exam screen stays open
            // with its answers intact.
            if (!response.getString("status").equals("ok")) {
                return;
            }

            // Unless one of the flags is "1", no result screen: clear the exam data and close
            if (activity.showAnswersFlag == null || !this.activity.showAnswersFlag.equals("1")) {
                String showAnswersSetting = this.activity.showAnswersSetting;
                if (showAnswersSetting == null || !showAnswersSetting.equals("1")) {
                    // Each map is null-checked before clearing, so this path tolerates maps that
                    // were never created.
                    LinkedHashMap<String, String> questions = this.activity.questionTexts;
                    if (questions != null) {
                        questions.clear();
                    }
                    LinkedHashMap<String, String> explanations = this.activity.explanationTexts;
                    if (explanations != null) {
                        explanations.clear();
                    }
                    LinkedHashMap<String, Integer> marks = this.activity.pointsById;
                    if (marks != null) {
                        marks.clear();
                    }
                    LinkedHashMap<String, String> types = this.activity.typeById;
                    if (types != null) {
                        types.clear();
                    }
                    LinkedHashMap<String, ArrayList> userAnswers = this.activity.userAnswersById;
                    if (userAnswers != null) {
                        userAnswers.clear();
                    }
                    LinkedHashMap<String, String> userAnswer = this.activity.userAnswerById;
                    if (userAnswer != null) {
                        userAnswer.clear();
                    }
                    LinkedHashMap<String, ArrayList> options = this.activity.optionsById;
                    if (options != null) {
                        options.clear();
                    }
                    LinkedHashMap<String, ArrayList> correctAnswers = this.activity.correctAnswersById;
                    if (correctAnswers != null) {
                        correctAnswers.clear();
                    }
                    LinkedHashMap<String, String> correctAnswer = this.activity.correctAnswerById;
                    if (correctAnswer != null) {
                        correctAnswer.clear();
                    }
                    LinkedHashMap<String, String> userChoices = this.activity.userChoiceById;
                    if (userChoices != null) {
                        userChoices.clear();
                    }
                    this.activity.finish();
                    Toast.makeText(this.activity, "Submission is recorded and appended", Toast.LENGTH_SHORT).show();
                    return;
                }
            }

            // The score comes from a static field on TakePracticeExamActivity, not from this
            // activity instance.
            Intent intent = new Intent(this.activity.getApplicationContext(), PracticeExamResultActivity.class);
            intent.putExtra("score", String.valueOf(TakePracticeExamActivity.score));
            // These extras are copied from the intent that started the exam.
            // StartExamClickListener sets mocktest and rewarded to "no" and never sets nofQ, so
            // for exams started there, nofQ arrives as null.
            intent.putExtra("details", this.activity.getIntent().getStringExtra("details"));
            intent.putExtra("title", this.activity.getIntent().getStringExtra("title"));
            intent.putExtra("showans", this.activity.getIntent().getStringExtra("showans"));
            // Each map is copied into a new LinkedHashMap because the originals are cleared right
            // after startActivity; the copies keep their contents and insertion order. These
            // copies do not check for null: a null map throws NullPointerException, which the
            // JSONException handler does not catch.
            intent.putExtra("questions", new LinkedHashMap<>(this.activity.questionTexts));
            intent.putExtra("ansexplanations", new LinkedHashMap<>(this.activity.explanationTexts));
            intent.putExtra("questionmarks", new LinkedHashMap<>(this.activity.pointsById));
            intent.putExtra("questiontypes", new LinkedHashMap<>(this.activity.typeById));
            intent.putExtra("answers", new LinkedHashMap<>(this.activity.correctAnswersById));
            intent.putExtra("options", new LinkedHashMap<>(this.activity.optionsById));
            // The result screen reads these by key: the String-valued maps go under useranswers1,
            // answerstexts1 and useranswers1texts, and the list-valued maps under answers, options
            // and useranswers3.
            intent.putExtra("useranswers1", new LinkedHashMap<>(this.activity.userAnswerById));
            intent.putExtra("useranswers3", new LinkedHashMap<>(this.activity.userAnswersById));
            intent.putExtra("answerstexts1", new LinkedHashMap<>(this.activity.correctAnswerById));
            intent.putExtra("useranswers1texts", new LinkedHashMap<>(this.activity.userChoiceById));
            intent.putExtra("onlineExamID", this.activity.getIntent().getStringExtra("onlineExamID"));
            intent.putExtra("mocktest", this.activity.getIntent().getStringExtra("mocktest"));
            intent.putExtra("nofQ", this.activity.getIntent().getStringExtra("nofQ"));
            intent.putExtra("rewarded", this.activity.getIntent().getStringExtra("rewarded"));
            // String.valueOf sends the time limit and elapsed seconds as text.
            intent.putExtra("timelimit", String.valueOf(this.activity.timeLimit));
            intent.putExtra("timetaken", String.valueOf(this.activity.elapsedSeconds));
            this.activity.startActivity(intent);
            // Clearing after startActivity does not affect the result screen, because it received
            // copies; the same ten maps as in the other path are emptied before finish.
            LinkedHashMap<String, String> questions = this.activity.questionTexts;
            if (questions != null) {
                questions.clear();
            }
            LinkedHashMap<String, String> explanations = this.activity.explanationTexts;
            if (explanations != null) {
                explanations.clear();
            }
            LinkedHashMap<String, Integer> marks = this.activity.pointsById;
            if (marks != null) {
                marks.clear();
            }
            LinkedHashMap<String, String> types = this.activity.typeById;
            if (types != null) {
                types.clear();
            }
            LinkedHashMap<String, ArrayList> userAnswers = this.activity.userAnswersById;
            if (userAnswers != null) {
                userAnswers.clear();
            }
            LinkedHashMap<String, String> userAnswer = this.activity.userAnswerById;
            if (userAnswer != null) {
                userAnswer.clear();
            }
            LinkedHashMap<String, ArrayList> options = this.activity.optionsById;
            if (options != null) {
                options.clear();
            }
            LinkedHashMap<String, ArrayList> correctAnswers = this.activity.correctAnswersById;
            if (correctAnswers != null) {
                correctAnswers.clear();
            }
            LinkedHashMap<String, String> correctAnswer = this.activity.correctAnswerById;
            if (correctAnswer != null) {
                correctAnswer.clear();
            }
            LinkedHashMap<String, String> userChoices = this.activity.userChoiceById;
            if (userChoices != null) {
                userChoices.clear();
            }
            this.activity.finish();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
