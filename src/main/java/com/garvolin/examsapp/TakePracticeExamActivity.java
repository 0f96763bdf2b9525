/*
 * Runs one exam screen. onCreate reads the server address, API key and settings from
 * SecurePreferences and asks for the multiple-choice questions. The response listeners fill the
 * maps below, all keyed by question id, and requestType3Exam fetches the fill-in questions.
 * questionTexts fixes the order, so current is an index into its keys. Moving between questions
 * saves typed blanks before current changes. submit scores everything from the maps and posts the
 * result, using the seconds counted by the timer that onResume starts.
 */
package com.garvolin.examsapp;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Html;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;

import app.exam.ui.Type3QuestionsErrorListener;
import app.exam.ui.Type1QuestionsErrorListener;
import app.exam.ui.PracticeExamResponseListener;
import app.exam.ui.Type1QuestionsResponseListener;
import app.exam.ui.PracticeExamTouchGuard;
import app.exam.ui.Type3QuestionsResponseListener;
import app.exam.ui.TakePracticeExamErrorListener;
import app.exam.ui.TakePracticeExamResponseListener;
import app.exam.ui.TakePracticeExamSubmitErrorListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Takes an exam: posts onlineexamquestions/ for its multiple-choice questions (typeNumber "1"), then
 * for its fill-in ones ("3"); shows one question at a time, keeps the user's answers, counts a mock
 * test's time against its limit, and posts submitonlineexam/ with the score.
 */
