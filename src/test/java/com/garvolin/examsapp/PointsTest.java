/*
 * Plays the app's point-earning screens end to end against the local Backend and reads each credit
 * back from the Backend's Student ledger and points total. Each test starts at HomeActivity and
 * reaches a screen through the drawer, a home tile or a competition post. Helpers chain
 * started(...) so that every screen is built from the intent its predecessor really sent, which
 * also checks where the navigation went. Timed rewards are driven by advancing the paused main
 * looper's clock rather than by waiting, and messages are read through ShadowToast.
 */
package com.garvolin.examsapp;

import static com.garvolin.examsapp.EventsTest.row;
import static com.garvolin.examsapp.TestApp.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.navigation.NavigationView;
import com.google.firebase.auth.FirebaseAuth;
import com.mopub.mobileads.MoPubRewardedAds;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;
import backend.Student;

@RunWith(RobolectricTestRunner.class)
public class PointsTest {

    private Backend backend;
    private HomeActivity home;
    private Student student;

    @Before
    public void start() {
        backend = Backend.start(RuntimeEnvironment.getApplication());
        // The backend must already be running here, because launch signs in against it.
        home = TestApp.launch();
        // students is keyed by registerNO, so this lookup relies on the app registering under the
        // Firebase uid.
        student = backend.students.get(FirebaseAuth.getInstance().getCurrentUser().getUid());
    }

    @After
    public void stop() {
        // closedEarly is static, so it is reset here even when a test fails halfway; otherwise it
        // would leak into the next test.
        MoPubRewardedAds.closedEarly = false;
        // Stopping the server frees its port for the next test's Backend.start.
        backend.stop();
    }

    /** Starts the screen with the intent that from has just sent. */
    private static <T extends Activity> ActivityController<T> started(Activity from, Class<T> screen) {
        // getNextStartedActivity takes the intent off the shadow's list, so each intent is used
        // once, and the assertion fails at once when from opened some other screen.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        // setup() runs create, start, postCreate, resume and visible, so the returned screen is
        // ready to click.
        return Robolectric.buildActivity(screen, intent).setup();
    }

