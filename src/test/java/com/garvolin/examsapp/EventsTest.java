/*
 * Robolectric tests for the three event lists, down to the exam posts with their likes, buttons
 * and comments, all run against the Backend that TestApp.startApp brings up before each test. open
 * builds each list screen from the intent its parent sent. row binds a fresh holder for any
 * position, while takeWord reads only holders laid out on screen. search drives the toolbar
 * SearchView the way a user would. stored reads what the backend's seed now holds for a post.
 */
package com.garvolin.examsapp;

import static com.garvolin.examsapp.TestApp.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.like.LikeButton;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;

/** Events down to exam posts: the three lists, their search, likes, the take button and comments. */
@RunWith(RobolectricTestRunner.class)
public class EventsTest {

    private Backend backend;

    @Before
    public void start() {
        backend = TestApp.startApp();
    }

    @After
    public void stop() {
        backend.stop();
    }

    /** Starts a list screen with the intent its launcher sent and waits for its rows. */
    static RecyclerView open(Class<? extends Activity> screen, Intent intent) {
        // setClass points the intent at this screen whatever component it named, so an intent
        // captured from a parent can be reused.
        Activity activity = Robolectric.buildActivity(screen, intent.setClass(RuntimeEnvironment.getApplication(), screen)).setup().get();
        RecyclerView list = activity.findViewById(R.id.list);
        // Waits until the screen has set an adapter, so that rows can be bound.
        until(() -> list.getAdapter() != null);
        return list;
    }

