/*
 * Shows each reward as a card with its title, point cost and an HTML description, and sends the
 * encashment request to the backend. onBindViewHolder fills the card and sets up the description
 * WebView with a link client and a fullscreen video client. As a side effect, each bind also
 * refreshes the shared fields apiUrl, apiKey, user and requestQueue from preferences and the
 * signed-in Firebase user. The submit button's listener receives this adapter and the position,
 * and submitEncashment later reads those shared fields, so it works only after at least one bind.
 */
package app.exam.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.garvolin.examsapp.R;
import com.garvolin.examsapp.SecurePreferences;

import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class EncashAdapter extends RecyclerView.Adapter {
    public  Activity activity;
    public    List<EventItem> items;
    public String apiUrl;
    public String apiKey;
    public  FirebaseUser user;
    public    RequestQueue requestQueue;

    // set to 1 once an encashment request has been sent
    public int submitting=0;

    public EncashAdapter(Activity activity,  List<EventItem> items) {
        this.activity = activity;
        this.items = items;
    }



    public static class EncashViewHolder extends RecyclerView.ViewHolder {

        public  TextView titleView;
        public TextView pointsView;
        public Button submitButton;
        public  WebView detailsView;

        public EncashViewHolder(View view) {
            super(view);


            detailsView = (WebView) view.findViewById(R.id.details);
            submitButton = (Button) view.findViewById(R.id.submit);
            titleView = (TextView) view.findViewById(R.id.title);
            pointsView = (TextView) view.findViewById(R.id.points);

        }
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        final EncashViewHolder encashViewHolder = (EncashViewHolder) holder;

        // A new Volley queue is created on every bind and replaces the field's previous value;
        // submitEncashment enqueues on whichever queue was created last.
        requestQueue = Volley.newRequestQueue(activity);

        encashViewHolder.titleView.setText(items.get(position).title);
        encashViewHolder.pointsView.setText("Spend " + items.get(position).points + " points");

        user = FirebaseAuth.getInstance().getCurrentUser();

        // The API base URL and key are reread from the SecurePreferences store on every bind, so a
        // changed value applies to cards bound afterwards and to the next submission.
        SecurePreferences sp= new SecurePreferences(activity, "my-preferences", "YOUR_SECURE_PREFERENCES_KEY", true);


        apiUrl = sp.getString("apiurl");
        apiKey=  sp.getString("apikey");


        // These style rules go in front of the item's HTML so that images and iframes scale down
        // to at most the WebView's width.
        String imgStyle = "<style>img{display: inline;max-width: 100%;} </style>";
        String iframeStyle = "<style>iframe{display: inline;max-width: 100%;} </style>";

        final String details = items.get(position).details;


        encashViewHolder.detailsView.getSettings().setBuiltInZoomControls(true);
        encashViewHolder.detailsView.getSettings().setSupportZoom(true);
        encashViewHolder.detailsView.getSettings().setDisplayZoomControls(false);
        encashViewHolder.detailsView.setWebViewClient(new LinkOpeningClient());
        encashViewHolder.detailsView.setWebChromeClient(new FullscreenChromeClient());

        encashViewHolder.detailsView.getSettings().setAllowFileAccess(true);

        encashViewHolder.detailsView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        encashViewHolder.detailsView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);


        encashViewHolder.detailsView.setOnTouchListener(new EncashMultiTouchListener(this));
        encashViewHolder.detailsView.getSettings().setJavaScriptEnabled(true);
        encashViewHolder.detailsView.getSettings().setDomStorageEnabled(true);
        encashViewHolder.detailsView.getSettings().setAppCacheEnabled(true);
        encashViewHolder.detailsView.getSettings().setLoadsImagesAutomatically(true);
        encashViewHolder.detailsView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);

        // This is a plain, case-sensitive substring test. Any content containing the text "iframe"
        // gets an https base URL, so embedded players have a real web origin and may open windows;
        // all other content gets a null base URL.
        if (details.contains("iframe")) {

            encashViewHolder.detailsView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
            encashViewHolder.detailsView.setScrollbarFadingEnabled(true);
            encashViewHolder.detailsView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
            encashViewHolder.detailsView.getSettings().setSupportMultipleWindows(true);


            encashViewHolder.detailsView.loadDataWithBaseURL("https://www.youtube.com", imgStyle + iframeStyle + details, "text/html", "utf-8", null);

        } else {
            encashViewHolder.detailsView.loadDataWithBaseURL(null, imgStyle + iframeStyle + details, "text/html", "utf-8", null);
        }

        encashViewHolder.submitButton.setOnClickListener(new ProfilePaymentClickListener(this,position));

    }

    /**
     * Posts a JSON body to apiUrl + "encashment/". The body holds the current Firebase user's
     * profile, the stored API key and the given point and amount strings. apiUrl must end with a
     * slash: for example, "base/" gives "base/encashment/". The method reads user, apiKey, apiUrl
     * and requestQueue, which are set only in onBindViewHolder, so calling it before any bind, or
     * with no signed-in user, throws NullPointerException. Responses go to
     * EncashmentResponseListener along with the point value; failures go to CounterErrorListener.
     */
    public static void submitEncashment(EncashAdapter adapter, String point, String amount) {
        adapter.submitting =1;
        String url = adapter.apiUrl + "encashment/";

        HashMap params = new HashMap();
        params.put("username", adapter.user.getDisplayName());
        params.put("email", adapter.user.getEmail());

        // String.valueOf turns a missing photo Uri into the text "null" instead of leaving the key
        // out.
        params.put("photo", String.valueOf(adapter.user.getPhotoUrl()));

        params.put("apikey", adapter.apiKey);

        params.put("phone", adapter.user.getPhoneNumber());
        params.put("name", adapter.user.getDisplayName());

        params.put("registerNO", adapter.user.getUid());
        params.put("points", point);
        params.put("amount", amount);

        params.put("appversion", String.valueOf(111));




        JSONObject jsonObject = new JSONObject(params);



        // DefaultRetryPolicy with one retry and multiplier 1.0 allows at most two attempts: the
        // first waits 5000 ms, and the retry waits 5000 + 5000 × 1.0 = 10000 ms.
        int socketTimeout = 5000;
        DefaultRetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 1, 1.0F);

        Request jsObjRequest = new JsonObjectRequest(Request.Method.POST,
                url, jsonObject,
                new EncashmentResponseListener(adapter, point), new CounterErrorListener(adapter));
        jsObjRequest.setRetryPolicy(policy);
        adapter.requestQueue.add(jsObjRequest);
    }


    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new EncashViewHolder(LayoutInflater.from(activity).inflate(R.layout.encashitem, parent, false));
    }

    /**
     * http and https links tapped in the description open in an external app through ACTION_VIEW.
     * The method returns true for these, so the WebView does not navigate. Any other scheme, or a
     * null url, returns false, and the WebView loads it itself.
     */
    public   class LinkOpeningClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String url) {
            if (url != null && (url.startsWith("http://") || url.startsWith("https://"))) {
                webView.getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                return true;
            }
            return false;
        }
    }

    /**
     * Shows HTML5 video fullscreen by laying the player view over the window's decor view. Before
     * doing so it saves the window's system UI flags and requested orientation, so
     * onHideCustomView can restore them.
     */
    public   class FullscreenChromeClient extends WebChromeClient {
        public View customView;
        public WebChromeClient.CustomViewCallback customViewCallback;
        public int savedOrientation;
        public int savedUiVisibility;

        @Override
        public Bitmap getDefaultVideoPoster() {
            Activity hostActivity = EncashAdapter.this.activity;
            if (hostActivity == null) {
                return null;
            }
            return BitmapFactory.decodeResource(hostActivity.getApplicationContext().getResources(), R.drawable.poster);
        }

        @Override
        public void onHideCustomView() {
            ((FrameLayout) EncashAdapter.this.activity.getWindow().getDecorView()).removeView(this.customView);
            this.customView = null;
            EncashAdapter.this.activity.getWindow().getDecorView().setSystemUiVisibility(this.savedUiVisibility);
            EncashAdapter.this.activity.setRequestedOrientation(this.savedOrientation);
            this.customViewCallback.onCustomViewHidden();
            this.customViewCallback = null;
        }

        @Override
        public void onShowCustomView(View view, WebChromeClient.CustomViewCallback callback) {
            // A second show request while a view is already displayed closes the current one
            // instead of stacking another.
            if (this.customView != null) {
                onHideCustomView();
                return;
            }
            this.customView = view;
            this.savedUiVisibility = EncashAdapter.this.activity.getWindow().getDecorView().getSystemUiVisibility();
            this.savedOrientation = EncashAdapter.this.activity.getRequestedOrientation();
            this.customViewCallback = callback;
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            ((FrameLayout) EncashAdapter.this.activity.getWindow().getDecorView()).addView(this.customView, layoutParams);
            EncashAdapter.this.activity.getWindow().getDecorView().setSystemUiVisibility(3846);
        }
    }
}
