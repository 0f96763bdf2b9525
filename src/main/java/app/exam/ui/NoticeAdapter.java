/*
 * Binds a list of notices into a RecyclerView, where each row shows a title and renders the
 * notice's HTML body in a WebView. onCreateViewHolder inflates rows into NoticeHolder.
 * onBindViewHolder configures the row's WebView, prefixes the HTML with CSS that caps images and
 * iframes at the row width, and loads it. LinkWebViewClient sends http and https link taps to an
 * external viewer. VideoChromeClient shows full-screen video by attaching it to the activity's
 * decor view, then restores the saved orientation and system UI flags when it is hidden, so both
 * inner clients rely on the shared activity field.
 */
package app.exam.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.toolbox.Volley;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.garvolin.examsapp.R;
import com.garvolin.examsapp.SecurePreferences;

import java.util.List;

public class NoticeAdapter extends RecyclerView.Adapter {
    public List<EventItem> notices;
    public Activity activity;
    public FirebaseUser user;


    /**
     * The list is kept by reference, not copied, so getItemCount reports whatever size the
     * caller's list currently has.
     */
    public NoticeAdapter(Activity activity, List<EventItem> notices) {
        this.activity = activity;
        this.notices = notices;
    }

    @Override
    public int getItemCount() {
        return notices.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // The cast holds because onCreateViewHolder only ever creates NoticeHolder instances.
        NoticeHolder holder = (NoticeHolder) viewHolder;
        holder.content = notices.get(position).notice;
        final String mimeType = "text/html";
        final WebSettings webSettings = holder.webView.getSettings();
        webSettings.setBuiltInZoomControls(true);
        webSettings.setSupportZoom(true);
        webSettings.setDisplayZoomControls(false);
        // Fresh clients are set on every bind, so a recycled WebView never keeps the clients from
        // a previous row.
        holder.webView.setWebViewClient(new LinkWebViewClient());
        holder.webView.setWebChromeClient(new VideoChromeClient());
        holder.webView.getSettings().setAllowFileAccess(true);
        holder.webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        holder.webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        holder.webView.setOnTouchListener(new ExamsAdapterTouchGuard(this));
        holder.webView.getSettings().setDomStorageEnabled(true);
        holder.webView.getSettings().setAppCacheEnabled(true);
        holder.webView.getSettings().setLoadsImagesAutomatically(true);
        holder.webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        holder.webView.getSettings().setJavaScriptEnabled(true);
        String url;
        // Any body containing "iframe" gets window support and an https base URL, so an iframe
        // body takes this branch and plain text such as "<p>Hi</p>" takes the other.
        if (holder.content.contains("iframe")){
            url="<style>img{display: inline;max-width: 100%;} </style><style>iframe{display: inline;max-width: 100%;} </style>"
                    + holder.content;
            holder.webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_INSET);
            holder.webView.setScrollbarFadingEnabled(true);
            holder.webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
            holder.webView.getSettings().setSupportMultipleWindows(true);
            // The fixed https base URL gives the loaded data an origin that relative links and
            // embedded frames resolve against.
            holder.webView.loadDataWithBaseURL("https://www.youtube.com",url, mimeType, "utf-8", null);
        } else {
            url="<style>img{display: inline;max-width: 100%;}</style><style>iframe{display: inline;max-width: 100%;} </style>"
                    + holder.content;holder.webView.loadDataWithBaseURL(null,url, mimeType, "utf-8", null);
        }
        holder.title.setText(notices.get(position).title);
        user = FirebaseAuth.getInstance().getCurrentUser();
        SecurePreferences preferences = new SecurePreferences(activity, "my-preferences", "YOUR_SECURE_PREFERENCES_KEY", true);
        preferences.getString("apiurl");
        preferences.getString("apikey");
        Volley.newRequestQueue(activity);

