/*
 * launch drives MainActivity until it finishes and builds HomeActivity from the intent it sent.
 * until runs the paused main looper while polling a condition against a wall-clock deadline.
 * account and breakTimeInAnotherLanguage prepare what the next sign-in or screen will read. The
 * signin.* system properties carry the account, and launch clears them once MainActivity is done.
 */
package com.garvolin.examsapp;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import com.google.android.material.navigation.NavigationView;
import com.squareup.picasso.PicassoProvider;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import backend.Backend;

/** What the tests share: the backend replacement and the app's start, as its launcher runs it. */
public final class TestApp {

    private TestApp() {
    }

    /** Starts the backend, signs the device account in and runs MainActivity through to HomeActivity. */
    public static Backend startApp() {
        Backend backend = Backend.start(RuntimeEnvironment.getApplication());
        // On a failed launch the server is stopped before rethrowing, which frees its fixed port
        // for the next Backend.start.
        try {
            launch();
        } catch (RuntimeException | AssertionError e) {
            backend.stop();
            throw e;
        }
        return backend;
    }

    /**
     * Runs MainActivity, then the HomeActivity it starts with its intent, until login/ has filled the
     * drawer header. The account set by account(...) is used for this sign-in only.
     */
    public static HomeActivity launch() {
        // Picasso finds its context through its content provider, which Robolectric does not install.
        Robolectric.setupContentProvider(PicassoProvider.class);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // MainActivity finishes after sending its intent, so waiting for that means the intent is
        // there to take below.
        until(main::isFinishing);
        // These are cleared only after MainActivity is done, because its sign-in reads them.
        System.clearProperty("signin.uid");
        System.clearProperty("signin.name");
        System.clearProperty("signin.email");
        System.clearProperty("signin.photo");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        until(() -> header(home, R.id.rank).length() > 0);
        return home;
    }

    /** The text of a view in HomeActivity's drawer header. */
    public static String header(HomeActivity home, int id) {
        NavigationView navigationView = home.findViewById(R.id.nav_view);
        return ((TextView) navigationView.getHeaderView(0).findViewById(id)).getText().toString();
    }

    /** Runs the main looper until cond holds, failing after 15 s. */
    public static void until(BooleanSupplier cond) {
        // The deadline is in wall-clock time rather than looper time: idle() only runs what is due
        // now, and the 20 ms sleep gives other threads, such as HTTP calls to the Backend, time to
        // post their results.
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (cond.getAsBoolean())
                return;
            // The deadline is checked after the condition, so a condition that is already true
            // still passes.
            assertTrue("timed out waiting", System.currentTimeMillis() < end);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Stores the time of the last ad break as the device wrote it in another language. */
    public static void breakTimeInAnotherLanguage() {
        // This uses the same file name and key as the app's preferences; the German day and month
        // names make the text differ from what an English-locale format would write.
        new SecurePreferences(RuntimeEnvironment.getApplication(), "my-preferences", "YOUR_SECURE_PREFERENCES_KEY", true)
                .putString("eventitems", new SimpleDateFormat("EEE, d MMM yyyy, HH:mm:ss a", Locale.GERMAN).format(new Date()));
    }

    /** The device account the next sign-in uses. */
    public static void account(String uid, String name, String email) {
        // These are read by the sign-in that the next launch runs.
        System.setProperty("signin.uid", uid);
        System.setProperty("signin.name", name);
        System.setProperty("signin.email", email);
    }
}