    /** The bound view of a list's row (HomeTest uses it too). */
    static View row(RecyclerView list, int position) {
        RecyclerView.Adapter adapter = list.getAdapter();
        // A new holder is made and bound instead of taking the one on screen. That makes
        // off-screen positions readable, and clicks on it run the adapter's own listeners.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }

    private static List<String> titles(RecyclerView list) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++)
            titles.add(((TextView) row(list, i).findViewById(R.id.title)).getText().toString());
        return titles;
    }

    /** The word on the take button of the row on screen at this position. */
    private static String takeWord(RecyclerView list, int position) {
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        // Returns "" for a row not laid out yet, so until keeps polling instead of failing.
        return holder == null ? "" : ((TextView) holder.itemView.findViewById(R.id.take)).getText().toString();
    }

    /** Types into the screen's search box, as the user does. */
    private static void search(RecyclerView list, String text) {
        Toolbar bar = ((Activity) list.getContext()).findViewById(androidx.appcompat.R.id.action_bar);
        // The toolbar menu is filled after setup, so the test waits for the search item to appear.
        until(() -> bar.getMenu().findItem(R.id.action_search) != null);
        MenuItem item = bar.getMenu().findItem(R.id.action_search);
        // Expanding the item first brings up the SearchView. setQuery with false filters the list
        // without submitting.
        item.expandActionView();
        ((SearchView) item.getActionView()).setQuery(text, false);
    }

    /** The intent of the screen the list's activity started last. */
    private static Intent started(RecyclerView list, Class<?> screen) {
        // getNextStartedActivity removes the intent it returns, so each call sees the next start.
        Intent intent = shadowOf((Activity) list.getContext()).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private JSONArray stored(String postId, String what) throws JSONException {
        JSONArray posts = backend.seed.getJSONArray("eventexams");
        // The loop has no bound: a post id missing from the seed ends in a JSONException once the
        // index passes the end.
        for (int i = 0; ; i++)
            if (posts.getJSONObject(i).getString("eventexamID").equals(postId))
                return posts.getJSONObject(i).getJSONArray(what);
    }

    @Test
    public void eachListOpensFromItsParentAndSearchNarrowsIt() {
        // as the home tile of event 1 sends it
        RecyclerView categories = open(EventCategoryActivity.class, new Intent().putExtra("eventID", "1"));
        assertEquals(List.of("History", "Geography", "History warm-up"), titles(categories));
        row(categories, 0).performClick();
        Intent history = started(categories, EventItemsActivity.class);
        assertEquals("11", history.getStringExtra("event_categoryID"));
        search(categories, "geo");
        // Search narrows the list by part of a title.
        assertEquals(List.of("Geography"), titles(categories));
        row(categories, 0).performClick();
        // After filtering, row 0 is Geography, so its id 12 is sent rather than History's 11.
        assertEquals("12", started(categories, EventItemsActivity.class).getStringExtra("event_categoryID"));

        RecyclerView items = open(EventItemsActivity.class, history);
        assertEquals(List.of("Ancient Rome", "Middle Ages", "Rome sprint"), titles(items));
        row(items, 0).performClick();
        Intent rome = started(items, EventExamsActivity.class);
        assertEquals("21", rome.getStringExtra("event_catg_competitionID"));
        // Upper-case input still finds Middle Ages, so matching ignores case.
        search(items, "MIDDLE");
        assertEquals(List.of("Middle Ages"), titles(items));

        RecyclerView posts = open(EventExamsActivity.class, rome);
        assertEquals(List.of("Rome quiz", "Rome mock", "Rome direct", "Rome in ten minutes", "Rome map"), titles(posts));
        search(posts, "direct");
        assertEquals(List.of("Rome direct"), titles(posts));
        // The take button's word depends on the post; Rome direct shows Take Free Exam.
        until(() -> takeWord(posts, 0).equals("Take Free Exam"));
        search(posts, "");
        assertEquals(5, posts.getAdapter().getItemCount());
        // the rows on screen are reused, and each carries its own post's word
        until(() -> posts.findViewHolderForAdapterPosition(2) != null);
        assertEquals(List.of("Take Practice Exam", "Take Free Exam", "Take Free Exam"), List.of(takeWord(posts, 0), takeWord(posts, 1), takeWord(posts, 2)));
    }

    @Test
    public void likeThenUnlikeChangesTheServerCountAndTheHeartAndTheCountShowsTheLikers() throws JSONException {
        backend.seed.getJSONArray("eventexams").getJSONObject(4).put("title", "Rome map#NO_CLICKHERE#");
        Intent rome = new Intent().putExtra("event_catg_competitionID", "21");
        RecyclerView posts = open(EventExamsActivity.class, rome);
        View quiz = row(posts, 0);
        LikeButton heart = quiz.findViewById(R.id.linkbtn);
        // Post 31 starts with one like, Ann's, and the test user has not liked it.
        assertEquals("1", ((TextView) quiz.findViewById(R.id.noflikes)).getText().toString());
        assertFalse(heart.isLiked());
        heart.performClick();
        until(heart::isLiked);
        // The click reaches the backend, whose stored likes grow from 1 to 2.
        assertEquals(2, stored("31", "likes").length());

        // the list sent again shows the new count, the heart liked, and the count opens the likers
        posts = open(EventExamsActivity.class, rome);
        quiz = row(posts, 0);
        assertEquals("2", ((TextView) quiz.findViewById(R.id.noflikes)).getText().toString());
        LikeButton liked = quiz.findViewById(R.id.linkbtn);
        assertTrue(liked.isLiked());
        // a row reused for a post the user has not liked, or for a notice, takes that post's own heart and views
        RecyclerView.ViewHolder reused = posts.getAdapter().createViewHolder(posts, 0);
        posts.getAdapter().bindViewHolder(reused, 0);
        // Binding post 0, which is liked, and then post 4 into the same holder checks that the
        // heart is reset rather than kept.
        posts.getAdapter().bindViewHolder(reused, 4);
        assertFalse(((LikeButton) reused.itemView.findViewById(R.id.linkbtn)).isLiked());
        // Post 1 bound into that holder must show its heart and comment button again.
        posts.getAdapter().bindViewHolder(reused, 1);
        assertEquals(View.VISIBLE, reused.itemView.findViewById(R.id.linkbtn).getVisibility());
        assertEquals(View.VISIBLE, reused.itemView.findViewById(R.id.commentbtn).getVisibility());
        quiz.findViewById(R.id.noflikes).performClick();
        // Likers are sent as names, each followed by <br>, in stored order: Ann, then the test
        // student.
        assertEquals("Ann<br>" + backend.students.values().iterator().next().name + "<br>",
                started(posts, EventLikeActivity.class).getStringExtra("liketext"));
        liked.performClick();
        until(() -> !liked.isLiked());
        // Unliking removes the user's like, bringing the count back to 1.
        assertEquals(1, stored("31", "likes").length());
    }

    @Test
    public void eachListEndsItsAdBreakWhenTheBreakTimeWasStoredInAnotherLanguage() {
        Intent intent = new Intent().putExtra("eventID", "1").putExtra("event_categoryID", "11").putExtra("event_catg_competitionID", "21");
        for (Class<? extends AppCompatActivity> screen : List.of(EventCategoryActivity.class, EventItemsActivity.class, EventExamsActivity.class)) {
            // Called before each of the three screens, so each one opens with a break time stored
            // in another language.
            TestApp.breakTimeInAnotherLanguage();
            AppCompatActivity shown = (AppCompatActivity) open(screen, intent).getContext();
            // Waits for the action bar to show again before checking that the break view is gone.
            until(() -> shown.getSupportActionBar().isShowing());
            assertEquals(View.GONE, shown.findViewById(R.id.adsbreak).getVisibility());
        }
    }

    @Test
    public void theButtonsOfAPostOpenTheExamAndTheVideo() {
        RecyclerView posts = open(EventExamsActivity.class, new Intent().putExtra("event_catg_competitionID", "21"));
        row(posts, 0).findViewById(R.id.take).performClick();
        Intent exam = started(posts, TakePracticeExamActivity.class);
        // Post 0 opens exam 41 as an ordinary exam, not a mock test.
        assertEquals("41", exam.getStringExtra("onlineExamID"));
        assertEquals("no", exam.getStringExtra("mocktest"));
        row(posts, 3).findViewById(R.id.watch).performClick();
        Intent video = started(posts, VideoPointsActivity.class);
        // Post 3's watch button passes its video URL, the points it gives and its menu id.
        assertEquals("https://www.youtube.com/watch?v=rome10", video.getStringExtra("videourl"));
        assertEquals("3", video.getStringExtra("videopoints"));
        assertEquals("34", video.getStringExtra("menuID"));
    }

    @Test
    public void aCommentIsStoredAndShownAndAnEmptyOneIsRefused() throws JSONException {
        RecyclerView posts = open(EventExamsActivity.class, new Intent().putExtra("event_catg_competitionID", "21"));
        row(posts, 0).findViewById(R.id.commentbtn).performClick();
        Intent intent = started(posts, CommentsActivity.class);
        assertEquals("31", intent.getStringExtra("ID"));
        CommentsActivity comments = Robolectric.buildActivity(CommentsActivity.class, intent).setup().get();
        TextView shown = comments.findViewById(R.id.comments);
        // The comment already stored for post 31 is shown in the form author: text.
        assertEquals("Ann: Nice one!", shown.getText().toString().trim());

        comments.findViewById(R.id.send).performClick();
        assertEquals("Please type a comment", ShadowToast.getTextOfLatestToast());
        // An empty comment is stopped on the device, and no addcomment request is sent.
        assertFalse(backend.calls.contains("addcomment/"));

        ((TextView) comments.findViewById(R.id.comment)).setText("Great <quiz>");
        comments.findViewById(R.id.send).performClick();
        // Angle brackets appear as typed and are stored unchanged, so the text is not read as
        // HTML.
        until(() -> shown.getText().toString().contains("Great <quiz>"));
        assertEquals("Great <quiz>", stored("31", "comments").getJSONObject(1).getString("comment"));
    }
}
