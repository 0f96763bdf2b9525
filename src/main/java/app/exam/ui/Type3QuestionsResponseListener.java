/*
 * Turns a Volley JSON response into question state on TakePracticeExamActivity and, when asked,
 * into the first question on screen. onResponse first closes the loading snackbar and then
 * branches on the status text. The "ok" path fills five maps keyed by questionID. It reads option
 * lists that optionsById must already hold, and it uses list sizes to decide which option buttons
 * or answer fields show. The activity is the only shared state: its maps grow across calls and its
 * views change in place, so anything a branch does not touch keeps its earlier state. Views are
 * changed directly, so the call must come on the thread that owns them.
 */
package app.exam.ui;

import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.android.volley.Response;
import com.garvolin.examsapp.TakePracticeExamActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles a question list response for TakePracticeExamActivity. It stores each question's text,
 * explanation, points, type and correct answers in the activity's maps. When displayMode is "no",
 * it also shows the first question with its option buttons or fill-in fields.
 */
public class Type3QuestionsResponseListener implements Response.Listener<JSONObject>{
    /**
     * The listener keeps no state of its own and writes the activity's public fields and views
     * directly.
     */
    public final TakePracticeExamActivity activity;

    /**
     * Only stores the activity. onResponse later reads its maps, displayMode and views through
     * this reference and sets nothing up beforehand.
     */
    public Type3QuestionsResponseListener(TakePracticeExamActivity activity){this.activity=activity;}

