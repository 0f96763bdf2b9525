/*
 * Binds exam and event posts into RecyclerView rows, each with a title, an HTML body in a WebView,
 * and like, comment and action buttons. Markers inside a post's title or photo text decide what
 * each row shows. Some markers hide buttons or comments, while #MOCK_TEST#, #DIRECT_EXAM#,
 * #VIDEO_POINTS# and #EBOOK# split into segments that configure the click listeners built with
 * this adapter and the row position. Every bind also refreshes the shared user, request queue, API
 * URL and API key fields, and filter rebuilds the visible list from a copy taken at construction.
 */
package app.exam.ui;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.like.LikeButton;
import com.garvolin.examsapp.R;
import com.garvolin.examsapp.SecurePreferences;

import java.util.ArrayList;
import java.util.List;

    public class EventExamAdapter extends RecyclerView.Adapter<EventExamAdapter.EventViewHolder> {

    public Activity activity;
    /**
     * This is the shown list, and filter clears and refills this same object, so the caller's list
     * changes too.
     */
    public List<EventItem> items;
    /**
     * requestQueue, apiUrl, apiKey and user are overwritten on every bind, so they hold the values
     * from the most recently bound row.
     */
    public RequestQueue requestQueue;
    public String apiUrl;
    public String apiKey;
    /**
     * Snapshot of the items given to the constructor; filter always rebuilds items from it, so
     * posts added to items later are dropped on the next filter.
     */
    public ArrayList<EventItem> itemsCopy;
    public FirebaseUser user;

    public EventExamAdapter(Activity activity, List<EventItem> items) {
        this.activity = activity;
        this.items = items;
        this.itemsCopy = new ArrayList<>();
        this.itemsCopy.addAll(items);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public EventViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemview = LayoutInflater.from(activity).inflate(R.layout.eventexamitem, parent, false);
        return new EventViewHolder(itemview);
    }

    @Override
    public void onBindViewHolder(final EventViewHolder holder, final int position) {
        // A signed-in user is required, because its uid is read further down without a null check.
        user = FirebaseAuth.getInstance().getCurrentUser();
        requestQueue = Volley.newRequestQueue(activity);
        SecurePreferences prefs = new SecurePreferences(activity, "my-preferences", "YOUR_SECURE_PREFERENCES_KEY", true);
        apiUrl = prefs.getString("apiurl");
        apiKey = prefs.getString("apikey");
        // The row keeps its own copy of the HTML body, which the ebook branch may replace below.
        holder.details = items.get(position).details;
        // The watch and ebook buttons start hidden and are shown only when the photo text carries
        // their marker.
        holder.watchButton.setVisibility(View.GONE);
        holder.ebookButton.setVisibility(View.GONE);
        String title = items.get(position).title;
        holder.detailsView.getSettings().setBuiltInZoomControls(true);
        holder.detailsView.getSettings().setSupportZoom(true);
        holder.detailsView.getSettings().setDisplayZoomControls(false);
        // Links tapped in the body are handed to LinkWebViewClient, which opens web links outside
        // the WebView.
        holder.detailsView.setWebViewClient(new LinkWebViewClient());
        holder.detailsView.setWebChromeClient(new WebChromeClient());
        holder.detailsView.getSettings().setAllowFileAccess(true);
        holder.detailsView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        holder.detailsView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        holder.detailsView.setOnTouchListener(new EventListTouchGuard(this));
        holder.detailsView.getSettings().setDomStorageEnabled(true);
        holder.detailsView.getSettings().setAppCacheEnabled(true);
        holder.detailsView.getSettings().setLoadsImagesAutomatically(true);
        holder.detailsView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        holder.detailsView.getSettings().setJavaScriptEnabled(true);
        // A body with an iframe gets extra window support and an https base URL to resolve
        // relative sources against, while other bodies load with no base URL. Both prepend styles
        // that cap images and iframes at the row's width.
        if (holder.details.contains("iframe")) {
            holder.detailsView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
            holder.detailsView.setScrollbarFadingEnabled(true);
            holder.detailsView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
            holder.detailsView.getSettings().setSupportMultipleWindows(true);
            holder.detailsView.loadDataWithBaseURL("https://www.youtube.com", "<style>img{display: inline;max-width: 100%;} </style>" +
                    "<style>iframe{display: inline;max-width: 100%;} </style>" + holder.details, "text/html", "utf-8", null);
        } else {
            holder.detailsView.loadDataWithBaseURL(null, "<style>img{display: inline;max-width: 100%;} </style>" +
                    "<style>iframe{display: inline;max-width: 100%;} </style>" + holder.details, "text/html", "utf-8", null);
        }
        // The take button and title are reset to visible on every bind, and the marker branches
        // below may change the default label.
        holder.takeButton.setVisibility(View.VISIBLE);
        holder.takeButton.setText("Take Practice Exam");
        holder.titleView.setVisibility(View.VISIBLE);
        holder.titleView.setText(items.get(position).title);
        // A recycled row (search rebinds rows) must not keep another post's word, heart or hidden views.
        holder.likeButton.setLiked(Boolean.FALSE);
        holder.likeButton.setVisibility(View.VISIBLE);
        holder.commentButton.setVisibility(View.VISIBLE);
        holder.commentsCountText.setVisibility(View.VISIBLE);
        holder.noLikesText.setVisibility(View.VISIBLE);
        holder.noLikesButton.setVisibility(View.VISIBLE);

        // #NO_CLICKHERE# or #UPDATE# turns the post into a plain notice with no take, like or
        // comment controls. The regex also drops the digits after #UPDATE#, so News#UPDATE#12
        // becomes News.
        if (title.contains("#NO_CLICKHERE#") || title.contains("#UPDATE#"))
        {
            holder.takeButton.setVisibility(View.GONE);
            title = title.replace("#NO_CLICKHERE#", "").replaceAll("#UPDATE#\\d*", "");
            holder.titleView.setText(title);
            holder.likeButton.setVisibility(View.GONE);
            holder.commentButton.setVisibility(View.GONE);
            holder.commentsCountText.setVisibility(View.GONE);
            holder.noLikesText.setVisibility(View.GONE);
            holder.noLikesButton.setVisibility(View.GONE);
        }

        // This is the default action, and the #MOCK_TEST# and #DIRECT_EXAM# branches replace this
        // listener when their marker is present.
        holder.takeButton.setOnClickListener(new StartExamClickListener(this, position));
        holder.commentsCountText.setText(items.get(position).commentsCount);
        holder.commentsCountText.setOnClickListener(new EventLikeClickListener(this, position));
        holder.commentButton.setOnClickListener(new EventExamCommentLauncherListener(this, position));
        // For example, ["student7","student9"] splits into ["student7" and "student9"], and the
        // loop strips the brackets before comparing each entry with the quoted, student-prefixed
        // uid.
        String[] likedUsers = items.get(position).likeUsers.split(",");
        String currentUserRegisterNo = "\"" + "student" + user.getUid() + "\"";
        Log.d("userID", currentUserRegisterNo);
        // likeusers arrives as a bracketed, comma-separated list of quoted ids
        for (int i = 0; i < likedUsers.length; i++) {
            // The length guard skips a lone bracket, which would split into an empty array and
            // make the index lookup fail. An empty list [] ends up as ] and simply never matches.
            if (likedUsers[i].contains("[") && likedUsers[i].length() > 1)
                likedUsers[i] = likedUsers[i].split("\\[")[1];
            if (likedUsers[i].contains("]") && likedUsers[i].length() > 1)
                likedUsers[i] = likedUsers[i].split("\\]")[0];
            Log.d("likeusers", likedUsers[i]);
            // The first match marks the heart as liked and stops the loop, and no match leaves the
            // unliked state set above.
            if (likedUsers[i].equals(currentUserRegisterNo)) {
                holder.likeButton.setLiked(Boolean.TRUE);
                break;
            }
        }
        holder.noLikesText.setText(items.get(position).likesCount);
        holder.noLikesText.setOnClickListener(new EventLikeButtonListener(this, position));
        holder.noLikesButton.setOnClickListener(new EventLikeButtonListener(this, position));
        holder.likeButton.setOnClickListener(new EventLikeToggleListener(this, holder, position));
        // The check reads the original title, but the marker is removed from the working title
        // before the exam markers are split, so it cannot end up inside a segment.
        if (items.get(position).title.contains("#HIDE_COMMENTS#")) {
            holder.titleView.setText(title = title.replace("#HIDE_COMMENTS#", ""));
            holder.commentButton.setVisibility(View.GONE);
            holder.commentsCountText.setVisibility(View.GONE);
        }
        // The segments after the title are exam id, showans (default 1), point cost, number of
        // questions (default 5) and rewarded (default no). For example,
        // Quiz#MOCK_TEST#42#MOCK_TEST#0#MOCK_TEST#10 gives id 42, showans 0, cost 10 and the Spend
        // And Take Exam label.
        if (title.contains("#MOCK_TEST#")) {
            // At least one segment must follow the marker. Otherwise split drops the trailing
            // empty strings and index 1 is out of range.
            String onlineExamId = title.split("#MOCK_TEST#")[1];
            String showans = "1";
            if (title.split("#MOCK_TEST#").length > 2)
                showans = title.split("#MOCK_TEST#")[2];
            String nofq = "5";
            if (title.split("#MOCK_TEST#").length > 4)
                nofq = title.split("#MOCK_TEST#")[4];
            String rewarded = "no";
            if (title.split("#MOCK_TEST#").length > 5)
                rewarded = title.split("#MOCK_TEST#")[5];
            int pointsrequired = -1;
            holder.takeButton.setText("Take Practice Exam");
            // Without a cost segment, pointsrequired stays -1 and the label stays Take Practice
            // Exam. When the segment is present it must be an integer, or parseInt throws.
            if (title.split("#MOCK_TEST#").length > 3) {
                pointsrequired = Integer.parseInt(title.split("#MOCK_TEST#")[3]);
                holder.takeButton.setText("Spend And Take Exam");
            }
            // A cost of exactly 0 overrides the spend label.
            if (pointsrequired == 0)
                holder.takeButton.setText("Take Free Exam");
            // Only the text before the first marker is kept as the shown title.
            title = title.split("#MOCK_TEST#")[0];
            holder.takeButton.setOnClickListener(new MockTestClickListener(this, pointsrequired, onlineExamId, position, title, showans, nofq, rewarded));
            holder.titleView.setText(title);
        }
        // The photo text holds a video id, then an optional duration (default 5), points given
        // (default 0) and link (default empty). For example, abc#VIDEO_POINTS#30#VIDEO_POINTS#2
        // gives id abc, duration 30, points 2 and no link.
        if (items.get(position).photo.contains("#VIDEO_POINTS#")) {
            String content = items.get(position).photo;
            holder.watchButton.setVisibility(View.VISIBLE);
            String videoid = content.split("#VIDEO_POINTS#")[0];
            String duration = "5";
            if (content.split("#VIDEO_POINTS#").length > 1)
                duration = content.split("#VIDEO_POINTS#")[1];
            String givenpoints = "0";
            if (content.split("#VIDEO_POINTS#").length > 2)
                givenpoints = content.split("#VIDEO_POINTS#")[2];
            String link = "";
            if (content.split("#VIDEO_POINTS#").length > 3)
                link = content.split("#VIDEO_POINTS#")[3];
            holder.watchButton.setOnClickListener(new VideoInstructionsClickListener(this, videoid, position, givenpoints, link, duration));
        }

        // This branch uses the same segment layout, defaults and labels as the mock-test branch,
        // without question count or reward. It runs on the title as that branch left it, so it
        // only sees text before any #MOCK_TEST#.
        if (title.contains("#DIRECT_EXAM#")) {
            String directExamId = title.split("#DIRECT_EXAM#")[1];
            String showans = "1";
            if (title.split("#DIRECT_EXAM#").length > 2)
                showans = title.split("#DIRECT_EXAM#")[2];

            int pointsrequired = -1;
            holder.takeButton.setText("Take Practice Exam");
            if (title.split("#DIRECT_EXAM#").length > 3) {
                pointsrequired = Integer.parseInt(title.split("#DIRECT_EXAM#")[3]);
                holder.takeButton.setText("Spend And Take Exam");
            }
            if (pointsrequired == 0)
                holder.takeButton.setText("Take Free Exam");
            title = title.split("#DIRECT_EXAM#")[0];
            holder.takeButton.setOnClickListener(new EventExamDirectClickListener(this, pointsrequired, directExamId, position, title, showans));
            holder.titleView.setText(title);
        }
        // An ebook post replaces the body with a centred image from the first segment and rebuilds
        // the WebView setup with a different touch guard. For example, cover.png#EBOOK#10#EBOOK#3
        // shows cover.png with duration 10 and points 3.
        if (items.get(position).photo.contains("#EBOOK#")) {
            holder.ebookButton.setVisibility(View.VISIBLE);
            String content = items.get(position).photo;
            String photo_link = content.split("#EBOOK#")[0];
            // holder.details is overwritten here, so the post's original HTML body is not shown on
            // ebook rows.
            holder.details = "<p style=\"text-align: center; \"><img src=\"" + photo_link + "\" style=\"width: 411px;\"><br></p>";
            holder.detailsView.setOnTouchListener(new ExamListTouchGuard(this));
            holder.detailsView.getSettings().setBuiltInZoomControls(true);
            holder.detailsView.getSettings().setSupportZoom(true);
            holder.detailsView.getSettings().setDisplayZoomControls(false);
            holder.detailsView.setWebViewClient(new LinkWebViewClient());
            holder.detailsView.setWebChromeClient(new WebChromeClient());
            holder.detailsView.getSettings().setAllowFileAccess(true);
            holder.detailsView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
            holder.detailsView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
            holder.detailsView.getSettings().setDomStorageEnabled(true);
            holder.detailsView.getSettings().setAppCacheEnabled(true);
            holder.detailsView.getSettings().setLoadsImagesAutomatically(true);
            holder.detailsView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
            holder.detailsView.getSettings().setJavaScriptEnabled(true);
            if (holder.details.contains("iframe")) {
                holder.detailsView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
                holder.detailsView.setScrollbarFadingEnabled(true);
                holder.detailsView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
                holder.detailsView.getSettings().setSupportMultipleWindows(true);
                holder.detailsView.loadDataWithBaseURL("https://www.youtube.com", "<style>img{display: inline;max-width: 100%;} </style>" +
                        "<style>iframe{display: inline;max-width: 100%;} </style>" + holder.details, "text/html", "utf-8", null);
            } else {
                holder.detailsView.loadDataWithBaseURL(null, "<style>img{display: inline;max-width: 100%;} </style>" +
                        "<style>iframe{display: inline;max-width: 100%;} </style>" + holder.details, "text/html", "utf-8", null);
            }
            // The later segments follow the video format: duration (default 5), points (default 0)
            // and link (default empty).
            String duration = "5";
            if (content.split("#EBOOK#").length > 1)
                duration = content.split("#EBOOK#")[1];
            String givenpoints = "0";
            if (content.split("#EBOOK#").length > 2)
                givenpoints = content.split("#EBOOK#")[2];
            String link = "";
            if (content.split("#EBOOK#").length > 3)
                link = content.split("#EBOOK#")[3];
            holder.ebookButton.setOnClickListener(new EbookInstructionClickListener(this, position, givenpoints, link, duration));
        }
    }

    /** Keeps the posts whose title holds the text (any case); an empty text brings all back. */
    public void filter(String text) {
        items.clear();
        for (EventItem item : itemsCopy) {
            // Matching is a substring test on the lower-cased title, so marker text such as
            // #MOCK_TEST# in a title can also match.
            if (item.title.toLowerCase().contains(text.toLowerCase())) {
                items.add(item);
            }
        }
        // A full refresh is needed because the list is rebuilt rather than edited item by item.
        notifyDataSetChanged();
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift whenever filter removes rows.
        return position;
    }


    /**
     * Holds one row's views, looked up once from the inflated layout, plus the HTML body last
     * bound to that row.
     */
    public static class EventViewHolder extends RecyclerView.ViewHolder {

        public LikeButton likeButton, commentButton;
        public String details;
        public Button takeButton, watchButton, ebookButton;
        public WebView detailsView;
        public TextView titleView;
        public TextView noLikesText, commentsCountText;
        public ImageView noLikesButton;

        public EventViewHolder(View itemview) {
            super(itemview);
            watchButton = itemview.findViewById(R.id.watch);
            noLikesButton = itemview.findViewById(R.id.noflikesbtn);
            noLikesText = itemview.findViewById(R.id.noflikes);
            likeButton = itemview.findViewById(R.id.linkbtn);
            takeButton = itemview.findViewById(R.id.take);
            titleView = itemview.findViewById(R.id.title);
            detailsView = itemview.findViewById(R.id.details);
            ebookButton = itemview.findViewById(R.id.ebook);
            commentsCountText = (TextView) itemview.findViewById(R.id.nofcomments);
            commentButton = (LikeButton) itemview.findViewById(R.id.commentbtn);
        }
    }

    /**
     * Sends http and https links to another app through ACTION_VIEW and returns true so the
     * WebView does not load them. A null URL or any other scheme returns false, and the WebView
     * handles it itself.
     */
    public class LinkWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (url == null) {
                return false;
            }
            if (url.startsWith("http://") || url.startsWith("https://")) {
                view.getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                return true;
            }
            return false;
        }
    }
}