    /**
     * Fires the menu item as if it had been chosen, without opening the drawer.
     */
    private void drawer(int item) {
        ((NavigationView) home.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(item, 0);
    }

    /** Clicks a tile of the home grid, the list of the pager's first page (as HomeTest does). */
    private void tile(int position) {
        // row can only click a tile once the grid has an adapter, so until idles the looper until
        // one is set.
        RecyclerView grid = ((ViewPager) home.findViewById(R.id.container)).getChildAt(0).findViewById(R.id.list);
        until(() -> grid.getAdapter() != null);
        row(grid, position).performClick();
    }

    /** Clicks a button of a post of competition 21, listed as EventExamsClickListener opens it; answers the list's screen. */
    private static Activity clickPost(int position, int button) {
        // The returned row's context is the list activity, which is why the cast at the end works
        // and why started(...) can take the intent from it.
        View post = row(EventsTest.open(EventExamsActivity.class, new Intent().putExtra("event_catg_competitionID", "21")), position);
        post.findViewById(button).performClick();
        return (Activity) post.getContext();
    }

    /**
     * Passes the e-book post's rules, as the user does, and answers the e-book screen they open. The
     * rules screen starts with a break time stored in another language, and its ad break must end.
     */
    private static EbookPointsActivity openEbook() {
        // Post 4 is the one with the e-book button; post 3 carries the watch button.
        Activity posts = clickPost(4, R.id.ebook);
        // This has to be stored before started(...) below, which runs the rules screen's whole
        // setup in one go.
        TestApp.breakTimeInAnotherLanguage();
        EbookPointsInstructionActivity rules = started(posts, EbookPointsInstructionActivity.class).get();
        // The action bar showing is the signal this waits on, for at most 15 s.
        until(() -> rules.getSupportActionBar().isShowing());
        assertEquals("1) Get 2 points every 10 seconds\n2) Read the whole map", rules.notesView.getText().toString());
        // expectedSum is read from the screen itself, so the answer is right whatever sum was
        // drawn.
        rules.answerField.setText(String.valueOf(rules.expectedSum));
        rules.submitButton.performClick();
        // Waiting for the rules screen to finish means the e-book intent has been sent by the time
        // started(...) takes it.
        until(rules::isFinishing);
        return started(rules, EbookPointsActivity.class).get();
    }

    private static void passSeconds(int seconds) {
        // The main looper is paused under Robolectric, so idleFor moves its clock forward and runs
        // every task that falls due in that span.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /** Waits for the student's ledger entry number n (from 1) and answers "amount type". */
    private String credit(int n) {
        // n counts from 1, so entry n is ledger.get(n - 1); optString does not throw on a missing
        // key, so a missing field shows up as a wrong string.
        until(() -> student.ledger.size() >= n);
        return student.ledger.get(n - 1).optString("amount") + " " + student.ledger.get(n - 1).optString("type");
    }

    @Test
    public void ebookReadForItsTimeEarnsItsPointsThenDoubleThroughTheVideo() {
        EbookPointsActivity ebook = openEbook();
        // The banner is requested as soon as the screen opens, before any button is pressed.
        assertTrue(ebook.bannerView.adRequested);

        // This first click comes before any time has passed, so the claim is refused with a
        // message and nothing is credited; after 10 s the same button credits 2.
        ebook.getPointsButton.performClick();
        assertEquals("Spend more time to reach the required time..", ShadowToast.getTextOfLatestToast());
        passSeconds(10);
        ebook.getPointsButton.performClick();
        assertEquals("2 ebookpoints", credit(1));
        // a video closed before its end earns nothing
        passSeconds(10);
        MoPubRewardedAds.closedEarly = true;
        ebook.getPointsVideoButton.performClick();
        // idle() runs the callbacks that the click queued, so the message is there to read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Please wait..", ShadowToast.getTextOfLatestToast());
        MoPubRewardedAds.closedEarly = false;
        passSeconds(10);
        ebook.getPointsVideoButton.performClick();
        // 4 is twice the 2-point base, and 2 + 4 = 6 is the student's total.
        assertEquals("4 ebookpoints", credit(2));
        assertEquals(6, student.points);
        // calls holds each /student/ path with that prefix removed, so this checks that the app
        // called the endpoint at some point in the test.
        assertTrue(backend.calls.contains("uniqeopens/"));
    }

    @Test
    public void videoWatchedForItsTimeEarnsDoubleThroughTheVideoThenItsPoints() {
        // The controller is kept so the screen can be taken through its lifecycle later in the
        // test.
        ActivityController<VideoPointsActivity> screen = started(clickPost(3, R.id.watch), VideoPointsActivity.class);
        VideoPointsActivity video = screen.get();
        assertTrue(video.bannerView.adRequested);
        passSeconds(10);
        // The doubled claim comes first here: 6 is twice the 3-point base.
        video.getPoints2Button.performClick();
        assertEquals("6 videopoints", credit(1));
        assertEquals("Congrats You have earned 6 points! ", video.infoText.getText().toString());
        // the timer runs again once the user comes back to the screen; the claim is the base points again
        screen.pause().stop().restart().start().resume();
        // After the restart a fresh 10 s passes; the base claim then gives 3, and 6 + 3 = 9 in
        // total.
        passSeconds(10);
        video.getPointsButton.performClick();
        assertEquals("3 videopoints", credit(2));
        assertEquals(9, student.points);
    }

    @Test
    public void anAccountWithoutAPhotoOpensTheEventAndPointsScreensAndEarns() {
        // Set before the second launch so that its sign-in has no photo; launch() clears it again
        // afterwards.
        System.setProperty("signin.photo", "");
        home = TestApp.launch();
        // The event's category screen only has to open without failing on the way to the points
        // screens.
        EventsTest.open(EventCategoryActivity.class, new Intent().putExtra("eventID", "1"));
        VideoPointsActivity video = started(clickPost(3, R.id.watch), VideoPointsActivity.class).get();
        passSeconds(10);
        video.getPointsButton.performClick();
        assertEquals("3 videopoints", credit(1));
        EbookPointsActivity ebook = openEbook();
        passSeconds(10);
        ebook.getPointsButton.performClick();
        assertEquals("2 ebookpoints", credit(2));
    }

    @Test
    public void rewardedVideoAddsTwoPointsOnceADay() {
        // The screen credits 2 points and finishes itself; a second start on the same day finishes
        // with no credit, so the total stays at 2.
        drawer(R.id.nav_rewardedvideo);
        RewardedVideoPointsActivity first = started(home, RewardedVideoPointsActivity.class).get();
        assertEquals("2 rewardedvideo", credit(1));
        until(first::isFinishing);
        assertEquals("Congrats! 2 points are added!", ShadowToast.getTextOfLatestToast());

        drawer(R.id.nav_rewardedvideo);
        RewardedVideoPointsActivity second = started(home, RewardedVideoPointsActivity.class).get();
        // This is asserted straight after setup, so the same-day check must happen while the
        // screen is being set up.
        assertTrue(second.isFinishing());
        assertEquals("You have already played today. Come back tomorrow!", ShadowToast.getTextOfLatestToast());
        assertEquals(2, student.points);
    }

    @Test
    public void additionGameRightAnswerAddsFivePointsOnceADayAndAWrongOneMakesANewSum() {
        // Tile 2 of the home grid opens MathActivity.
        tile(2);
        MathActivity math = started(home, MathActivity.class).get();
        math.playButton.performClick();
        AdditionGameActivity game = started(math, AdditionGameActivity.class).get();
        // cleared, so that a new sum drawn equal to the old one still shows as made
        game.checkText.setText("");
        // A wrong answer has to draw a new sum; the check below reads the sum on screen and
        // confirms that expectedSum matches it.
        game.answerField.setText("1");
        game.submitButton.performClick();
        assertEquals("Wrong! Try again", ShadowToast.getTextOfLatestToast());
        // The text splits on " + " and " = ? ", so "3 + 4 = ?" gives "3" and "4", whose total must
        // equal expectedSum.
        String[] sum = game.checkText.getText().toString().split(" \\+ | = \\? ");
        assertEquals(game.expectedSum, Integer.parseInt(sum[0]) + Integer.parseInt(sum[1]));

        game.answerField.setText(String.valueOf(game.expectedSum));
        game.submitButton.performClick();
        assertEquals(View.VISIBLE, game.resultText.getVisibility());
        assertEquals("5 additiongame", credit(1));
        until(game::isFinishing);
        assertEquals("Congrats! 5 points are added!", ShadowToast.getTextOfLatestToast());
        // The stored date is what hides playButton on the next visit, which is checked just below.
        assertNotNull(game.preferences.getString("additiongamedate"));
        tile(2);
        assertEquals(View.GONE, started(home, MathActivity.class).get().playButton.getVisibility());
    }

    @Test
    public void missingLettersAndCaptchaAddPointsForTheRightAnswerOnly() {
        tile(4);
        MissingLettersActivity letters = started(home, MissingLettersActivity.class).get();
        // # is entered as a wrong answer before the right one is worked out.
        letters.answerField.setText("#");
        letters.submitButton.performClick();
        assertEquals("Wrong! Try again", ShadowToast.getTextOfLatestToast());
        String shown = letters.wordText.getText().toString();
        StringBuilder missing = new StringBuilder();
        // Recovers the answer from the game's own word list. The shown word, with each _ turned
        // into the regex wildcard ., must match the full word, and the letters at the _ positions
        // are collected in order; for example, shown "c_t" matches "cat" and gives "a".
        for (String word : letters.getResources().getStringArray(R.array.game_words))
            for (int i = 0; word.matches(shown.replace('_', '.')) && i < word.length(); i++)
                if (shown.charAt(i) == '_')
                    missing.append(word.charAt(i));
        letters.answerField.setText(missing);
        letters.submitButton.performClick();
        assertEquals("5 missingletters", credit(1));

        drawer(R.id.nav_captcha);
        CaptchaActivity captcha = started(home, CaptchaActivity.class).get();
        captcha.answerField.setText("#");
        captcha.submitButton.performClick();
        assertEquals("Wrong! Try again", ShadowToast.getTextOfLatestToast());
        // The code shown on screen is copied back as the answer.
        captcha.answerField.setText(captcha.codeText.getText());
        captcha.submitButton.performClick();
        assertEquals("1 captcha", credit(2));
        until(captcha::isFinishing);
        // 6 is 5 from the missing letters plus 1 from the captcha.
        assertEquals("1 points are added! Your points: 6", ShadowToast.getTextOfLatestToast());
        // Exactly two entries are left, because the wrong answers added nothing to the ledger.
        assertEquals(2, student.ledger.size());
    }

    @Test
    public void memoryWordsCountsTheWordsRemembered() {
        tile(3);
        MemoryWordsActivity memory = started(home, MemoryWordsActivity.class).get();
        // The shown words are separated by two spaces.
        String[] shown = memory.wordsText.getText().toString().split("  ");
        assertEquals(4, shown.length);
        assertEquals(View.GONE, memory.answerField.getVisibility());
        // After 5 s the answer field appears.
        passSeconds(5);
        assertEquals(View.VISIBLE, memory.answerField.getVisibility());
        // The answer mixes case, commas, a repeated word and a non-word, yet it scores 2 of 4: the
        // first word in lower case and the third word twice each count once.
        memory.answerField.setText(shown[0].toLowerCase() + ", " + shown[2] + " " + shown[2] + " NOTAWORD");
        memory.checkButton.performClick();
        assertEquals("You remembered 2 of 4 words", memory.resultText.getText().toString());
    }
}
