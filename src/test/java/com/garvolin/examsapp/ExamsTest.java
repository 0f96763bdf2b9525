/*
 * Drives the practice exam screen end to end against the seeded backend. It covers answering,
 * moving between questions, submitting with answers hidden or shown, the result review and the
 * exam history. It also covers how odd seed data is shown, the points check before a direct exam,
 * and a rewarded mock test that submits itself when its time runs out. take() opens an exam and
 * waits until its questions have loaded, and submit() waits until the screen finishes. Several
 * tests change backend.seed before take(), so the edit must come first to be served.
 */
package com.garvolin.examsapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.time.Duration;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;
import backend.Student;

@RunWith(RobolectricTestRunner.class)
public class ExamsTest {
    private Backend backend;

    @Before
    public void setUp() {
        backend = TestApp.startApp();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /** The intent StartExamClickListener sends for a post of this exam. */
    private static Intent post(String examId, String showans) {
        // The exam id picks the seeded exam ("41" mixes a choice and a two-blank question, "42"
        // has fill-in questions only). showans "0" or "1" decides whether submitting opens the
        // result screen.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TakePracticeExamActivity.class);
        intent.putExtra("onlineExamID", examId);
        intent.putExtra("details", "<p>Quiz</p>");
        intent.putExtra("title", "Quiz");
        intent.putExtra("showans", showans);
        intent.putExtra("mocktest", "no");
        intent.putExtra("rewarded", "no");
        return intent;
    }

    /** Opens the exam as its launcher does (which also stores showans) and waits until both question lists are in (the count covers both). */
    private TakePracticeExamActivity take(Intent intent, String progress) {
        // This is written before buildActivity because setup() runs onCreate, which must already
        // find showans stored.
        new SecurePreferences(RuntimeEnvironment.getApplication(), "my-preferences", "YOUR_SECURE_PREFERENCES_KEY", true)
                .putString("showans", intent.getStringExtra("showans"));
        TakePracticeExamActivity exam = Robolectric.buildActivity(TakePracticeExamActivity.class, intent).setup().get();
        // Polls the looper through TestApp.until until the progress text matches, for example "1 /
        // 2" for a two-question exam.
        TestApp.until(() -> exam.progressView.getText().toString().equals(progress));
        return exam;
    }

    private void submit(TakePracticeExamActivity exam) {
        exam.findViewById(R.id.submit).performClick();
        // Submission reaches the backend before the screen closes, so the test polls for
        // isFinishing instead of asserting straight after the click.
        TestApp.until(exam::isFinishing);
    }

    /** The result screen's review, its lines joined by single spaces. */
    private static String review(PracticeExamResultActivity result) {
        // Collapsing whitespace lets the multi-line review be compared as one sentence.
        return ((TextView) result.findViewById(R.id.review)).getText().toString().trim().replaceAll("\\s+", " ");
    }

    private Student student() {
        // Takes the first stored student and assumes the seed holds exactly one. An empty map
        // would throw from next().
        return backend.students.values().iterator().next();
    }

    @Test
    public void freeExamIsAnsweredSubmittedReviewedAndListedInHistory() {
        TakePracticeExamActivity exam = take(post("41", "0"), "1 / 2");
        assertTrue(shadowOf(exam.questionWebView).getLastLoadDataWithBaseURL().data.contains("Who was the first Roman emperor?"));
        // Each seeded question is worth 2 marks, which the points label shows for the current
        // question.
        assertEquals("Points : 2", exam.pointsView.getText().toString());
        assertEquals("Augustus", exam.option1.getText().toString());
        assertEquals("Caesar", exam.option3.getText().toString());
        // The first question has three options, so the fourth and later option buttons and all
        // blank fields are hidden.
        assertEquals(View.GONE, exam.option4.getVisibility());
        assertEquals(View.GONE, exam.answerEdit1.getVisibility());
        exam.option1.performClick();
        exam.findViewById(R.id.next).performClick();
        assertEquals("2 / 2", exam.progressView.getText().toString());
        assertEquals(View.GONE, exam.option1.getVisibility());
        assertEquals(View.VISIBLE, exam.answerEdit2.getVisibility());
        assertEquals(View.GONE, exam.answerEdit3.getVisibility());
        exam.answerEdit1.setText("Hills");
        // The trailing space and lower case are deliberate. After returning to question 2 the
        // field reads "tiber", so the screen trims stored answers.
        exam.answerEdit2.setText("tiber ");
        // back and forth keeps the answers
        exam.findViewById(R.id.previous).performClick();
        assertTrue(exam.option1.isChecked());
        exam.findViewById(R.id.next).performClick();
        assertEquals("tiber", exam.answerEdit2.getText().toString());
        // answers hidden: the attempt is only recorded
        submit(exam);
        assertEquals("Submission is recorded and appended", ShadowToast.getTextOfLatestToast());
        // With answers hidden, no result screen is started; only the toast confirms the attempt.
        assertNull(shadowOf(exam).getNextStartedActivity());

        // answers shown: question 1 wrong, question 2 right
        exam = take(post("41", "1"), "1 / 2");
        exam.option2.performClick();
        exam.findViewById(R.id.next).performClick();
        exam.answerEdit1.setText("hills");
        exam.answerEdit2.setText("Tiber");
        submit(exam);
        Intent shown = shadowOf(exam).getNextStartedActivity();
        assertEquals(PracticeExamResultActivity.class.getName(), shown.getComponent().getClassName());
        PracticeExamResultActivity result = Robolectric.buildActivity(PracticeExamResultActivity.class, shown).setup().get();
        // Nero is wrong and both blanks are right, so 0 + 2 gives a score of 2.
        assertEquals("Score : 2", ((TextView) result.findViewById(R.id.score)).getText().toString());
        assertEquals("1. Who was the first Roman emperor? Your answer: Nero Right answer: Augustus Augustus ruled from 27 BC. Marks: 2"
                + " 2. Rome was founded on seven ____ by the river ____. Your answer: hills, Tiber Right answer: hills, Tiber"
                + " The seven hills by the Tiber. Marks: 2", review(result));

        result.findViewById(R.id.history).performClick();
        Intent opened = shadowOf(result).getNextStartedActivity();
        assertEquals("41", opened.getStringExtra("onlineExamID"));
        ExamHistoryActivity history = Robolectric.buildActivity(ExamHistoryActivity.class, opened).setup().get();
        TestApp.until(() -> history.highestPointsView.getText().length() > 0);
        // Two attempts are in the history, 4 and 2. The first attempt's "Hills" and "tiber "
        // therefore earned both questions' marks, and the highest is 4.
        assertEquals("Highest Points : 4", history.highestPointsView.getText().toString());
        String html = shadowOf(history.webView).getLastLoadDataWithBaseURL().data;
        assertTrue(html.contains("<td>4</td>") && html.contains("<td>2</td>"));
    }

    @Test
    public void fillInOnlyExamShowsOneFieldPerBlank() {
        // Exam 42's first question has three blanks, so the third field shows and the fourth stays
        // hidden. Its second question has a single blank.
        TakePracticeExamActivity exam = take(post("42", "1"), "1 / 2");
        assertEquals(View.VISIBLE, exam.answerEdit3.getVisibility());
        assertEquals(View.GONE, exam.answerEdit4.getVisibility());
        assertEquals(View.GONE, exam.option1.getVisibility());
        exam.findViewById(R.id.next).performClick();
        assertEquals(View.VISIBLE, exam.answerEdit1.getVisibility());
        assertEquals(View.GONE, exam.answerEdit2.getVisibility());
    }

    @Test
    public void aFirstQuestionWithTenOptionsShowsAllTen() throws JSONException {
        // The edit goes into the seed before take(), so the backend serves the first question of
        // exam 41 with its three options plus seven more.
        JSONArray options = backend.seed.getJSONArray("onlineexams").getJSONObject(0).getJSONArray("questions").getJSONObject(0).getJSONArray("options");
        for (int i = 4; i <= 10; i++)
            options.put(new JSONObject().put("optionID", "401" + i).put("name", "Emperor " + i).put("correct", false));
        TakePracticeExamActivity exam = take(post("41", "0"), "1 / 2");
        assertEquals("Augustus", exam.option1.getText().toString());
        assertEquals("Emperor 10", exam.option10.getText().toString());
    }

    @Test
    public void marksThatAreNoWholeNumberLeaveTheirQuestionsWithoutPoints() throws JSONException {
        JSONArray questions = backend.seed.getJSONArray("onlineexams").getJSONObject(0).getJSONArray("questions");
        // A fractional mark and an empty mark both leave the points label empty. Both questions
        // are still shown and answerable.
        questions.getJSONObject(0).put("mark", "2.5");
        questions.getJSONObject(1).put("mark", "");
        TakePracticeExamActivity exam = take(post("41", "0"), "1 / 2");
        assertEquals("Augustus", exam.option1.getText().toString());
        assertEquals("", exam.pointsView.getText().toString());
        exam.findViewById(R.id.next).performClick();
        assertEquals(View.VISIBLE, exam.answerEdit2.getVisibility());
        assertEquals("", exam.pointsView.getText().toString());
    }

    @Test
    public void directExamIsRefusedWithTooFewPointsAndSpendsThemOtherwise() {
        // the one post of competition 24 is a direct exam for 30 points
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EventExamsActivity.class).putExtra("event_catg_competitionID", "24");
        EventExamsActivity screen = Robolectric.buildActivity(EventExamsActivity.class, intent).setup().get();
        RecyclerView list = screen.findViewById(R.id.list);
        TestApp.until(() -> list.getChildCount() > 0);
        TextView take = list.getChildAt(0).findViewById(R.id.take);
        assertEquals("Spend And Take Exam", take.getText().toString());
        // With 20 points the request is refused with a toast, no exam starts, and the balance
        // stays at 20.
        student().points = 20;
        take.performClick();
        TestApp.until(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("You need 30 points"));
        assertNull(shadowOf(screen).getNextStartedActivity());
        assertEquals(20, student().points);
        // With 50 points the 30 are spent, leaving 20, and exam 42 is opened.
        student().points = 50;
        take.performClick();
        TestApp.until(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("30 points are spent"));
        assertEquals("42", shadowOf(screen).getNextStartedActivity().getStringExtra("onlineExamID"));
        assertEquals(20, student().points);
    }