        // likeUsers is a JSON array text split on commas, so ["student1","student7"] gives
        // ["student1" and "student7"], and the loop then strips the brackets but keeps the quotes.
        String[] likeusers = notices.get(position).likeUsers.split(",");
        // The id is quoted so it compares equal to an entry that still carries its JSON quotes.
        String quotedUserId = "\"" + "student" + user.getUid() + "\"";
        Log.d("userID", quotedUserId);
        // Strip the JSON array brackets from the first and last entries
        for (int i = 0; i < likeusers.length; i++) {
            // Keeps the text after the bracket, so ["student1" becomes "student1"; the length
            // check skips a bare "[".
            if (likeusers[i].contains("[") && likeusers[i].length() > 1) {
                likeusers[i] = likeusers[i].split("\\[")[1];

            }
            // Keeps the text before the bracket, so "student7"] becomes "student7".
            if (likeusers[i].contains("]") && likeusers[i].length() > 1) {
                likeusers[i] = likeusers[i].split("\\]")[0];

            }
            Log.d("likeusers", likeusers[i]);

            if ((likeusers[i]).equals(quotedUserId)) {

                break;
            }
        }
        // Overwrites the title set earlier with the marker removed, so "Quiz#HIDE_COMMENTS#"
        // displays as "Quiz".
        if (notices.get(position).title.contains("#HIDE_COMMENTS#")) {
            holder.title.setText(notices.get(position).title.replace("#HIDE_COMMENTS#", ""));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates without attaching to the parent, since RecyclerView attaches the row itself.
        return new NoticeHolder(LayoutInflater.from(activity).inflate(R.layout.noticeitem, parent, false));
    }

    @Override
    public long getItemId(int position) {
        // The id equals the position, so an item's id changes when it moves in the list.
        return position;
    }

    /**
     * Caches the title and WebView lookups per row; content holds the HTML last bound to the row.
     */
    public static class NoticeHolder extends RecyclerView.ViewHolder {
        public TextView title;
        public String content;
        public WebView webView;

        public NoticeHolder(View v) {
            super(v);
            title = v.findViewById(R.id.title);
            webView = v.findViewById(R.id.notice);
        }

    }

    /**
     * The fields carry state from onShowCustomView to onHideCustomView: the full-screen view, its
     * callback, and the orientation and UI flags to restore.
     */
    public class VideoChromeClient extends WebChromeClient {
        public View customView;
        public CustomViewCallback customViewCallback;
        public int originalOrientation;
        public int originalSystemUiVisibility;

        @Override
        public Bitmap getDefaultVideoPoster() {
            // With no activity there is no resource access, so null is returned.
            if (activity == null) {
                return null;
            }

            return BitmapFactory.decodeResource(activity.getApplicationContext().getResources(), R.drawable.poster);
        }

        @Override
        public void onHideCustomView() {
            ((FrameLayout) activity.getWindow().getDecorView()).removeView(customView);
            customView = null;

            activity.getWindow().getDecorView().setSystemUiVisibility(originalSystemUiVisibility);

            activity.setRequestedOrientation(originalOrientation);
            // The callback is notified only after the window is restored, so the WebView resumes
            // the video inline in a normal layout.
            customViewCallback.onCustomViewHidden();
            customViewCallback = null;
        }

        @Override
        public void onShowCustomView(View view, CustomViewCallback callback) {
            // A second show request while a view is up hides the current one and drops the new
            // view.
            if (customView != null) {
                onHideCustomView();
                return;
            }

            customView = view;
            // Saved before anything changes, so hiding can put back exactly the earlier flags and
            // orientation.
            originalSystemUiVisibility = activity.getWindow().getDecorView().getSystemUiVisibility();
            originalOrientation = activity.getRequestedOrientation();
            customViewCallback = callback;
            FrameLayout.LayoutParams layoutParameters = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            ((FrameLayout) activity.getWindow().getDecorView()).addView(customView, layoutParameters);

            // Applies a fixed set of system UI flags for full screen; onHideCustomView restores
            // the saved value.
            activity.getWindow().getDecorView().setSystemUiVisibility(3846);
        }
    }

    public class LinkWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(final WebView view, String url) {
            // Returning true stops the WebView from loading the link itself; any other scheme
            // returns false and loads inside the WebView.
            if (url != null && (url.startsWith("http://") || url.startsWith("https://"))) {
                view.getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));

                return true;
            } else {
                return false;
            }
        }
    }
}