    /**
     * Reads "status" and acts on "ok", "empty" or "error". Only "ok" writes the question maps and
     * the question views.
     */
    @Override
    public void onResponse(JSONObject response){
        // The elapsed counters reset to 0 only when a snackbar is present; otherwise they keep
        // their values. This runs before the status is parsed, so it happens for "ok", "empty",
        // "error" and malformed responses alike.
        if (activity.loadingSnackbar != null) {
            // The field is not set to null after dismiss, so every later response on the same
            // activity dismisses the snackbar again and zeroes both counters again.
            activity.loadingSnackbar.dismiss();
            activity.elapsedSeconds = 0;
            activity.savedElapsedSeconds = 0;
        }

        // The whole response body, including correct answer IDs and explanations, is written to
        // the log at debug level.
        Log.d("Response",response.toString());
        // The catch below takes only JSONException. A runtime exception thrown by the display
        // steps, for example from a map lookup that returns null, is not caught here.
        try {
            // A response with no "status" key throws here and goes straight to the catch.
            String statusVal = response.getString("status");
            // Any status other than "ok", "empty" or "error" falls through every branch, and the
            // user sees nothing.
            if(statusVal.equals("ok")){
                //save questions
                JSONArray questionjsonArray = response.getJSONArray("result");
                // Every field is read with getString, so a question missing any key throws and
                // ends the loop. Questions before it stay in the maps and later ones are not
                // stored. Nothing else in this branch runs, including the counter.
                for(int i=0;i<questionjsonArray.length();i++){
                    // getJSONObject throws when an element is not an object, and that ends the
                    // loop the same way a missing key does.
                    JSONObject questionData = questionjsonArray.getJSONObject(i);
                    // All maps are keyed by questionID and none is cleared first. A repeated ID
                    // overwrites the earlier question, and a second "ok" response adds to what an
                    // earlier one stored.
                    activity.questionTexts.put(questionData.getString("questionID"), questionData.getString("question"));
                    // Unlike mark, a JSON null explanation is stored as the text "null".
                    activity.explanationsById.put(questionData.getString("questionID"), questionData.getString("ansexplanation"));
                    // getString never returns null here, because a JSON null mark is read as the
                    // text "null". This check skips that text, so such a question gets no
                    // pointsById entry. A missing "mark" key throws JSONException instead. A mark
                    // that is not a plain integer, such as "2.5" or empty text, gets no entry
                    // either.
                    if(questionData.getString("mark") != null && !questionData.getString("mark").equals("null")) {
                        // The NumberFormatException is caught inside the loop, so a bad mark skips
                        // only the points entry. The loop still goes on to store the type and the
                        // correct answers for the same question.
                        try {
                            // parseInt accepts a leading sign but not spaces, so "-1" is stored as
                            // -1, while " 2" throws and leaves no entry.
                            activity.pointsById.put(questionData.getString("questionID"), Integer.parseInt(questionData.getString("mark")));
                        } catch (NumberFormatException e) {
                            // no points for this question
                        }
                    }
                    // The type is kept as text and the display step compares it only with "1" and
                    // "3". A question of any other type shows its text while the option buttons
                    // and answer fields keep whatever state they had before.
                    activity.typeById.put(questionData.getString("questionID"), questionData.getString("typeNumber"));
                    // The separator has no regex metacharacters, so split matches "%%%" literally
                    // and drops trailing empty pieces. For example, "4%%%9%%%" becomes ["4", "9"].
                    // The list size later decides how many fill-in fields show.
                    activity.correctAnswersById.put(questionData.getString("questionID"), new ArrayList<String>(Arrays.asList(questionData.getString("answeroptionID").split("%%%"))));
                }
                // Only a displayMode of exactly "no" puts the first question on screen. Any other
                // value still fills the maps and sets the counter below. A null displayMode throws
                // NullPointerException.
                if(activity.displayMode.equals("no")) {
                    //display onload
                    Map.Entry<String, String> firstEntry = activity.questionTexts.entrySet().iterator().next();
                    // The entry comes from the map's own iteration order, so which question shows
                    // first depends on the map type the activity uses. With an empty result and no
                    // entries left from an earlier response, next() throws NoSuchElementException,
                    // which the catch does not take.
                    String firstKey = firstEntry.getKey();
                    // firstKey is the questionID used for the points, type, options and
                    // correct-answer lookups below. firstValue is the question text.
                    String firstValue = firstEntry.getValue();
                    // There is no entry when the mark was null, and then pointsView keeps its
                    // earlier text instead of being cleared.
                    if(activity.pointsById.get(firstKey) != null){
                        // String.valueOf turns the stored Integer into text, so a mark of 5 shows
                        // as "Points : 5".
                        activity.pointsView.setText("Points : "+String.valueOf(activity.pointsById.get(firstKey)));
                    }
                    // questionView gets the question as plain text, while option text goes through
                    // Html.fromHtml, so markup in the question shows as typed here.
                    activity.questionView.setText(firstValue);
                    // loadQuestion receives the same question text before the option and fill-in
                    // views are set below, so those view changes come after whatever it does.
                    TakePracticeExamActivity.loadQuestion(activity, firstValue);
                    // firstType is compared with equals and must not be null. Within one response,
                    // a question missing typeNumber cannot reach this point, because that
                    // getString throws and skips the whole display step.
                    String firstType = activity.typeById.get(firstKey);
                    //-add options--
                    if(firstType.equals("1")){
                        // With n stored options, optnum is n + 1, and the branch for that value
                        // fills option1 to option n from list indices 0 to n − 1 and hides the
                        // rest. For example, 3 options give optnum 4, so option1 to option3 show
                        // items 0 to 2 and option4 to option10 are gone. No options give optnum 1,
                        // which hides all ten, and ten or more options give 11 or more, which
                        // fills all ten with the first ten.
                        // This method never writes optionsById, so the list for firstKey must
                        // already exist here.
                        int optnum = activity.optionsById.get(firstKey).size() + 1;
                        // All ten text fields are hidden first so that fields left from a fill-in
                        // question do not stay beside the option buttons.
                        activity.answerEdit1.setVisibility(View.GONE);
                        activity.answerEdit2.setVisibility(View.GONE);
                        activity.answerEdit3.setVisibility(View.GONE);
                        activity.answerEdit4.setVisibility(View.GONE);
                        activity.answerEdit5.setVisibility(View.GONE);
                        activity.answerEdit6.setVisibility(View.GONE);
                        activity.answerEdit7.setVisibility(View.GONE);
                        activity.answerEdit8.setVisibility(View.GONE);
                        activity.answerEdit9.setVisibility(View.GONE);
                        activity.answerEdit10.setVisibility(View.GONE);
                        // Every option button is made visible first, and each branch below then
                        // hides the buttons past the stored option count.
                        activity.option1.setVisibility(View.VISIBLE);
                        activity.option2.setVisibility(View.VISIBLE);
                        activity.option3.setVisibility(View.VISIBLE);
                        activity.option4.setVisibility(View.VISIBLE);
                        activity.option5.setVisibility(View.VISIBLE);
                        activity.option6.setVisibility(View.VISIBLE);
                        activity.option7.setVisibility(View.VISIBLE);
                        activity.option8.setVisibility(View.VISIBLE);
                        activity.option9.setVisibility(View.VISIBLE);
                        activity.option10.setVisibility(View.VISIBLE);
                        // An empty options list lands here. Every button is hidden and the answer
                        // fields stay hidden from the step above, so the question shows with no
                        // input controls.
                        if(optnum == 1){
                            activity.option1.setVisibility(View.GONE);
                            activity.option2.setVisibility(View.GONE);
                            activity.option3.setVisibility(View.GONE);
                            activity.option4.setVisibility(View.GONE);
                            activity.option5.setVisibility(View.GONE);
                            activity.option6.setVisibility(View.GONE);
                            activity.option7.setVisibility(View.GONE);
                            activity.option8.setVisibility(View.GONE);
                            activity.option9.setVisibility(View.GONE);
                            activity.option10.setVisibility(View.GONE);
                        } else if(optnum == 2){
                            activity.option1.setVisibility(View.VISIBLE);
                            activity.option2.setVisibility(View.VISIBLE);
                            activity.option3.setVisibility(View.VISIBLE);
                            activity.option4.setVisibility(View.VISIBLE);
                            activity.option5.setVisibility(View.VISIBLE);
                            activity.option6.setVisibility(View.VISIBLE);
                            activity.option7.setVisibility(View.VISIBLE);
                            activity.option8.setVisibility(View.VISIBLE);
                            activity.option9.setVisibility(View.VISIBLE);
                            activity.option10.setVisibility(View.VISIBLE);
                            // Option text is parsed as HTML, so markup in a stored option renders,
                            // and characters such as "<" and "&" must be escaped to show as typed.
                            activity.option1.setText(Html.fromHtml(activity.optionsById.get(firstKey).get(0).toString()));
                            // Only option1 gets new text. option2 to option10 keep any text from
                            // an earlier question but are hidden, so it does not show.
                            activity.option2.setVisibility(View.GONE);
                            activity.option3.setVisibility(View.GONE);
                            activity.option4.setVisibility(View.GONE);
                            activity.option5.setVisibility(View.GONE);
                            activity.option6.setVisibility(View.GONE);
                            activity.option7.setVisibility(View.GONE);
                            activity.option8.setVisibility(View.GONE);
                            activity.option9.setVisibility(View.GONE);
                            activity.option10.setVisibility(View.GONE);
                        } else if(optnum == 3){
                            activity.option1.setVisibility(View.VISIBLE);
                            activity.option2.setVisibility(View.VISIBLE);
                            activity.option3.setVisibility(View.VISIBLE);
                            activity.option4.setVisibility(View.VISIBLE);
                            activity.option5.setVisibility(View.VISIBLE);
                            activity.option6.setVisibility(View.VISIBLE);
                            activity.option7.setVisibility(View.VISIBLE);
                            activity.option8.setVisibility(View.VISIBLE);
                            activity.option9.setVisibility(View.VISIBLE);
                            activity.option10.setVisibility(View.VISIBLE);
                            // Each list item goes through toString before HTML parsing, so the
                            // stored items may be any objects whose string form is the option
                            // text.
                            activity.option1.setText(Html.fromHtml(activity.optionsById.get(firstKey).get(0).toString()));
                            activity.option2.setText(Html.fromHtml(activity.optionsById.get(firstKey).get(1).toString()));
                            // Hiding from option3 onward keeps the number of shown buttons equal
                            // to the list size, here two.
                            activity.option3.setVisibility(View.GONE);
                            activity.option4.setVisibility(View.GONE);
                            activity.option5.setVisibility(View.GONE);
                            activity.option6.setVisibility(View.GONE);
                            activity.option7.setVisibility(View.GONE);
                            activity.option8.setVisibility(View.GONE);
                            activity.option9.setVisibility(View.GONE);
                            activity.option10.setVisibility(View.GONE);
                        } else if(optnum == 4){
                            activity.option1.setVisibility(View.VISIBLE);
                            activity.option2.setVisibility(View.VISIBLE);
                            activity.option3.setVisibility(View.VISIBLE);
                            activity.option4.setVisibility(View.VISIBLE);
                            activity.option5.setVisibility(View.VISIBLE);
                            activity.option6.setVisibility(View.VISIBLE);
                            activity.option7.setVisibility(View.VISIBLE);
                            activity.option8.setVisibility(View.VISIBLE);
                            activity.option9.setVisibility(View.VISIBLE);
                            activity.option10.setVisibility(View.VISIBLE);
                            activity.option1.setText(Html.fromHtml(activity.optionsById.get(firstKey).get(0).toString()));
                            activity.option2.setText(Html.fromHtml(activity.optionsById.get(firstKey).get(1).toString()));
                            activity.option3.setText(Html.fromHtml(activity.optionsById.get(firstKey).get(2).toString()));
                            activity.option4.setVisibility(View.GONE);
                            activity.option5.setVisibility(View.GONE);
                            activity.option6.setVisibility(View.GONE);
                            activity.option7.setVisibility(View.GONE);
                            activity.option8.setVisibility(View.GONE);
                            activity.option9.setVisibility(View.GONE);
                            activity.option10.setVisibility(View.GONE);
                        } else if(optnum == 5){
                            activity.option1.setVisibility(View.VISIBLE);
                            activity.option2.setVisibility(View.VISIBLE);
                            activity.option3.setVisibility(View.VISIBLE);
                            activity.option4.setVisibility(View.VISIBLE);
                            activity.option5.setVisibility(View.VISIBLE);
                            activity.option6.setVisibility(View.VISIBLE);
                            activity.option7.setVisibility(View.VISIBLE);
                            activity.option8.setVisibility(View.VISIBLE);
                            activity.option9.setVisibility(View.VISIBLE);
                            activity.option10.setVisibility(View.VISIBLE);
                            activity.option1.setText(Html.fromHtml(activity.optionsById.get(firstKey).get(0).toString()));
                            activity.option2.setText(Html.fromHtml(activity.optionsById.get(firstKey).get(1).toString()));
                            activity.option3.setText(Html.fromHtml(activity.optionsById.get(firstKey).get(2).toString()));
                            activity.option4.setText(Html.fromHtml(activity.optionsById.get(firstKey).get(3).toString()));
                            activity.option5.setVisibility(View.GONE);
                            activity.option6.setVisibility(View.GONE);
                            activity.option7.setVisibility(View.GONE);
                            activity.option8.setVisibility(View.GONE);
                            activity.option9.setVisibility(View.GONE);
                            activity.option10.setVisibility(View.GONE);
                        } else if(optnum == 6){
                            activity.option1.setVisibility(View.VISIBLE);
                            activity.option2.setVisibility(View.VISIBLE);
                            activity.option3.setVisibility(View.VISIBLE);
                            activity.option4.setVisibility(View.VISIBLE);
                            activity.option5.setVisibility(View.VISIBLE);
                            activity.option6.setVisibility(View.VISIBLE);
                            activity.option7.setVisibility(View.VISIBLE);
                            activity.option8.setVisibility(View.VISIBLE);
                            activity.option9.setVisibility(View.VISIBLE);
                            activity.option10.setVisibility(View.VISIBLE);
                            // Five stored options reach this branch as optnum 6 and fill option1
                            // to option5 from indices 0 to 4.
                            activity.option1.setText(Html.fromHtml(activity.optionsById.get(firstKey).get(0).toString()));
                            activity.option2.setText(Html.fromHtml(activity.optionsById.get(firstKey).get(1).toString()));
                            activity.option3.setText(Html.fromHtml(activity.optionsById.get(firstKey).get(2).toString()));
                            activity.option4.setText(Html.fromHtml(activity.optionsById.get(firstKey).get(3).toString()));
                            activity.option5.setText(Html.fromHtml(activity.optionsById.get(firstKey).get(4).toString()));
                            activity.option6.setVisibility(View.GONE);
                            activity.option7.setVisibility(View.GONE);
                            activity.option8.setVisibility(View.GONE);
                            activity.option9.setVisibility(View.GONE);
                            activity.option10.setVisibility(View.GONE);
                        } else if(optnum == 7){
                            activity.option1.setVisibility(View.VISIBLE);
                            activity.option2.setVisibility(View.VISIBLE);
                            activity.option3.setVisibility(View.VISIBLE);
                            activity.option4.setVisibility(View.VISIBLE);
                            activity.option5.setVisibility(View.VISIBLE);
                            activity.option6.setVisibility(View.VISIBLE);
                            activity.option7.setVisibility(View.VISIBLE);
                            activity.option8.setVisibility(View.VISIBLE);
                            activity.option9.setVisibility(View.VISIBLE);
                            activity.option10.setVisibility(View.VISIBLE);
                            activity.option1.setText(Html.fromHtml(activity.optionsById.get(firstKey).get(0).toString()));
                            activity.option2.setText(Html.fromHtml(activity.optionsById.get(firstKey).get(1).toString()));
                            activity.option3.setText(Html.fromHtml(activity.optionsById.get(firstKey).get(2).toString()));
                            activity.option4.setText(Html.fromHtml(activity.optionsById.get(firstKey).get(3).toString()));
                            activity.option5.setText(Html.fromHtml(activity.optionsById.get(firstKey).get(4).toString()));
                            activity.option6.setText(Html.fromHtml(activity.optionsById.get(firstKey).get(5).toString()));
                            // Six options leave option7 to option10 hidden. Their earlier text is
                            // not cleared.
                            activity.option7.setVisibility(View.GONE);
                            activity.option8.setVisibility(View.GONE);
                            activity.option9.setVisibility(View.GONE);
                            activity.option10.setVisibility(View.GONE);
                        } else if(optnum == 8){
                            activity.option1.setVisibility(View.VISIBLE);
                            activity.option2.setVisibility(View.VISIBLE);
                            activity.option3.setVisibility(View.VISIBLE);
                            activity.option4.setVisibility(View.VISIBLE);
                            activity.option5.setVisibility(View.VISIBLE);
                            activity.option6.setVisibility(View.VISIBLE);
                            activity.option7.setVisibility(View.VISIBLE);
                            activity.option8.setVisibility(View.VISIBLE);
                            activity.option9.setVisibility(View.VISIBLE);
                            activity.option10.setVisibility(View.VISIBLE);
                            activity.option1.setText(Html.fromHtml(activity.optionsById.get(firstKey).get(0).toString()));
                            activity.option2.setText(Html.fromHtml(activity.optionsById.get(firstKey).get(1).toString()));
                            activity.option3.setText(Html.fromHtml(activity.optionsById.get(firstKey).get(2).toString()));
                            activity.option4.setText(Html.fromHtml(activity.optionsById.get(firstKey).get(3).toString()));
                            activity.option5.setText(Html.fromHtml(activity.optionsById.get(firstKey).get(4).toString()));
                            activity.option6.setText(Html.fromHtml(activity.optionsById.get(firstKey).get(5).toString()));
                            activity.option7.setText(Html.fromHtml(activity.optionsById.get(firstKey).get(6).toString()));
                            // Seven stored options give optnum 8, so option8 to option10 are
                            // hidden.
                            activity.option8.setVisibility(View.GONE);
                            activity.option9.setVisibility(View.GONE);
                            activity.option10.setVisibility(View.GONE);
                        } else if(optnum == 9){
                            activity.option1.setVisibility(View.VISIBLE);
                            activity.option2.setVisibility(View.VISIBLE);
                            activity.option3.setVisibility(View.VISIBLE);
                            activity.option4.setVisibility(View.VISIBLE);
                            activity.option5.setVisibility(View.VISIBLE);
                            activity.option6.setVisibility(View.VISIBLE);
                            activity.option7.setVisibility(View.VISIBLE);
                            activity.option8.setVisibility(View.VISIBLE);
                            activity.option9.setVisibility(View.VISIBLE);
                            activity.option10.setVisibility(View.VISIBLE);
                            activity.option1.setText(Html.fromHtml(activity.optionsById.get(firstKey).get(0).toString()));
                            activity.option2.setText(Html.fromHtml(activity.optionsById.get(firstKey).get(1).toString()));
                            activity.option3.setText(Html.fromHtml(activity.optionsById.get(firstKey).get(2).toString()));
                            activity.option4.setText(Html.fromHtml(activity.optionsById.get(firstKey).get(3).toString()));
                            activity.option5.setText(Html.fromHtml(activity.optionsById.get(firstKey).get(4).toString()));
                            activity.option6.setText(Html.fromHtml(activity.optionsById.get(firstKey).get(5).toString()));
                            activity.option7.setText(Html.fromHtml(activity.optionsById.get(firstKey).get(6).toString()));
                            activity.option8.setText(Html.fromHtml(activity.optionsById.get(firstKey).get(7).toString()));
                            activity.option9.setVisibility(View.GONE);
                            activity.option10.setVisibility(View.GONE);
                        } else if(optnum == 10){
                            activity.option1.setVisibility(View.VISIBLE);
                            activity.option2.setVisibility(View.VISIBLE);
                            activity.option3.setVisibility(View.VISIBLE);
                            activity.option4.setVisibility(View.VISIBLE);
                            activity.option5.setVisibility(View.VISIBLE);
                            activity.option6.setVisibility(View.VISIBLE);
                            activity.option7.setVisibility(View.VISIBLE);
                            activity.option8.setVisibility(View.VISIBLE);
                            activity.option9.setVisibility(View.VISIBLE);
                            activity.option10.setVisibility(View.VISIBLE);
                            activity.option1.setText(Html.fromHtml(activity.optionsById.get(firstKey).get(0).toString()));
                            activity.option2.setText(Html.fromHtml(activity.optionsById.get(firstKey).get(1).toString()));
                            activity.option3.setText(Html.fromHtml(activity.optionsById.get(firstKey).get(2).toString()));
                            activity.option4.setText(Html.fromHtml(activity.optionsById.get(firstKey).get(3).toString()));
                            activity.option5.setText(Html.fromHtml(activity.optionsById.get(firstKey).get(4).toString()));
                            activity.option6.setText(Html.fromHtml(activity.optionsById.get(firstKey).get(5).toString()));
                            activity.option7.setText(Html.fromHtml(activity.optionsById.get(firstKey).get(6).toString()));
                            activity.option8.setText(Html.fromHtml(activity.optionsById.get(firstKey).get(7).toString()));
                            activity.option9.setText(Html.fromHtml(activity.optionsById.get(firstKey).get(8).toString()));
                            activity.option10.setVisibility(View.GONE);
                        } else if(optnum >= 11){
                            activity.option1.setText(Html.fromHtml(activity.optionsById.get(firstKey).get(0).toString()));
                            activity.option2.setText(Html.fromHtml(activity.optionsById.get(firstKey).get(1).toString()));
                            activity.option3.setText(Html.fromHtml(activity.optionsById.get(firstKey).get(2).toString()));
                            activity.option4.setText(Html.fromHtml(activity.optionsById.get(firstKey).get(3).toString()));
                            activity.option5.setText(Html.fromHtml(activity.optionsById.get(firstKey).get(4).toString()));
                            activity.option6.setText(Html.fromHtml(activity.optionsById.get(firstKey).get(5).toString()));
                            activity.option7.setText(Html.fromHtml(activity.optionsById.get(firstKey).get(6).toString()));
                            activity.option8.setText(Html.fromHtml(activity.optionsById.get(firstKey).get(7).toString()));
                            activity.option9.setText(Html.fromHtml(activity.optionsById.get(firstKey).get(8).toString()));
                            activity.option10.setText(Html.fromHtml(activity.optionsById.get(firstKey).get(9).toString()));
                        }
                    }
                    //-fillin the blank
                    else if (firstType.equals("3")) {
                        // The number of visible answer fields is one less than the number of
                        // correct-answer pieces, so optnum 3 shows only answerEdit1 and
                        // answerEdit2. For example, "red%%%blue" gives 2 pieces and one field. An
                        // answer with one piece hides every field. A count of 0 (a stored value
                        // made only of "%%%" separators) or above 10 matches no branch, so all ten
                        // fields stay visible from the step above.
                        int optnum = activity.correctAnswersById.get(firstKey).size();
                        // The option buttons are hidden first so that choices left from an option
                        // question do not stay beside the fill-in fields.
                        activity.option1.setVisibility(View.GONE);
                        activity.option2.setVisibility(View.GONE);
                        activity.option3.setVisibility(View.GONE);
                        activity.option4.setVisibility(View.GONE);
                        activity.option5.setVisibility(View.GONE);
                        activity.option6.setVisibility(View.GONE);
                        activity.option7.setVisibility(View.GONE);
                        activity.option8.setVisibility(View.GONE);
                        activity.option9.setVisibility(View.GONE);
                        activity.option10.setVisibility(View.GONE);
                        // All ten fields are made visible first, and each branch then hides from
                        // answerEdit at position optnum onward. For example, optnum 4 hides
                        // answerEdit4 to answerEdit10 and leaves three fields.
                        activity.answerEdit1.setVisibility(View.VISIBLE);
                        activity.answerEdit2.setVisibility(View.VISIBLE);
                        activity.answerEdit3.setVisibility(View.VISIBLE);
                        activity.answerEdit4.setVisibility(View.VISIBLE);
                        activity.answerEdit5.setVisibility(View.VISIBLE);
                        activity.answerEdit6.setVisibility(View.VISIBLE);
                        activity.answerEdit7.setVisibility(View.VISIBLE);
                        activity.answerEdit8.setVisibility(View.VISIBLE);
                        activity.answerEdit9.setVisibility(View.VISIBLE);
                        activity.answerEdit10.setVisibility(View.VISIBLE);
                        // This method never sets field text, so text typed for an earlier question
                        // stays in any field that becomes visible again.
                        if (optnum == 1) {
                            activity.answerEdit1.setVisibility(View.GONE);
                            activity.answerEdit2.setVisibility(View.GONE);
                            activity.answerEdit3.setVisibility(View.GONE);
                            activity.answerEdit4.setVisibility(View.GONE);
                            activity.answerEdit5.setVisibility(View.GONE);
                            activity.answerEdit6.setVisibility(View.GONE);
                            activity.answerEdit7.setVisibility(View.GONE);
                            activity.answerEdit8.setVisibility(View.GONE);
                            activity.answerEdit9.setVisibility(View.GONE);
                            activity.answerEdit10.setVisibility(View.GONE);
                        } else if (optnum == 2) {
                            activity.answerEdit1.setVisibility(View.VISIBLE);
                            activity.answerEdit2.setVisibility(View.VISIBLE);
                            activity.answerEdit3.setVisibility(View.VISIBLE);
                            activity.answerEdit4.setVisibility(View.VISIBLE);
                            activity.answerEdit5.setVisibility(View.VISIBLE);
                            activity.answerEdit6.setVisibility(View.VISIBLE);
                            activity.answerEdit7.setVisibility(View.VISIBLE);
                            activity.answerEdit8.setVisibility(View.VISIBLE);
                            activity.answerEdit9.setVisibility(View.VISIBLE);
                            activity.answerEdit10.setVisibility(View.VISIBLE);
                            // Two pieces keep only answerEdit1, one blank for the answer
                            // "red%%%blue".
                            activity.answerEdit2.setVisibility(View.GONE);
                            activity.answerEdit3.setVisibility(View.GONE);
                            activity.answerEdit4.setVisibility(View.GONE);
                            activity.answerEdit5.setVisibility(View.GONE);
                            activity.answerEdit6.setVisibility(View.GONE);
                            activity.answerEdit7.setVisibility(View.GONE);
                            activity.answerEdit8.setVisibility(View.GONE);
                            activity.answerEdit9.setVisibility(View.GONE);
                            activity.answerEdit10.setVisibility(View.GONE);
                        } else if (optnum == 3) {
                            activity.answerEdit1.setVisibility(View.VISIBLE);
                            activity.answerEdit2.setVisibility(View.VISIBLE);
                            activity.answerEdit3.setVisibility(View.VISIBLE);
                            activity.answerEdit4.setVisibility(View.VISIBLE);
                            activity.answerEdit5.setVisibility(View.VISIBLE);
                            activity.answerEdit6.setVisibility(View.VISIBLE);
                            activity.answerEdit7.setVisibility(View.VISIBLE);
                            activity.answerEdit8.setVisibility(View.VISIBLE);
                            activity.answerEdit9.setVisibility(View.VISIBLE);
                            activity.answerEdit10.setVisibility(View.VISIBLE);
                            activity.answerEdit3.setVisibility(View.GONE);
                            activity.answerEdit4.setVisibility(View.GONE);
                            activity.answerEdit5.setVisibility(View.GONE);
                            activity.answerEdit6.setVisibility(View.GONE);
                            activity.answerEdit7.setVisibility(View.GONE);
                            activity.answerEdit8.setVisibility(View.GONE);
                            activity.answerEdit9.setVisibility(View.GONE);
                            activity.answerEdit10.setVisibility(View.GONE);
                        } else if (optnum == 4) {
                            activity.answerEdit1.setVisibility(View.VISIBLE);
                            activity.answerEdit2.setVisibility(View.VISIBLE);
                            activity.answerEdit3.setVisibility(View.VISIBLE);
                            activity.answerEdit4.setVisibility(View.VISIBLE);
                            activity.answerEdit5.setVisibility(View.VISIBLE);
                            activity.answerEdit6.setVisibility(View.VISIBLE);
                            activity.answerEdit7.setVisibility(View.VISIBLE);
                            activity.answerEdit8.setVisibility(View.VISIBLE);
                            activity.answerEdit9.setVisibility(View.VISIBLE);
                            activity.answerEdit10.setVisibility(View.VISIBLE);
                            // Four pieces, such as "a%%%b%%%c%%%d", keep answerEdit1 to
                            // answerEdit3 visible.
                            activity.answerEdit4.setVisibility(View.GONE);
                            activity.answerEdit5.setVisibility(View.GONE);
                            activity.answerEdit6.setVisibility(View.GONE);
                            activity.answerEdit7.setVisibility(View.GONE);
                            activity.answerEdit8.setVisibility(View.GONE);
                            activity.answerEdit9.setVisibility(View.GONE);
                            activity.answerEdit10.setVisibility(View.GONE);
                        } else if (optnum == 5) {
                            activity.answerEdit1.setVisibility(View.VISIBLE);
                            activity.answerEdit2.setVisibility(View.VISIBLE);
                            activity.answerEdit3.setVisibility(View.VISIBLE);
                            activity.answerEdit4.setVisibility(View.VISIBLE);
                            activity.answerEdit5.setVisibility(View.VISIBLE);
                            activity.answerEdit6.setVisibility(View.VISIBLE);
                            activity.answerEdit7.setVisibility(View.VISIBLE);
                            activity.answerEdit8.setVisibility(View.VISIBLE);
                            activity.answerEdit9.setVisibility(View.VISIBLE);
                            activity.answerEdit10.setVisibility(View.VISIBLE);
                            // Five pieces keep four fields, answerEdit1 to answerEdit4.
                            activity.answerEdit5.setVisibility(View.GONE);
                            activity.answerEdit6.setVisibility(View.GONE);
                            activity.answerEdit7.setVisibility(View.GONE);
                            activity.answerEdit8.setVisibility(View.GONE);
                            activity.answerEdit9.setVisibility(View.GONE);
                            activity.answerEdit10.setVisibility(View.GONE);
                        } else if (optnum == 6) {
                            activity.answerEdit1.setVisibility(View.VISIBLE);
                            activity.answerEdit2.setVisibility(View.VISIBLE);
                            activity.answerEdit3.setVisibility(View.VISIBLE);
                            activity.answerEdit4.setVisibility(View.VISIBLE);
                            activity.answerEdit5.setVisibility(View.VISIBLE);
                            activity.answerEdit6.setVisibility(View.VISIBLE);
                            activity.answerEdit7.setVisibility(View.VISIBLE);
                            activity.answerEdit8.setVisibility(View.VISIBLE);
                            activity.answerEdit9.setVisibility(View.VISIBLE);
                            activity.answerEdit10.setVisibility(View.VISIBLE);
                            // Six pieces keep answerEdit1 to answerEdit5.
                            activity.answerEdit6.setVisibility(View.GONE);
                            activity.answerEdit7.setVisibility(View.GONE);
                            activity.answerEdit8.setVisibility(View.GONE);
                            activity.answerEdit9.setVisibility(View.GONE);
                            activity.answerEdit10.setVisibility(View.GONE);
                        } else if (optnum == 7) {
                            activity.answerEdit1.setVisibility(View.VISIBLE);
                            activity.answerEdit2.setVisibility(View.VISIBLE);
                            activity.answerEdit3.setVisibility(View.VISIBLE);
                            activity.answerEdit4.setVisibility(View.VISIBLE);
                            activity.answerEdit5.setVisibility(View.VISIBLE);
                            activity.answerEdit6.setVisibility(View.VISIBLE);
                            activity.answerEdit7.setVisibility(View.VISIBLE);
                            activity.answerEdit8.setVisibility(View.VISIBLE);
                            activity.answerEdit9.setVisibility(View.VISIBLE);
                            activity.answerEdit10.setVisibility(View.VISIBLE);
                            // Seven pieces keep six fields, answerEdit1 to answerEdit6.
                            activity.answerEdit7.setVisibility(View.GONE);
                            activity.answerEdit8.setVisibility(View.GONE);
                            activity.answerEdit9.setVisibility(View.GONE);
                            activity.answerEdit10.setVisibility(View.GONE);
                        } else if (optnum == 8) {
                            activity.answerEdit1.setVisibility(View.VISIBLE);
                            activity.answerEdit2.setVisibility(View.VISIBLE);
                            activity.answerEdit3.setVisibility(View.VISIBLE);
                            activity.answerEdit4.setVisibility(View.VISIBLE);
                            activity.answerEdit5.setVisibility(View.VISIBLE);
                            activity.answerEdit6.setVisibility(View.VISIBLE);
                            activity.answerEdit7.setVisibility(View.VISIBLE);
                            activity.answerEdit8.setVisibility(View.VISIBLE);
                            activity.answerEdit9.setVisibility(View.VISIBLE);
                            activity.answerEdit10.setVisibility(View.VISIBLE);
                            // Eight pieces keep answerEdit1 to answerEdit7.
                            activity.answerEdit8.setVisibility(View.GONE);
                            activity.answerEdit9.setVisibility(View.GONE);
                            activity.answerEdit10.setVisibility(View.GONE);
                        } else if (optnum == 9) {
                            activity.answerEdit1.setVisibility(View.VISIBLE);
                            activity.answerEdit2.setVisibility(View.VISIBLE);
                            activity.answerEdit3.setVisibility(View.VISIBLE);
                            activity.answerEdit4.setVisibility(View.VISIBLE);
                            activity.answerEdit5.setVisibility(View.VISIBLE);
                            activity.answerEdit6.setVisibility(View.VISIBLE);
                            activity.answerEdit7.setVisibility(View.VISIBLE);
                            activity.answerEdit8.setVisibility(View.VISIBLE);
                            activity.answerEdit9.setVisibility(View.VISIBLE);
                            activity.answerEdit10.setVisibility(View.VISIBLE);
                            // Nine pieces keep eight fields, answerEdit1 to answerEdit8.
                            activity.answerEdit9.setVisibility(View.GONE);
                            activity.answerEdit10.setVisibility(View.GONE);
                        } else if (optnum == 10) {
                            activity.answerEdit1.setVisibility(View.VISIBLE);
                            activity.answerEdit2.setVisibility(View.VISIBLE);
                            activity.answerEdit3.setVisibility(View.VISIBLE);
                            activity.answerEdit4.setVisibility(View.VISIBLE);
                            activity.answerEdit5.setVisibility(View.VISIBLE);
                            activity.answerEdit6.setVisibility(View.VISIBLE);
                            activity.answerEdit7.setVisibility(View.VISIBLE);
                            activity.answerEdit8.setVisibility(View.VISIBLE);
                            activity.answerEdit9.setVisibility(View.VISIBLE);
                            activity.answerEdit10.setVisibility(View.VISIBLE);
                            // Ten pieces keep nine fields. answerEdit10 is shown only when the
                            // count is 0 or above 10, the cases that match no branch.
                            activity.answerEdit10.setVisibility(View.GONE);
                        }
                    }
                }
                //display count
                activity.progressView.setText("1 / "+activity.questionTexts.size());
            } else if(statusVal.equals("empty")){
                //display empty
                if(activity.emptyStatusCount == 0){
                    Toast.makeText(activity,"No questions, Try again later",Toast.LENGTH_SHORT).show();
                }
            } else if(statusVal.equals("error")){
                //disp error
                Toast.makeText(activity,"Error",Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            // A JSON failure is only printed to the log. No toast is shown, and any maps already
            // written keep their entries.
            e.printStackTrace();
        }
    }
}
