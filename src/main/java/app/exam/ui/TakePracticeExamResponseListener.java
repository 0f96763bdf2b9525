/*
 * Handles the reply after a practice exam is submitted; the reply body is only logged and does not
 * choose the path. Unless showAnswersFlag or showAnswersSetting is "1", it clears the activity's
 * ten question and answer collections, finishes the activity and toasts that the submission was
 * recorded. Otherwise it opens PracticeExamResultActivity with the static score, string extras
 * from the activity's own intent and LinkedHashMap copies of the ten collections. It then clears
 * those collections and finishes.
 */
package app.exam.ui;

import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.garvolin.examsapp.PracticeExamResultActivity;
import com.garvolin.examsapp.TakePracticeExamActivity;

import java.util.LinkedHashMap;

import org.json.JSONObject;

import com.android.volley.Response;

public class TakePracticeExamResponseListener implements Response.Listener  {
    private final TakePracticeExamActivity activity;
    public TakePracticeExamResponseListener(TakePracticeExamActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Object response) {
        JSONObject resp = (JSONObject) response;
        Log.d("Response",resp.toString());
        // Together the two negations take the short path only when neither value equals "1", and
        // null counts as not "1". For example, a flag of "0" with a null setting clears and
        // finishes. A null flag with a setting of "1" opens the result screen.
        if (!(activity.showAnswersFlag!=null && activity.showAnswersFlag.equals("1"))) {
            if (!(activity.showAnswersSetting!=null && activity.showAnswersSetting.equals("1"))) {
                // Each collection is null-checked before clearing, so a collection that was never
                // created is simply skipped.
                if (activity.questionTexts!=null) {
                    activity.questionTexts.clear();
                }
                if (activity.explanationTexts!=null){
                    activity.explanationTexts.clear();
                }
                if (activity.pointsById!=null) {
                    activity.pointsById.clear();
                }
                if (activity.typeById!=null) {
                    activity.typeById.clear();
                }
                if (activity.userAnswersById!=null) {
                    activity.userAnswersById.clear();
                }
                if (activity.userAnswerById!=null){
                    activity.userAnswerById.clear();
                }
                if (activity.optionsById!=null) {
                    activity.optionsById.clear();
                }
                if (activity.correctAnswersById!=null){
                    activity.correctAnswersById.clear();
                }
                if (activity.correctAnswerById!=null){
                    activity.correctAnswerById.clear();
                }
                if (activity.userChoiceById!=null){
                    activity.userChoiceById.clear();
                }
                activity.finish();
                // finish() only schedules the close, so the toast made after it still uses a live
                // Context.
                Toast.makeText(activity,"Submission is recorded and appended",Toast.LENGTH_SHORT).show();
                return;
            }
        }
        // This path needs all ten collections to be non-null. The LinkedHashMap copy constructor
        // throws NullPointerException on a null map, and that would happen before startActivity
        // runs.
        Intent intent = new Intent(activity.getApplicationContext(), PracticeExamResultActivity.class);
        // score is static, so it comes from the class, not this instance. For example, a score of
        // 7 is sent as the string "7".
        intent.putExtra("score", String.valueOf(TakePracticeExamActivity.score));
        // These string extras are taken from the intent that launched this activity. A missing one
        // is passed on as null.
        intent.putExtra("details", activity.getIntent().getStringExtra("details"));
        intent.putExtra("title", activity.getIntent().getStringExtra("title"));
        intent.putExtra("showans", activity.getIntent().getStringExtra("showans"));
        // The result screen gets copies of the collections, so the clearing after startActivity
        // leaves its extras alone.
        intent.putExtra("questions", new LinkedHashMap<>(activity.questionTexts));
        intent.putExtra("ansexplanations", new LinkedHashMap<>(activity.explanationTexts));
        intent.putExtra("questionmarks", new LinkedHashMap<>(activity.pointsById));
        intent.putExtra("questiontypes", new LinkedHashMap<>(activity.typeById));
        intent.putExtra( "answers", new LinkedHashMap<>(activity.correctAnswersById));
        intent.putExtra("options", new LinkedHashMap<>(activity.optionsById));
        intent.putExtra("useranswers1", new LinkedHashMap<>(activity.userAnswerById));
        intent.putExtra("useranswers3", new LinkedHashMap<>(activity.userAnswersById));
        intent.putExtra("answerstexts1", new LinkedHashMap<>(activity.correctAnswerById));
        intent.putExtra("useranswers1texts", new LinkedHashMap<>(activity.userChoiceById));
        intent.putExtra("onlineExamID", activity.getIntent().getStringExtra("onlineExamID"));
        activity.startActivity(intent);
        // This is the same clearing as the short path, so both paths leave the collections empty
        // before finish().
        if (activity.questionTexts!=null) {
            activity.questionTexts.clear();
        }
        if (activity.explanationTexts!=null){
            activity.explanationTexts.clear();
        }
        if (activity.pointsById!=null) {
            activity.pointsById.clear();
        }
        if (activity.typeById!=null) {
            activity.typeById.clear();
        }
        if (activity.userAnswersById!=null) {
            activity.userAnswersById.clear();
        }
        if (activity.userAnswerById!=null){
            activity.userAnswerById.clear();
        }
        if (activity.optionsById!=null) {
            activity.optionsById.clear();
        }
        if (activity.correctAnswersById!=null){
            activity.correctAnswersById.clear();
        }
        if (activity.correctAnswerById!=null){
            activity.correctAnswerById.clear();
        }
        if (activity.userChoiceById!=null){
            activity.userChoiceById.clear();
        }
        activity.finish();
    }
}
