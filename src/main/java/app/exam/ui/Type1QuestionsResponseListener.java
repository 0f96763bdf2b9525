/*
 * Turns the practice-exam question rows into the activity's lookup maps and then renders the first
 * question. Each row is one question-option pair. Every row writes the text, explanation, mark and
 * type for its questionID, and type "1" rows also add correct answers, an option name and a
 * name-to-ID entry. After the loop, the first questionTexts entry drives the points line, the
 * question text, loadQuestion and, for type 1, the answer fields and option views. No map is
 * cleared here, so a second reply merges into whatever the first one left.
 */
package app.exam.ui;

import android.text.Html;
import android.text.TextUtils;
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
 * Handles the practice-exam question list. It fills the activity's per-question maps, then shows
 * the first entry of questionTexts with its options. requestType3Exam runs after every status; on
 * a JSONException it is called twice, once in the catch and once after it, but asks only once.
 */
public class Type1QuestionsResponseListener implements Response.Listener<JSONObject> {
    /**
     * Owns every piece of state written here: displayMode, resultCount, the per-question maps and
     * the points, question, progress, option and answer-field views. The listener keeps no state
     * of its own.
     */
    public final TakePracticeExamActivity activity;

    /**
     * Only stores the activity. All parsing and view work waits until the reply arrives.
     */
    public Type1QuestionsResponseListener(TakePracticeExamActivity activity) {

        this.activity = activity;
    }