    @Test
    public void rewardedMockTestSubmitsAtItsTimeLimitAndAddsItsScore() {
        int before = student().points;
        // as ExamSettingsActivity sends it
        Intent intent = post("41", "1").putExtra("mocktest", "yes").putExtra("rewarded", "yes").putExtra("nofQ", "15").putExtra("timelimit", "60");
        TakePracticeExamActivity exam = take(intent, "1 / 2");
        exam.option1.performClick();
        exam.findViewById(R.id.next).performClick();
        // Only the first blank is filled, so question 2 earns nothing and the score is 2 from
        // question 1 alone.
        exam.answerEdit1.setText("hills");
        // Advancing the main looper's clock 59 seconds ticks the timer to 59 of 60 without
        // submitting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(59));
        assertEquals("Time : 59 / 60", exam.timeView.getText().toString());
        // The sixtieth second reaches the limit and submits automatically, so timetaken is "60".
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        TestApp.until(exam::isFinishing);
        Intent shown = shadowOf(exam).getNextStartedActivity();
        assertEquals("60", shown.getStringExtra("timetaken"));
        assertEquals("2", shown.getStringExtra("score"));
        // Being rewarded, the mock test adds its score of 2 to the student's points.
        assertEquals(before + 2, student().points);
        PracticeExamResultActivity result = Robolectric.buildActivity(PracticeExamResultActivity.class, shown).setup().get();
        assertEquals("Time taken : 60 / 60 seconds", ((TextView) result.findViewById(R.id.time)).getText().toString());
        assertEquals("1. Who was the first Roman emperor? Your answer: Augustus Right answer: Augustus Augustus ruled from 27 BC. Marks: 2"
                + " 2. Rome was founded on seven ____ by the river ____. Your answer: hills, Right answer: hills, Tiber"
                + " The seven hills by the Tiber. Marks: 2", review(result));
    }
}
