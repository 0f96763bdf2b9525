/*
 * Checks the app's first start against the Backend. Signing in must register the student, fill the
 * drawer header, copy settings into SecurePreferences and subscribe to the messaging topics.
 * SecurePreferences is tested on its own for keeping keys and values out of the stored file in
 * plain text. The referral form is tried with an empty code, an unknown code and a real one. The
 * backend is stopped only where a test started one, because the preferences test runs without it.
 */
package com.garvolin.examsapp;

import static com.garvolin.examsapp.TestApp.header;
import static com.garvolin.examsapp.TestApp.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.google.firebase.messaging.FirebaseMessaging;

import java.util.Arrays;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;
import backend.Student;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    private static final String KEY = "YOUR_SECURE_PREFERENCES_KEY";
    private Backend backend;

    @After
    public void stop() {
        if (backend != null)
            backend.stop();
    }

    @Test
    public void startSignsInAndShowsTheProfileFromLogin() {
        backend = Backend.start(RuntimeEnvironment.getApplication());
        TestApp.account("uid-a", "Asha", "asha@example.com");
        HomeActivity home = TestApp.launch();

        Student asha = backend.students.get("uid-a");
        assertEquals("asha@example.com", asha.email);
        assertEquals("Rank : 1", header(home, R.id.rank));
        assertEquals("Points : 0", header(home, R.id.points));
        assertEquals("Referral Code : " + asha.referralCode, header(home, R.id.referralcode));
        assertEquals(View.VISIBLE, home.findViewById(R.id.lay).getVisibility());
        SecurePreferences preferences = new SecurePreferences(home, "my-preferences", KEY, true);
        // The stored apiurl is the settings base with /student/ appended, which is the prefix
        // Backend serves its student endpoints on.
        assertEquals(backend.settings.get("apiurl") + "/student/", preferences.getString("apiurl"));
        assertEquals(backend.settings.get("interstitialadid"), preferences.getString("interstitialadid"));
        assertEquals(asha.referralCode, preferences.getString("referralcode"));
        // The topics are the student's numeric studentID as text, plus examsapp.
        assertTrue(FirebaseMessaging.subscribedTopics().containsAll(Arrays.asList(String.valueOf(asha.studentID), "examsapp")));
    }

    @Test
    public void securePreferencesKeepValuesEncryptedAndReadThemBack() {
        Context context = RuntimeEnvironment.getApplication();
        // The value is written through one instance and read through a fresh one, so it comes from
        // storage.
        new SecurePreferences(context, "my-preferences", KEY, true).putString("a@b.c noticecount", "plain value");
        SecurePreferences preferences = new SecurePreferences(context, "my-preferences", KEY, true);
        assertEquals("plain value", preferences.getString("a@b.c noticecount"));
        assertNull(preferences.getString("never written"));
        // The raw file, shown as a map, must hold neither the value nor the key in plain text; on
        // failure the message shows what was stored.
        String stored = context.getSharedPreferences("my-preferences", Context.MODE_PRIVATE).getAll().toString();
        assertFalse(stored, stored.contains("plain value") || stored.contains("noticecount"));
    }

    @Test
    public void referralCodeIsCheckedAndCreditsTheReferrer() {
        backend = Backend.start(RuntimeEnvironment.getApplication());
        TestApp.account("uid-a", "Asha", "asha@example.com");
        TestApp.launch();
        // The first launch registers the referrer, so that its code exists before the second
        // account enters it.
        String ashasCode = backend.students.get("uid-a").referralCode;
        TestApp.account("uid-b", "Bala", "bala@example.com");
        HomeActivity home = TestApp.launch();
        EditText field = home.findViewById(R.id.referredbycode);
        Button button = home.findViewById(R.id.getreffered);

        button.performClick();
        assertEquals("Please enter valid code", ShadowToast.getTextOfLatestToast());
        // The count is taken after the empty-field message, because an unknown code leads to two
        // more messages, the last of which is Invalid Code.
        int shown = ShadowToast.shownToastCount();
        field.setText("NOSUCHCODE");
        button.performClick();
        until(() -> ShadowToast.shownToastCount() == shown + 2);
        assertEquals("Invalid Code", ShadowToast.getTextOfLatestToast());
        // A rejected code leaves referredBy at "no".
        assertEquals("no", backend.students.get("uid-b").referredBy);

        field.setText(ashasCode);
        button.performClick();
        // The referral form is hidden once the code is accepted.
        until(() -> home.findViewById(R.id.lay).getVisibility() == View.GONE);
        assertEquals(ashasCode, backend.students.get("uid-b").referredBy);

        TestApp.account("uid-a", "Asha", "asha@example.com");
        // Signing in as the referrer again shows the 10 points the referral gave, up from 0.
        assertEquals("Points : 10", header(TestApp.launch(), R.id.points));
    }
}