    /**
     * Every write goes straight to the activity's maps and views, so these must already exist when
     * a reply arrives.
     */
    @Override
    public void onResponse(JSONObject response) {

        // The whole reply is logged before any key is read, so a reply that later fails to parse
        // can still be inspected.
        Log.d("Response", response.toString());
        // One try block covers all status branches. A JSONException at any point, mid-loop or
        // while filling options, skips the rest of the display work, including the progress text.
        try {

            // Only "ok" fills state. "empty" does nothing and "error" only shows a toast. A
            // missing "status" key throws JSONException, handled below.
            if (response.getString("status").equals("ok")) {

                // Set before any row is parsed, so it stays "yes" even if a later row throws.
                activity.displayMode = "yes";

                // A missing or non-array "result" throws here, after displayMode is already "yes"
                // but before any map is touched.
                JSONArray jsonArray = response.getJSONArray("result");

                // This counts rows, not questions. A type-1 question arrives once per option, so
                // this can exceed the number of distinct questionIDs.
                activity.resultCount = jsonArray.length();

                // Worked example: rows (question 7, type "1", name A), (question 7, type "1", name
                // B) and (question 9, type "2") leave questionTexts keyed 7 and 9, typeById {7:
                // "1", 9: "2"}, optionsById {7: [A, B]} and resultCount 3.
                for (int i = 0; i < jsonArray.length(); i++) {


                    // Every row needs questionID, question, ansexplanation, mark and typeNumber.
                    // Type-1 rows also need answeroptionID, answeroptiontext and name, plus
                    // optionID when name is not empty. A missing key throws JSONException and ends
                    // the loop, with earlier rows already stored.
                    JSONObject jsonObject = jsonArray.getJSONObject(i);

                    // The same questionID repeats across rows, and put overwrites. The last row
                    // wins for question text, explanation, mark and type.
                    activity.questionTexts.put(jsonObject.getString("questionID"), jsonObject.getString("question"));

                    // If ansexplanation is missing, this row's question text is already stored
                    // while its explanation, mark and type are not.
                    activity.explanationTexts.put(jsonObject.getString("questionID"), jsonObject.getString("ansexplanation"));

                    // getString throws on a missing key and returns the text "null" for a JSON
                    // null, which this check skips. A mark that is no whole number, such as
                    // "2.5" or empty text, gives the question no points, like a null one.
                    if (jsonObject.getString("mark") != null && !jsonObject.getString("mark").equals("null")) {

                        // Only NumberFormatException is caught here, so a JSONException still
                        // reaches the outer handler.
                        try {
                            // parseInt accepts a leading sign, so "-1" stores -1 and "+3" stores
                            // 3, but " 3" with a space fails. A later row with a bad mark keeps
                            // the earlier row's points, because nothing is removed on failure.
                            activity.pointsById.put(jsonObject.getString("questionID"), Integer.parseInt(jsonObject.getString("mark")));
                        } catch (NumberFormatException e) {
                            // no points for this question
                        }
                    }

                    // typeNumber is stored and compared as text, so "01" or " 1" does not count as
                    // type 1.
                    activity.typeById.put(jsonObject.getString("questionID"), jsonObject.getString("typeNumber"));

                    // Only typeNumber "1" rows carry options and correct answers. Other types
                    // store just text, explanation, mark and type.
                    if (jsonObject.getString("typeNumber").equals("1")) {

                        // IDs are kept only when the text contains "%%%". A single ID with no
                        // separator is not stored. For example, "12%%%15" gives ["12", "15"].
                        if (jsonObject.getString("answeroptionID").contains("%%%")) {
                            // A later row replaces this list only when its own answeroptionID also
                            // has the separator. If question 7's first row has "12%%%15" and its
                            // second has "12", the list stays ["12", "15"].
                            activity.correctAnswersById.put(jsonObject.getString("questionID"), new ArrayList<String>(Arrays.asList(jsonObject.getString("answeroptionID").split("%%%"))));
                        }

                        // This check is separate from the ID list. It reads answeroptiontext, so a
                        // question can get a stored answer without an ID list, or the reverse.
                        if (jsonObject.getString("answeroptiontext").contains("%%%")) {
                            // Keeps index 1, the part after the first separator. For example,
                            // "A%%%B%%%C" gives "B". For "A%%%", split drops the trailing empty
                            // string, so index 1 throws ArrayIndexOutOfBoundsException.
                            activity.correctAnswerById.put(jsonObject.getString("questionID"), jsonObject.getString("answeroptiontext").split("%%%")[1]);
                        }

                        // Rows with an empty name add no option. Options build up per questionID
                        // in row order, trimmed.
                        if (!TextUtils.isEmpty(jsonObject.getString("name"))) {
                            // Each named type-1 row adds one option, and the first such row
                            // creates the list. Duplicate names are not filtered, so two rows
                            // named A give [A, A].
                            if (activity.optionsById.get(jsonObject.getString("questionID")) == null) {
                                activity.optionsById.put(jsonObject.getString("questionID"), new ArrayList<String>());
                                // Names are trimmed before storing, so " A " and "A" look the same
                                // on screen and build the same ID key.
                                activity.optionsById.get(jsonObject.getString("questionID")).add(jsonObject.getString("name").trim());
                            } else {
                                // Appending keeps row order. Rows named B then A give [B, A],
                                // shown as option1 B and option2 A.
                                activity.optionsById.get(jsonObject.getString("questionID")).add(jsonObject.getString("name").trim());
                            }


                            // The key uses the rendered plain text of the name, matching what the
                            // option views show. For example, questionID "7" with name
                            // "<b>Yes</b>" gives "7-Yes". Lookups must build the key the same way.
                            activity.optionIdsByKey.put(jsonObject.getString("questionID") + "-" + Html.fromHtml(jsonObject.getString("name").trim()), jsonObject.getString("optionID"));

                        }


                    }

                }

                // The logged count is of distinct keys. Two options of one question with the same
                // rendered text count once, and the later optionID wins.
                Log.d("responselength", String.valueOf(activity.optionIdsByKey.size()));
                Log.d("optionsids", String.valueOf(activity.optionIdsByKey));
                Log.d("answers", String.valueOf(activity.correctAnswersById));

                // Question one is the map's first entry in its own iteration order. An empty
                // result array makes next() throw NoSuchElementException, which is not a
                // JSONException.
                Map.Entry<String, String> entry = activity.questionTexts.entrySet().iterator().next();
                // key is that questionID and drives every lookup below. value is its question text
                // as stored by the last row.
                String key = entry.getKey();
                String value = entry.getValue();

                // Points are shown only when a numeric mark was stored for this question.
                if (activity.pointsById.get(key) != null) {
                    // With no stored mark the points view is left as it was, so text from an
                    // earlier question can remain.
                    activity.pointsView.setText("Points : " + String.valueOf(activity.pointsById.get(key)));
                }
                // questionView gets the raw stored text, unlike the option views below, which
                // render HTML.
                activity.questionView.setText(value);
                // loadQuestion gets the same raw text that questionView just received.
                TakePracticeExamActivity.loadQuestion(activity, value);

                // A first question of any other type skips all option setup, so the answer fields
                // and option views keep their earlier visibility and text.
                if (activity.typeById.get(key).equals("1")) {

                    // setting is the option count plus one. Four options give 5: option1 to
                    // option4 get text, and option5 to option10 are hidden. Ten or more options
                    // give 11 or more and fill all ten with the first ten. A type-1 question
                    // with no named options has no list here, so size() throws
                    // NullPointerException.
                    int setting = activity.optionsById.get(key).size() + 1;

                    // Type-1 questions are answered through the option views, so all ten
                    // text-entry fields are hidden.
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

                    // Every option is shown first. Each branch then fills the first setting-1
                    // views and hides the rest.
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

                    // setting 1 stands for an empty option list: nothing is filled and all ten
                    // option views are hidden.
                    if (setting == 1) {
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

                    } else if (setting == 2) {

                        // Each branch repeats the show-all step before filling, so the result
                        // depends only on which branch runs.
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

                        // Options are rendered as HTML, the same form used to build the
                        // optionIdsByKey keys.
                        activity.option1.setText(Html.fromHtml(activity.optionsById.get(key).get(0).toString()));
                        // Hidden views keep their earlier text; only their visibility changes
                        // here.
                        activity.option2.setVisibility(View.GONE);
                        activity.option3.setVisibility(View.GONE);
                        activity.option4.setVisibility(View.GONE);
                        activity.option5.setVisibility(View.GONE);
                        activity.option6.setVisibility(View.GONE);
                        activity.option7.setVisibility(View.GONE);
                        activity.option8.setVisibility(View.GONE);
                        activity.option9.setVisibility(View.GONE);
                        activity.option10.setVisibility(View.GONE);

                    } else if (setting == 3) {
                        // Two options, such as rows named "True" and "False", give setting 3.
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

                        // Option N shows list index N-1, so option1 and option2 follow row order.
                        activity.option1.setText(Html.fromHtml(activity.optionsById.get(key).get(0).toString()));
                        activity.option2.setText(Html.fromHtml(activity.optionsById.get(key).get(1).toString()));
                        activity.option3.setVisibility(View.GONE);
                        activity.option4.setVisibility(View.GONE);
                        activity.option5.setVisibility(View.GONE);
                        activity.option6.setVisibility(View.GONE);
                        activity.option7.setVisibility(View.GONE);
                        activity.option8.setVisibility(View.GONE);
                        activity.option9.setVisibility(View.GONE);
                        activity.option10.setVisibility(View.GONE);

                    } else if (setting == 4) {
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

                        activity.option1.setText(Html.fromHtml(activity.optionsById.get(key).get(0).toString()));
                        activity.option2.setText(Html.fromHtml(activity.optionsById.get(key).get(1).toString()));
                        activity.option3.setText(Html.fromHtml(activity.optionsById.get(key).get(2).toString()));
                        activity.option4.setVisibility(View.GONE);
                        activity.option5.setVisibility(View.GONE);
                        activity.option6.setVisibility(View.GONE);
                        activity.option7.setVisibility(View.GONE);
                        activity.option8.setVisibility(View.GONE);
                        activity.option9.setVisibility(View.GONE);
                        activity.option10.setVisibility(View.GONE);

                    } else if (setting == 5) {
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

                        activity.option1.setText(Html.fromHtml(activity.optionsById.get(key).get(0).toString()));
                        activity.option2.setText(Html.fromHtml(activity.optionsById.get(key).get(1).toString()));
                        activity.option3.setText(Html.fromHtml(activity.optionsById.get(key).get(2).toString()));
                        activity.option4.setText(Html.fromHtml(activity.optionsById.get(key).get(3).toString()));
                        activity.option5.setVisibility(View.GONE);
                        activity.option6.setVisibility(View.GONE);
                        activity.option7.setVisibility(View.GONE);
                        activity.option8.setVisibility(View.GONE);
                        activity.option9.setVisibility(View.GONE);
                        activity.option10.setVisibility(View.GONE);

                    } else if (setting == 6) {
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

                        // Five options, such as A to E, give setting 6: option5 shows E and
                        // option6 to option10 are hidden.
                        activity.option1.setText(Html.fromHtml(activity.optionsById.get(key).get(0).toString()));
                        activity.option2.setText(Html.fromHtml(activity.optionsById.get(key).get(1).toString()));
                        activity.option3.setText(Html.fromHtml(activity.optionsById.get(key).get(2).toString()));
                        activity.option4.setText(Html.fromHtml(activity.optionsById.get(key).get(3).toString()));
                        activity.option5.setText(Html.fromHtml(activity.optionsById.get(key).get(4).toString()));
                        activity.option6.setVisibility(View.GONE);
                        activity.option7.setVisibility(View.GONE);
                        activity.option8.setVisibility(View.GONE);
                        activity.option9.setVisibility(View.GONE);
                        activity.option10.setVisibility(View.GONE);
                    } else if (setting == 7) {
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

                        activity.option1.setText(Html.fromHtml(activity.optionsById.get(key).get(0).toString()));
                        activity.option2.setText(Html.fromHtml(activity.optionsById.get(key).get(1).toString()));
                        activity.option3.setText(Html.fromHtml(activity.optionsById.get(key).get(2).toString()));
                        activity.option4.setText(Html.fromHtml(activity.optionsById.get(key).get(3).toString()));
                        activity.option5.setText(Html.fromHtml(activity.optionsById.get(key).get(4).toString()));
                        activity.option6.setText(Html.fromHtml(activity.optionsById.get(key).get(5).toString()));
                        activity.option7.setVisibility(View.GONE);
                        activity.option8.setVisibility(View.GONE);
                        activity.option9.setVisibility(View.GONE);
                        activity.option10.setVisibility(View.GONE);
                    } else if (setting == 8) {
                        // Seven options give setting 8, so option8 to option10 are hidden.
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

                        activity.option1.setText(Html.fromHtml(activity.optionsById.get(key).get(0).toString()));
                        activity.option2.setText(Html.fromHtml(activity.optionsById.get(key).get(1).toString()));
                        activity.option3.setText(Html.fromHtml(activity.optionsById.get(key).get(2).toString()));
                        activity.option4.setText(Html.fromHtml(activity.optionsById.get(key).get(3).toString()));
                        activity.option5.setText(Html.fromHtml(activity.optionsById.get(key).get(4).toString()));
                        activity.option6.setText(Html.fromHtml(activity.optionsById.get(key).get(5).toString()));
                        activity.option7.setText(Html.fromHtml(activity.optionsById.get(key).get(6).toString()));
                        activity.option8.setVisibility(View.GONE);
                        activity.option9.setVisibility(View.GONE);
                        activity.option10.setVisibility(View.GONE);
                    } else if (setting == 9) {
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

                        activity.option1.setText(Html.fromHtml(activity.optionsById.get(key).get(0).toString()));
                        activity.option2.setText(Html.fromHtml(activity.optionsById.get(key).get(1).toString()));
                        activity.option3.setText(Html.fromHtml(activity.optionsById.get(key).get(2).toString()));
                        activity.option4.setText(Html.fromHtml(activity.optionsById.get(key).get(3).toString()));
                        activity.option5.setText(Html.fromHtml(activity.optionsById.get(key).get(4).toString()));
                        activity.option6.setText(Html.fromHtml(activity.optionsById.get(key).get(5).toString()));
                        activity.option7.setText(Html.fromHtml(activity.optionsById.get(key).get(6).toString()));
                        activity.option8.setText(Html.fromHtml(activity.optionsById.get(key).get(7).toString()));
                        activity.option9.setVisibility(View.GONE);
                        activity.option10.setVisibility(View.GONE);
                    } else if (setting == 10) {
                        // Nine options give setting 10, so only option10 is hidden.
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

                        activity.option1.setText(Html.fromHtml(activity.optionsById.get(key).get(0).toString()));
                        activity.option2.setText(Html.fromHtml(activity.optionsById.get(key).get(1).toString()));
                        activity.option3.setText(Html.fromHtml(activity.optionsById.get(key).get(2).toString()));
                        activity.option4.setText(Html.fromHtml(activity.optionsById.get(key).get(3).toString()));
                        activity.option5.setText(Html.fromHtml(activity.optionsById.get(key).get(4).toString()));
                        activity.option6.setText(Html.fromHtml(activity.optionsById.get(key).get(5).toString()));
                        activity.option7.setText(Html.fromHtml(activity.optionsById.get(key).get(6).toString()));
                        activity.option8.setText(Html.fromHtml(activity.optionsById.get(key).get(7).toString()));
                        activity.option9.setText(Html.fromHtml(activity.optionsById.get(key).get(8).toString()));
                        activity.option10.setVisibility(View.GONE);
                    } else if (setting >= 11) {
                        // Unlike the other branches, this one sets no visibility and relies on the
                        // show-all step above to leave all ten views visible.
                        activity.option1.setText(Html.fromHtml(activity.optionsById.get(key).get(0).toString()));
                        activity.option2.setText(Html.fromHtml(activity.optionsById.get(key).get(1).toString()));
                        activity.option3.setText(Html.fromHtml(activity.optionsById.get(key).get(2).toString()));
                        activity.option4.setText(Html.fromHtml(activity.optionsById.get(key).get(3).toString()));
                        activity.option5.setText(Html.fromHtml(activity.optionsById.get(key).get(4).toString()));
                        activity.option6.setText(Html.fromHtml(activity.optionsById.get(key).get(5).toString()));
                        activity.option7.setText(Html.fromHtml(activity.optionsById.get(key).get(6).toString()));
                        activity.option8.setText(Html.fromHtml(activity.optionsById.get(key).get(7).toString()));
                        activity.option9.setText(Html.fromHtml(activity.optionsById.get(key).get(8).toString()));
                        activity.option10.setText(Html.fromHtml(activity.optionsById.get(key).get(9).toString()));
                    }

                }

                // The total is distinct questions, not rows. Three questions with four option rows
                // each show "1 / 3" while resultCount is 12.
                activity.progressView.setText("1 / " + activity.questionTexts.size());

            } else if (response.getString("status").equals("empty")) {


            } else if (response.getString("status").equals("error")) {
                // This toast shows the fixed text "Error", not the server's result field.
                Toast.makeText(activity, "Error", Toast.LENGTH_SHORT).show();
            }

        } catch (JSONException e) {

            // The follow-up request still runs after a parse failure.
            TakePracticeExamActivity.requestType3Exam(activity);
            // Anything written before the failure, such as displayMode or map entries from earlier
            // rows, stays in place; nothing is rolled back.
            e.printStackTrace();
        }
        // Runs for "ok", "empty" and "error" alike.
        TakePracticeExamActivity.requestType3Exam(activity);
    }
}