public class TakePracticeExamActivity extends AppCompatActivity {
    /** The score of the exam being taken. */
    public static int score;
    /**
     * Insertion order is the order in which questions are shown and scored, since currentKey and
     * submit both walk these keys.
     */
    public LinkedHashMap<String, String> questionTexts = new LinkedHashMap<>();
    public LinkedHashMap<String, String> explanationTexts = new LinkedHashMap<>();
    // Fill-in explanations go to the same map the result screen is sent as "ansexplanations".
    public Map<String, String> explanationsById = explanationTexts;
    public LinkedHashMap<String, Integer> pointsById = new LinkedHashMap<>();
    public LinkedHashMap<String, String> typeById = new LinkedHashMap<>();
    public LinkedHashMap<String, ArrayList> optionsById = new LinkedHashMap<>();
    public LinkedHashMap<String, ArrayList> correctAnswersById = new LinkedHashMap<>();
    public LinkedHashMap<String, String> correctAnswerById = new LinkedHashMap<>();
    /**
     * Keys are the question id, a dash and the option's shown text. Values are option ids, which
     * submit looks for in correctAnswersById.
     */
    public Map<String, String> optionIdsByKey = new HashMap<>();
    /**
     * Holds the chosen option id per multiple-choice question. userChoiceById keeps the shown text
     * instead, which showQuestion uses to re-check the button.
     */
    public LinkedHashMap<String, String> userAnswerById = new LinkedHashMap<>();
    /**
     * Holds the typed blanks per fill-in question, in field order, as saved by saveFillIns.
     */
    public LinkedHashMap<String, ArrayList> userAnswersById = new LinkedHashMap<>();
    public LinkedHashMap<String, String> userChoiceById = new LinkedHashMap<>();
    public String showAnswersFlag, showAnswersSetting;
    // "no" until a question is on screen
    public String displayMode = "no";
    /**
     * elapsedSeconds counts timer ticks, and savedElapsedSeconds carries it from pause to resume.
     * timeLimit stays 0 when no limit is passed, which turns the limit check in onTick off.
     */
    public int resultCount, emptyStatusCount, elapsedSeconds, savedElapsedSeconds, timeLimit;
    public Snackbar loadingSnackbar;
    public TextView questionView, pointsView, progressView, timeView;
    public WebView questionWebView;
    public RadioGroup optionsGroup;
    public RadioButton option1, option2, option3, option4, option5, option6, option7, option8, option9, option10;
    public EditText answerEdit1, answerEdit2, answerEdit3, answerEdit4, answerEdit5, answerEdit6, answerEdit7, answerEdit8, answerEdit9, answerEdit10;
    public RadioButton[] options;
    public EditText[] answerEdits;
    public int current;
    public boolean type3Requested;
    public CountDownTimer timer;
    public RequestQueue requestQueue;
    public String apiUrl, apiKey;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_take_practice_exam);
        questionView = findViewById(R.id.question);
        pointsView = findViewById(R.id.points);
        progressView = findViewById(R.id.progress);
        timeView = findViewById(R.id.time);
        questionWebView = findViewById(R.id.questionweb);
        optionsGroup = findViewById(R.id.options);
        // Each button and field is kept both in its own field and in an array, so showQuestion can
        // loop over the ten slots by index.
        options = new RadioButton[]{option1 = findViewById(R.id.option1), option2 = findViewById(R.id.option2),
                option3 = findViewById(R.id.option3), option4 = findViewById(R.id.option4), option5 = findViewById(R.id.option5),
                option6 = findViewById(R.id.option6), option7 = findViewById(R.id.option7), option8 = findViewById(R.id.option8),
                option9 = findViewById(R.id.option9), option10 = findViewById(R.id.option10)};
        answerEdits = new EditText[]{answerEdit1 = findViewById(R.id.answer1), answerEdit2 = findViewById(R.id.answer2),
                answerEdit3 = findViewById(R.id.answer3), answerEdit4 = findViewById(R.id.answer4), answerEdit5 = findViewById(R.id.answer5),
                answerEdit6 = findViewById(R.id.answer6), answerEdit7 = findViewById(R.id.answer7), answerEdit8 = findViewById(R.id.answer8),
                answerEdit9 = findViewById(R.id.answer9), answerEdit10 = findViewById(R.id.answer10)};
        // The file name, passphrase and encryptKeys must match those used when these settings were
        // written. Otherwise getString finds nothing and the fields below stay null.
        SecurePreferences prefs = new SecurePreferences(this, "my-preferences", "YOUR_SECURE_PREFERENCES_KEY", true);
        apiUrl = prefs.getString("apiurl");
        apiKey = prefs.getString("apikey");
        showAnswersFlag = getIntent().getStringExtra("showans");
        showAnswersSetting = prefs.getString("showans");
        if (getIntent().getStringExtra("timelimit") != null) {
            // parseInt throws on a non-numeric extra. When the extra is absent, timeLimit keeps 0.
            timeLimit = Integer.parseInt(getIntent().getStringExtra("timelimit"));
        }
        // score is static and outlives this screen, so it is reset before the new exam.
        score = 0;
        requestQueue = Volley.newRequestQueue(this);

        optionsGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // clearCheck in showQuestion reports -1. Skipping that case keeps the stored
                // answer when the next question is drawn.
                if (checkedId != -1) {
                    // the option's id is found by the text it shows, as Type1QuestionsResponseListener keyed it
                    String choice = ((RadioButton) findViewById(checkedId)).getText().toString();
                    userChoiceById.put(currentKey(), choice);
                    // With question id 7 and the choice shown as Paris, the option id is looked up
                    // under "7-Paris". A text with no entry stores null, which submit counts as
                    // wrong.
                    userAnswerById.put(currentKey(), optionIdsByKey.get(currentKey() + "-" + choice));
                }
            }
        });
        ((Button) findViewById(R.id.previous)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (current > 0) {
                    // This must run while current still points at the question on screen, or the
                    // typed blanks would be saved under the neighbouring one.
                    saveFillIns();
                    current--;
                    showQuestion();
                }
            }
        });
        ((Button) findViewById(R.id.next)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Stops at the last question. With no questions, size() - 1 is -1 and nothing
                // happens.
                if (current < questionTexts.size() - 1) {
                    saveFillIns();
                    current++;
                    showQuestion();
                }
            }
        });
        ((Button) findViewById(R.id.submit)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                submit();
            }
        });

        // LENGTH_INDEFINITE never times out, so the bar stays up until it is dismissed.
        loadingSnackbar = Snackbar.make(findViewById(android.R.id.content), "Please wait..", Snackbar.LENGTH_INDEFINITE);
        loadingSnackbar.show();
        HashMap<String, String> params = params();
        params.put("typeNumber", "1");
        // Only the multiple-choice request starts here; the fill-in request goes out later through
        // requestType3Exam.
        send("onlineexamquestions/", params, new Type1QuestionsResponseListener(this), new Type1QuestionsErrorListener(this));
    }

    /** The profile fields every request carries, with the exam id and, for a mock test, its question count. */
    public HashMap<String, String> params() {
        // Needs a signed-in user: getCurrentUser returns null otherwise, and the first put throws.
        // A missing photo URL is sent as the text "null" by String.valueOf.
        FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
        HashMap<String, String> params = new HashMap<>();
        params.put("username", user.getDisplayName());
        params.put("email", user.getEmail());
        params.put("photo", String.valueOf(user.getPhotoUrl()));
        params.put("apikey", apiKey);
        params.put("phone", user.getPhoneNumber());
        params.put("name", user.getDisplayName());
        params.put("registerNO", user.getUid());
        params.put("onlineExamID", getIntent().getStringExtra("onlineExamID"));
        // nofQ goes only with a mock test, judged by the same mocktest extra that submit checks.
        if ("yes".equals(getIntent().getStringExtra("mocktest"))) {
            params.put("nofQ", getIntent().getStringExtra("nofQ"));
        }
        return params;
    }

    public void send(String endpoint, HashMap<String, String> params, Response.Listener listener, Response.ErrorListener errorListener) {
        // apiUrl is joined straight to the endpoint, so it must end with its own path separator.
        // The parameter map becomes the JSON body.
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, apiUrl + endpoint, new JSONObject(params), listener, errorListener);
        // Each attempt may wait 50 seconds, and Volley retries once before the error listener
        // runs.
        request.setRetryPolicy(new DefaultRetryPolicy(50000, 1, 1.0f));
        requestQueue.add(request);
    }

    /** Asks for the fill-in questions, once, after the multiple-choice ones have come (or failed). */
    public static void requestType3Exam(TakePracticeExamActivity activity) {
        // The flag makes every later call return here, so only one fill-in request is ever sent.
        if (activity.type3Requested) {
            return;
        }
        activity.type3Requested = true;
        // questions already came, so an "empty" answer here is no reason to say there are none
        activity.emptyStatusCount = activity.resultCount;
        HashMap<String, String> params = activity.params();
        params.put("typeNumber", "3");
        activity.send("onlineexamquestions/", params, new Type3QuestionsResponseListener(activity), new Type3QuestionsErrorListener(activity));
    }

    /** Shows the question's HTML in the WebView. */
    public static void loadQuestion(TakePracticeExamActivity activity, String questionText) {
        // The touch guard and zoom settings are applied again for each question, because this runs
        // every time showQuestion does.
        activity.questionWebView.setOnTouchListener(new PracticeExamTouchGuard(activity));
        activity.questionWebView.getSettings().setBuiltInZoomControls(true);
        activity.questionWebView.getSettings().setDisplayZoomControls(false);
        // The style keeps inline images within the view's width. The null base URL leaves relative
        // links in the HTML without a base.
        activity.questionWebView.loadDataWithBaseURL(null, "<style>img{display: inline;max-width: 100%;} </style>" + questionText, "text/html", "utf-8", null);
    }

    public String currentKey() {
        // Copies the keys on every call in order to index them. current must lie in 0..size-1, or
        // get throws.
        return new ArrayList<>(questionTexts.keySet()).get(current);
    }

    /** Shows the current question with its options or one field per blank, and the answers given so far. */
    public void showQuestion() {
        String key = currentKey();
        if (pointsById.get(key) != null) {
            pointsView.setText("Points : " + pointsById.get(key));
        }
        questionView.setText(questionTexts.get(key));
        loadQuestion(this, questionTexts.get(key));
        // A multiple-choice question lists its options. Any other type gets an empty list, which
        // hides all ten buttons.
        ArrayList choices = "1".equals(typeById.get(key)) ? optionsById.get(key) : new ArrayList();
        // a fill-in answer starts with "%%%", so its pieces are one more than its blanks
        int blanks = "3".equals(typeById.get(key)) ? correctAnswersById.get(key).size() - 1 : 0;
        ArrayList given = userAnswersById.get(key);
        // Clearing first means a question with no saved choice shows none; setChecked below then
        // re-marks a saved one.
        optionsGroup.clearCheck();
        for (int i = 0; i < 10; i++) {
            options[i].setVisibility(i < choices.size() ? View.VISIBLE : View.GONE);
            if (i < choices.size()) {
                options[i].setText(Html.fromHtml(choices.get(i).toString()));
                // Comparing rendered text with the saved choice works because the choice was
                // itself read from a button's rendered text.
                options[i].setChecked(options[i].getText().toString().equals(userChoiceById.get(key)));
            }
            answerEdits[i].setVisibility(i < blanks ? View.VISIBLE : View.GONE);
            // Slots beyond the saved answers are emptied, so text from the previous question does
            // not carry over.
            answerEdits[i].setText(given != null && i < given.size() ? given.get(i).toString() : "");
        }
        // Shows a 1-based position: for example, 3 / 10 when current is 2 of ten questions.
        progressView.setText((current + 1) + " / " + questionTexts.size());
    }

    /** Keeps what is typed in the fields of a fill-in question. */
    public void saveFillIns() {
        String key = currentKey();
        // Only fill-in questions have fields to save. The field count follows the same
        // pieces-minus-one rule that showQuestion uses.
        if ("3".equals(typeById.get(key))) {
            ArrayList<String> given = new ArrayList<>();
            for (int i = 0; i < correctAnswersById.get(key).size() - 1; i++) {
                // The text is stored trimmed, and submit trims the right answer too, so spaces on
                // either side never decide the result.
                given.add(answerEdits[i].getText().toString().trim());
            }
            userAnswersById.put(key, given);
        }
    }

    /** Scores the answers and posts them; a mock test also sends its count, reward and time taken. */
    public void submit() {
        // The timer is cancelled first so that a tick cannot call submit again while the result is
        // being sent.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        // currentKey would fail with no questions, so saving is skipped in that case.
        if (!questionTexts.isEmpty()) {
            saveFillIns();
        }
        score = 0;
        for (String key : questionTexts.keySet()) {
            ArrayList right = correctAnswersById.get(key);
            boolean correct;
            if ("3".equals(typeById.get(key))) {
                ArrayList given = userAnswersById.get(key);
                // A fill-in question never visited has no saved list and counts as wrong.
                // Otherwise blank i is compared, ignoring case, with piece i + 1, skipping the
                // leading piece; typed "rome" matches a piece "Rome ".
                correct = given != null;
                for (int i = 0; correct && i < given.size(); i++) {
                    correct = given.get(i).toString().equalsIgnoreCase(right.get(i + 1).toString().trim());
                }
            } else {
                // For multiple choice, the right answers are option ids, matched against the id
                // saved through optionIdsByKey.
                correct = right != null && userAnswerById.get(key) != null && right.contains(userAnswerById.get(key));
            }
            if (correct) {
                // Points default to 1: a right answer worth 3 adds 3, and one with no points entry
                // adds 1.
                score += pointsById.get(key) == null ? 1 : pointsById.get(key);
            }
        }
        HashMap<String, String> params = params();
        params.put("score", String.valueOf(score));
        // Mock and ordinary exams post to the same endpoint but hand the reply to different
        // listeners.
        if ("yes".equals(getIntent().getStringExtra("mocktest"))) {
            params.put("mocktest", "yes");
            params.put("rewarded", getIntent().getStringExtra("rewarded"));
            params.put("timetaken", String.valueOf(elapsedSeconds));
            send("submitonlineexam/", params, new PracticeExamResponseListener(this), new TakePracticeExamErrorListener(this));
        } else {
            send("submitonlineexam/", params, new TakePracticeExamResponseListener(this), new TakePracticeExamSubmitErrorListener(this));
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // onResume restores this count, so seconds ticked between a pause and the next resume are
        // dropped.
        savedElapsedSeconds = elapsedSeconds;
    }

    @Override
    public void onResume() {
        super.onResume();
        elapsedSeconds = savedElapsedSeconds;
        // onStop nulls the timer, so a resume after a stop builds a new one. After a pause alone,
        // the old timer keeps ticking.
        if (timer == null) {
            // Ticks every second. The long span only keeps the timer from finishing; time is read
            // from the tick count, not from millisUntilFinished.
            timer = new CountDownTimer(1200000000, 1000) {
                public void onTick(long millisUntilFinished) {
                    elapsedSeconds++;
                    // a mock test ends when its time is up
                    if (timeLimit > 0) {
                        timeView.setText("Time : " + elapsedSeconds + " / " + timeLimit);
                        if (elapsedSeconds >= timeLimit) {
                            // Reaching the limit submits whatever answers have been given so far.
                            submit();
                        }
                    }
                }

                public void onFinish() {
                }
            }.start();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Stopping ends the count. onResume later builds a fresh timer that starts from the saved
        // seconds.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }
}
