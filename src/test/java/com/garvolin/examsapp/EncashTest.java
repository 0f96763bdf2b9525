/*
 * Robolectric tests that drive HomeActivity's drawer against a local Backend. They cover saving a
 * payment number and spending points on an offer, refusal with too few points and double taps, two
 * levels of referrals, and the notifications text. Each test starts Backend before launching the
 * app, and stop closes it afterwards. open clicks a drawer item, checks which screen HomeActivity
 * asked for and builds that screen from the same intent; row waits for a list to fill.
 */
package com.garvolin.examsapp;

import static com.garvolin.examsapp.TestApp.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;
import com.google.firebase.auth.FirebaseAuth;

import java.util.Collections;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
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
public class EncashTest {

    private Backend backend;
    private HomeActivity home;

    @After
    public void stop() {
        // Runs after every test, so each test starts from a Backend of its own.
        backend.stop();
    }

    /**
     * The student record is looked up by the current FirebaseAuth uid after launching. Tests
     * change its points directly on this object.
     */
    private Student start() {
        backend = Backend.start(RuntimeEnvironment.getApplication());
        home = TestApp.launch();
        return backend.students.get(FirebaseAuth.getInstance().getCurrentUser().getUid());
    }

    /** Picks the drawer item and starts the screen with the intent HomeActivity sends for it. */
    private <T extends Activity> T open(int item, Class<T> screen) {
        ((NavigationView) home.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(item, 0);
        // getNextStartedActivity also removes the intent, so each open sees only the screen its
        // own click asked for.
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Row n of the screen's list, once the reply has filled it. */
    private static View row(Activity screen, int n) {
        RecyclerView list = screen.findViewById(R.id.list);
        // Replies arrive asynchronously, so until polls. Reaching child n needs more than n
        // children.
        until(() -> list.getChildCount() > n);
        return list.getChildAt(n);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private int encashments() {
        // Counts every encashment request that reached the backend, whether or not it paid.
        return Collections.frequency(backend.calls, "encashment/");
    }

    @Test
    public void encashingAnOfferPaysItsAmountToThePaymentNumber() {
        Student student = start();
        // 150 points cover one 100-point offer and leave 50.
        student.points = 150;
        PaymentdetailsActivity details = open(R.id.nav_paymentdetails, PaymentdetailsActivity.class);
        // An empty payment number is refused with a toast before any request is made.
        details.submitButton.performClick();
        assertEquals("Please enter your payment number", ShadowToast.getTextOfLatestToast());
        details.gpayField.setText("9876543210");
        details.submitButton.performClick();
        until(() -> "Payment details saved".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, Collections.frequency(backend.calls, "paymentdetails/"));

        EncashesActivity encashes = open(R.id.nav_encash, EncashesActivity.class);
        // the banner is still there when the user comes back to the offers
        ActivityController<EncashesActivity> offers = Robolectric.buildActivity(EncashesActivity.class).setup();
        offers.pause().stop().restart().start().resume();
        assertTrue(offers.get().adView.adRequested && !offers.get().adView.destroyed);
        View offer = row(encashes, 0);
        assertEquals("Spend 100 points", text(offer, R.id.points));
        offer.findViewById(R.id.submit).performClick();
        until(() -> shadowOf(encashes).peekNextStartedActivity() != null);
        EncashmentActivity done = Robolectric.buildActivity(EncashmentActivity.class, shadowOf(encashes).getNextStartedActivity()).setup().get();
        assertEquals("You have spent 100 points", done.infoText.getText().toString());
        // The record is the backend's own, so the deduction is read straight from it: 150 - 100 =
        // 50.
        assertEquals(50, student.points);

        View payout = row(open(R.id.nav_paymenthistory, PaymentHistoryActivity.class), 0);
        // The 100-point offer pays out 10, to the number saved at the start of the test.
        assertEquals("Amount : 10", text(payout, R.id.amount));
        assertEquals("Paid to : 9876543210", text(payout, R.id.gpay));
    }

    @Test
    public void encashingIsRefusedWithTooFewPointsAndADoubleTapPaysOnce() throws Exception {
        Student student = start();
        PaymentHistoryActivity history = open(R.id.nav_paymenthistory, PaymentHistoryActivity.class);
        // With nothing paid yet, the history screen is awaited until its view with id t is shown.
        until(() -> history.findViewById(R.id.t).getVisibility() == View.VISIBLE);
        EncashesActivity encashes = open(R.id.nav_encash, EncashesActivity.class);
        View submit = row(encashes, 0).findViewById(R.id.submit);
        submit.performClick();
        // With 0 points the offer is refused by a toast, and no screen is started.
        until(() -> "You need 100 points to encash this, you have 0".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(encashes).getNextStartedActivity());

        student.add(250, "test", new JSONObject());
        submit.performClick();
        // Two quick taps send two requests, yet only one pays: 250 - 100 = 150.
        submit.performClick();
        until(() -> shadowOf(encashes).getNextStartedActivity() != null);
        assertEquals(2, encashments());
        assertEquals(150, student.points);
        // the answer frees the button again
        submit.performClick();
        until(() -> shadowOf(encashes).getNextStartedActivity() != null);
        // A later tap pays again: 150 - 100 = 50.
        assertEquals(50, student.points);
    }

    @Test
    public void referralsShowTheStudentsOfTwoLevelsWithThePointsGained() {
        backend = Backend.start(RuntimeEnvironment.getApplication());
        TestApp.account("uid-a", "Asha", "asha@example.com");
        TestApp.launch();
        String code = backend.students.get("uid-a").referralCode;
        // Each new student enters the code of the one before, so Bala joins under Asha and Chen
        // under Bala, which makes Chen Asha's level-2 referral.
        for (String[] user : new String[][] {{"uid-b", "Bala"}, {"uid-c", "Chen"}}) {
            TestApp.account(user[0], user[1], user[1].toLowerCase() + "@example.com");
            HomeActivity joined = TestApp.launch();
            ((EditText) joined.findViewById(R.id.referredbycode)).setText(code);
            joined.findViewById(R.id.getreffered).performClick();
            // Waits until the referral box hides before the next account signs in.
            until(() -> joined.findViewById(R.id.lay).getVisibility() == View.GONE);
            code = backend.students.get(user[0]).referralCode;
        }
        // Signing back in as Asha and launching again gives the home screen whose drawer opens her
        // referrals.
        TestApp.account("uid-a", "Asha", "asha@example.com");
        home = TestApp.launch();

        ReferralsListActivity referrals = open(R.id.nav_referrals, ReferralsListActivity.class);
        View bala = row(referrals, 0), chen = row(referrals, 1);
        assertEquals("Bala", text(bala, R.id.name));
        assertEquals("Level 1 referral\nYou have gained 10 points from this user", text(bala, R.id.ptsgained));
        assertEquals("Chen", text(chen, R.id.name));
        // Only the direct referral earned Asha points; the level-2 one shows 0.
        assertEquals("Level 2 referral\nYou have gained 0 points from this user", text(chen, R.id.ptsgained));
        assertEquals("User's Points : 10", text(bala, R.id.points));
    }

    @Test
    public void notificationsShowTheStudentsHtmlWithLinksOrNoNotifications() throws Exception {
        start();
        JSONObject welcome = backend.seed.getJSONArray("notifications").getJSONObject(0);
        // A second link is appended to the seeded notification, so two URLSpans must come through.
        welcome.put("html", welcome.getString("html") + " or <a href=\"https://example.org/help\">ask us</a>");
        NotificationsActivity notifications = open(R.id.nav_notifications, NotificationsActivity.class);
        until(() -> notifications.notificationsText.length() > 0);
        CharSequence shown = notifications.notificationsText.getText();
        assertEquals("Welcome to the exams app! Read more at https://example.org/guide or ask us", shown.toString());
        URLSpan[] links = ((Spanned) shown).getSpans(0, shown.length(), URLSpan.class);
        assertEquals(Set.of("https://example.org/guide", "https://example.org/help"), Set.of(links[0].getURL(), links[1].getURL()));
        assertFalse(shown.toString().contains("payout"));

        // With an empty list, the screen must show the fallback text rather than nothing.
        backend.seed.put("notifications", new JSONArray());
        NotificationsActivity none = open(R.id.nav_notifications, NotificationsActivity.class);
        until(() -> none.notificationsText.length() > 0);
        assertEquals("No Notifications", none.notificationsText.getText().toString());
    }
}
