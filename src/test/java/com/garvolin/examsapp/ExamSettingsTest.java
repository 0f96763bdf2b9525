/*
 * Checks the settings screen where a mock test's length and time limit are chosen before the exam
 * opens. Each test starts the backend through TestApp and stops it afterwards. It then builds the
 * screen from an intent carrying the exam extras and reads the reward notice. In the rewarded case
 * it also picks spinner entries and inspects the intent that the submit button starts.
 */
package com.garvolin.examsapp;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class ExamSettingsTest {
    private Backend backend;

    @Before
    public void setUp() {
        backend = TestApp.startApp();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /** ExamSettingsActivity as MockTestStartListener opens it. */
    private static ExamSettingsActivity open(String rewarded) {
        // Only the rewarded extra differs between tests; nofQ "5" is just the incoming value,
        // since the submit test shows the spinner choice replacing it.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ExamSettingsActivity.class);
        intent.putExtra("onlineExamID", "41");
        intent.putExtra("details", "<p>A free five-question run.</p>");
        intent.putExtra("title", "History warm-up");
        intent.putExtra("showans", "1");
        intent.putExtra("mocktest", "yes");
        intent.putExtra("nofQ", "5");
        intent.putExtra("rewarded", rewarded);
        // setup() takes the activity through create, start and resume, so the reward text and
        // spinners are filled before any assertion reads them.
        return Robolectric.buildActivity(ExamSettingsActivity.class, intent).setup().get();
    }

    private static String rewardText(ExamSettingsActivity settings) {
        return ((TextView) settings.findViewById(R.id.rewardtext)).getText().toString();
    }

    @Test
    public void rewardedMockTestStartsWithTheChosenLengthAndTime() {
        ExamSettingsActivity settings = open("yes");
        assertEquals("* This is a Rewarded Mock Test. Points will be added!", rewardText(settings));
        ((Spinner) settings.findViewById(R.id.spinnerQ)).setSelection(1);
        ((Spinner) settings.findViewById(R.id.spinnerT)).setSelection(1);
        // With position 1 chosen on both spinners, the started exam receives "30" questions and
        // "300" seconds, while rewarded and mocktest pass through unchanged as "yes".
        settings.findViewById(R.id.submit).performClick();
        Intent started = shadowOf(settings).getNextStartedActivity();
        assertEquals(TakePracticeExamActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("30", started.getStringExtra("nofQ"));
        assertEquals("300", started.getStringExtra("timelimit"));
        assertEquals("yes", started.getStringExtra("rewarded"));
        assertEquals("yes", started.getStringExtra("mocktest"));
    }

    @Test
    public void unrewardedMockTestSaysSo() {
        assertEquals("* This is a NOT a Rewarded Mock Test. No Points will be added.", rewardText(open("no")));
    }
}
