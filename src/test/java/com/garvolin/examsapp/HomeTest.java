/*
 * Exercises the home screen against a backend started for each test. TestApp.launch opens home,
 * whose ViewPager pages hold lists found by adapter type. The lists are the category tiles, the
 * notices and the mock tests. Helpers poll the looper until a page's list exists or until a given
 * screen is started. The tests cover tile and drawer navigation, the notice badge, the mock test
 * route, a missing front notice, a stored break time and empty replies.
 */
package com.garvolin.examsapp;

import static com.garvolin.examsapp.EventsTest.row;
import static com.garvolin.examsapp.TestApp.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.gauravk.bubblenavigation.BubbleToggleView;
import com.google.android.material.navigation.NavigationView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.exam.ui.EventAdapter;
import app.exam.ui.EventItem;
import app.exam.ui.HomeCategoryAdapter;
import app.exam.ui.NoticeAdapter;
import backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    private Backend backend;
    private HomeActivity home;

    @Before
    public void start() {
        // The backend is started before any launch so home's first requests reach it. Tests may
        // edit backend.seed or settings between these two steps.
        backend = Backend.start(RuntimeEnvironment.getApplication());
    }

    @After
    public void stop() {
        backend.stop();
    }

    /** The list on the pager page whose list has this adapter type (null while there is none). */
    private RecyclerView list(Class<?> adapterType) {
        // The pager only holds pages it has already created, so a page not yet built returns null
        // and callers poll with until.
        ViewPager pager = home.findViewById(R.id.container);
        for (int i = 0; i < pager.getChildCount(); i++) {
            RecyclerView list = pager.getChildAt(i).findViewById(R.id.list);
            // isInstance is false for a list that has no adapter yet.
            if (adapterType.isInstance(list.getAdapter()))
                return list;
        }
        return null;
    }

    private List<String> titles(List<EventItem> items) {
        List<String> titles = new ArrayList<>();
        for (EventItem item : items)
            titles.add(item.title);
        return titles;
    }

    /** Runs the looper until the app starts screen, returning its intent. */
    private Intent started(Class<?> screen) {
        // A one-element array lets the lambda hand its result back out.
        Intent[] found = new Intent[1];
        until(() -> {
            // getNextStartedActivity removes each intent it returns, so intents for other screens
            // are consumed and dropped while waiting.
            Intent next = shadowOf(home).getNextStartedActivity();
            if (next != null && next.getComponent() != null && next.getComponent().getClassName().equals(screen.getName()))
                found[0] = next;
            return found[0] != null;
        });
        return found[0];
    }

    @Test
    public void homePageListsTheEventsAndItsTilesOpenTheirScreens() {
        home = TestApp.launch();
        until(() -> list(HomeCategoryAdapter.class) != null);
        RecyclerView list = list(HomeCategoryAdapter.class);
        // the #UPDATE#111 tile is for this app version, so it is dropped; mock tests have their own page
        assertEquals(List.of("General Knowledge", "Mathematics", "Quick sums#MATH#", "Memory words#MEMORY_WORDS#",
                "Missing letters#MISSING_LETTERS#"), titles(((HomeCategoryAdapter) list.getAdapter()).events));
        row(list, 1).performClick();
        // The second tile is the Mathematics event and opens its category with eventID "2". The
        // third tile, carrying the #MATH# tag, opens MathActivity instead.
        assertEquals("2", started(EventCategoryActivity.class).getStringExtra("eventID"));
        row(list, 2).performClick();
        started(MathActivity.class);
    }

    @Test
    public void noticesAreListedWithANewBadgeUntilTheirPageWasSeen() {
        home = TestApp.launch();
        until(() -> list(NoticeAdapter.class) != null);
        RecyclerView list = list(NoticeAdapter.class);
        assertEquals(List.of("Exam calendar", "New mock tests#HIDE_COMMENTS#"), titles(((NoticeAdapter) list.getAdapter()).notices));
        assertEquals("New mock tests", ((TextView) row(list, 1).findViewById(R.id.title)).getText().toString());
        // The badge is read before the notices page is shown. Moving to page 1 marks that page as
        // seen for the next launch.
        assertEquals("NEW!", ((BubbleToggleView) home.findViewById(R.id.noticeitem)).getBadgeText());
        ((ViewPager) home.findViewById(R.id.container)).setCurrentItem(1);

        home = TestApp.launch();
        until(() -> list(NoticeAdapter.class) != null);
        // A fresh launch after the notices page was seen no longer shows the badge.
        assertNotEquals("NEW!", ((BubbleToggleView) home.findViewById(R.id.noticeitem)).getBadgeText());
    }

    @Test
    public void mockTestButtonReachesExamSettingsThroughMocktest() {
        home = TestApp.launch();
        ((ViewPager) home.findViewById(R.id.container)).setCurrentItem(2);
        until(() -> list(EventAdapter.class) != null);
        RecyclerView list = list(EventAdapter.class);
        // The mock test page lists two items, and the first one's button leads to the settings
        // screen for exam 41.
        assertEquals(2, list.getAdapter().getItemCount());
        Button take = row(list, 0).findViewById(R.id.take);
        assertEquals("Take Free Exam", take.getText().toString());
        take.performClick();
        Intent settings = started(ExamSettingsActivity.class);
        assertEquals("41", settings.getStringExtra("onlineExamID"));
        assertEquals("Rome mock test", settings.getStringExtra("title"));
        assertEquals("yes", settings.getStringExtra("mocktest"));
        // The route passes through the backend's mocktest/ call before the settings screen is
        // started.
        assertTrue(backend.calls.contains("mocktest/"));
    }

    @Test
    public void drawerItemsOpenTheirScreens() {
        home = TestApp.launch();
        NavigationView navigation = home.findViewById(R.id.nav_view);
        // items and screens are parallel arrays, so both must keep the same order and length.
        int[] items = {R.id.nav_encash, R.id.nav_paymenthistory, R.id.nav_paymentdetails, R.id.nav_referrals,
                R.id.nav_notifications, R.id.nav_rewardedvideo, R.id.nav_captcha, R.id.nav_exit};
        Class<?>[] screens = {EncashesActivity.class, PaymentHistoryActivity.class, PaymentdetailsActivity.class,
                ReferralsListActivity.class, NotificationsActivity.class, RewardedVideoPointsActivity.class,
                CaptchaActivity.class, ExitActivity.class};
        for (int i = 0; i < items.length; i++) {
            navigation.getMenu().performIdentifierAction(items[i], 0);
            started(screens[i]);
        }
    }

    @Test
    public void homeOpensWithoutAFrontNoticeAndEndsABreakWhoseTimeWasStoredInAnotherLanguage() {
        // Without a front notice the front card is hidden. The break time was stored in another
        // language and is still read, ending the break so the app bar shows.
        backend.settings.remove("frontnotice");
        TestApp.breakTimeInAnotherLanguage();
        home = TestApp.launch();
        View page = ((ViewPager) home.findViewById(R.id.container)).getChildAt(0);
        until(() -> page.findViewById(R.id.frontcard).getVisibility() == View.GONE);
        until(() -> home.findViewById(R.id.appbarlay).getVisibility() == View.VISIBLE);
    }

    @Test
    public void emptyRepliesShowTheEmptyText() throws Exception {
        // put returns the same seed object, so both lists are emptied in one chain before launch.
        backend.seed.put("events", new JSONArray()).put("notices", new JSONArray());
        home = TestApp.launch();
        ViewPager pager = home.findViewById(R.id.container);
        // Moving to page 1 makes the pager create page 2 next to it, and the loop then waits until
        // all three pages exist and each shows its empty text.
        pager.setCurrentItem(1);
        until(() -> {
            for (int i = 0; i < pager.getChildCount(); i++)
                if (pager.getChildAt(i).findViewById(R.id.t).getVisibility() != View.VISIBLE)
                    return false;
            return pager.getChildCount() == 3;
        });
    }
}
