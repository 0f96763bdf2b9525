/*
 * Shows the detailed history of one online exam. onCreate posts the signed-in user's profile, the
 * stored API key and the intent's onlineExamID to the server's onlineexamhistorydetails endpoint,
 * and gives this activity to the response and error listener objects. setUpWebView renders an HTML
 * string in the history WebView. Its styles keep images and iframes within the view width, while
 * ExternalLinkWebViewClient opens http and https links in other apps and CustomViewChromeClient
 * handles full-screen video. Alongside this, AdColony is configured, a MoPub banner is placed at
 * the top and loaded after SDK init, and an interstitial is loaded at once and shown when ready.
 */
package com.garvolin.examsapp;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.adcolony.sdk.AdColony;
import com.android.volley.toolbox.Volley;
import com.applovin.sdk.AppLovinSdk;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.mopub.common.MoPub;
import com.mopub.common.SdkConfiguration;
import com.mopub.common.SdkInitializationListener;
import com.mopub.common.logging.MoPubLog;
import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubInterstitial;
import com.mopub.mobileads.MoPubView;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.android.volley.Request;
import com.android.volley.toolbox.JsonObjectRequest;

import app.exam.ui.ExamHistoryErrorListener;
import app.exam.ui.ExamHistoryResponseListener;
import app.exam.ui.ExamHistoryTouchGuard;

import java.util.HashMap;

import org.json.JSONObject;

public class ExamHistoryActivity extends AppCompatActivity {
    /**
     * Public so that the static setUpWebView can reach it through the activity it is given.
     */
    public WebView webView;
    public RequestQueue requestQueue;
    public FirebaseUser currentUser;
    public String apiUrl;
    public String apiKey;
    public TextView highestPointsView;
    public MoPubView bannerView;
    public MoPubInterstitial interstitialAd;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exam_history);
        webView = (WebView) findViewById(R.id.history);
        highestPointsView = (TextView) findViewById(R.id.highestpoints);
        requestQueue = Volley.newRequestQueue(this);
        // A signed-in user is required: currentUser is dereferenced below for each profile field
        // with no null check.
        currentUser = FirebaseAuth.getInstance().getCurrentUser();
        String url;
        SecurePreferences preferences = new SecurePreferences(this, "my-preferences", "YOUR_SECURE_PREFERENCES_KEY", true);
        AppLovinSdk.initializeSdk(this);

        apiUrl = preferences.getString("apiurl");
        apiKey = preferences.getString("apikey");
        Intent intent = getIntent();
        // ID of the exam whose history is requested; it is sent unchanged in the request body.
        String id = intent.getStringExtra("onlineExamID");
        url = apiUrl + "onlineexamhistorydetails/";
        HashMap<String, String> data = new HashMap<>();
        data.put("username", currentUser.getDisplayName());
        data.put("email", currentUser.getEmail());
        // String.valueOf turns a missing photo URL into the text "null" instead of a null value.
        data.put("photo", String.valueOf(currentUser.getPhotoUrl()));
        data.put("apikey", apiKey);
        data.put("phone", currentUser.getPhoneNumber());
        data.put("name", currentUser.getDisplayName());
        data.put("registerNO", currentUser.getUid());
        data.put("onlineExamID", id);
        JSONObject jsonObject = new JSONObject(data);
        // Volley delivers the result on the main thread to listener objects that hold this
        // activity.
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, url, jsonObject, new ExamHistoryResponseListener(this), new ExamHistoryErrorListener(this));
        // 50-second timeout with one retry; Volley adds timeout times multiplier before retrying,
        // so the retry waits 100 seconds.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(50000, 1, 1.0f));
        requestQueue.add(jsonObjectRequest);
///////////////////////////////////adcolony///////////////////////////////////
        String[] zoneIds = new String[] {preferences.getString("adcolonybannerid"), preferences.getString("adcolonyinterid"), preferences.getString("adcolonyvideoid")};
        String appId = preferences.getString("adcolnyappid");
        AdColony.configure(this, MainActivity.buildAdParams(""), appId, zoneIds);
///////////////////////////////////adcolony///////////////////////////////////
        final SdkConfiguration.Builder builder = new SdkConfiguration.Builder(preferences.getString("banneradid"));
        builder.withLogLevel(MoPubLog.LogLevel.DEBUG);
        bannerView = new MoPubView(getBaseContext());
        bannerView.setAdUnitId(preferences.getString("banneradid"));
        bannerView.setAdSize(MoPubView.MoPubAdSize.HEIGHT_50);
        RelativeLayout rl = (RelativeLayout) findViewById(R.id.rll); //here we setup banner
        RelativeLayout.LayoutParams adParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // ALIGN_PARENT_TOP here, where the other activities use ALIGN_PARENT_BOTTOM, so this
        // banner sits on a different edge of rll.
        adParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
        adParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        bannerView.setLayoutParams(adParams);
        rl.addView(bannerView);
        MoPub.initializeSdk(this, builder.build(), new SdkInitializationListener() {
            @Override
            public void onInitializationFinished() {
                // MoPub SDK initialized.
                bannerView.loadAd();
            }
        });
        interstitialAd = new MoPubInterstitial(this, preferences.getString("interstitialadid"));
        interstitialAd.setInterstitialAdListener(new MoPubInterstitial.InterstitialAdListener() {
            @Override
            public void onInterstitialLoaded(MoPubInterstitial mopubInterstitial) {
                // Shown as soon as it loads, with no time limit between ads on this screen.
                if (interstitialAd.isReady()) {
                    interstitialAd.show();
                }
            }

            @Override
            public void onInterstitialFailed(MoPubInterstitial interstitial,
                                             MoPubErrorCode errorCode) {
                // A failed interstitial is only logged; the history view is unaffected.
                Log.d("Mopub failed", errorCode.toString());
            }

            @Override
            public void onInterstitialShown(MoPubInterstitial mopubInterstitial) {
            }

            @Override
            public void onInterstitialClicked(MoPubInterstitial interstitial) {
            }

            @Override
            public void onInterstitialDismissed(MoPubInterstitial mopubInterstitial) {
            }
        });
        interstitialAd.load();
    }
    /**
     * Static, so it takes the activity explicitly; it must run after onCreate has set webView.
     * Every setting, touch listener and client is applied before the HTML is loaded, so the page
     * renders with them.
     */
    public static void setUpWebView(ExamHistoryActivity activity, String html_data) {
        activity.webView.setNestedScrollingEnabled(true);
        activity.webView.getSettings().setBuiltInZoomControls(true);
        activity.webView.getSettings().setSupportZoom(true);
        activity.webView.getSettings().setDisplayZoomControls(false);
        activity.webView.getSettings().setDomStorageEnabled(true);
        activity.webView.getSettings().setAppCacheEnabled(true);
        activity.webView.getSettings().setLoadsImagesAutomatically(true);
        activity.webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        activity.webView.setOnTouchListener(new ExamHistoryTouchGuard(activity));
        // The inner classes need an enclosing instance, hence activity.new, and
        // CustomViewChromeClient uses that activity's window and orientation.
        activity.webView.setWebViewClient(activity.new ExternalLinkWebViewClient());
        activity.webView.setWebChromeClient(activity.new CustomViewChromeClient());
        // File URLs get no access, since the page comes from an inline string rather than from
        // storage.
        activity.webView.getSettings().setAllowFileAccess(false);
        activity.webView.getSettings().setAllowFileAccessFromFileURLs(false);
        activity.webView.getSettings().setAllowUniversalAccessFromFileURLs(false);
        activity.webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        activity.webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        // JavaScript is enabled for the loaded HTML, including any embedded players.
        activity.webView.getSettings().setJavaScriptEnabled(true);
        // A plain, case-sensitive substring check: any "iframe" text, even in prose, takes this
        // branch, while an uppercase "IFRAME" does not.
        if (html_data.contains("iframe")) {
            activity.webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
            activity.webView.setScrollbarFadingEnabled(true);
            activity.webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
            activity.webView.getSettings().setSupportMultipleWindows(true);
            // Embedded frames get an https YouTube base URL, and window opening is allowed. The
            // two style blocks in front cap img and iframe width at 100% of the view.
            activity.webView.loadDataWithBaseURL("https://www.youtube.com", "<style>img{display: inline;max-width: 100%;} " +
                    "</style>" + "<style>iframe{display: inline;max-width: 100%;} " +
                    "</style>" + html_data, "text/html", "utf-8", null);
        } else {
            // With no iframe, no base URL is given, so the page gets the default about:blank base;
            // for example, "<p>Score</p>" is loaded here behind the same two style blocks.
            activity.webView.loadDataWithBaseURL(null, "<style>img{display: inline;max-width: 100%;} " +
                    "</style>" + "<style>iframe{display: inline;max-width: 100%;} " +
                    "</style>" + html_data, "text/html", "utf-8", null);
        }
    }
    /**
     * Sends each http or https navigation to another app through ACTION_VIEW and returns true, so
     * the WebView stays on the loaded page. Null and other schemes return false, and the WebView
     * handles them itself.
     */
    public class ExternalLinkWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, final String url) {
            if (url != null && (url.startsWith("http://") || url.startsWith("https://"))) {
                view.getContext().startActivity(
                        new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                return true;
            } else {
                return false;
            }
        }
    }
    public class CustomViewChromeClient extends WebChromeClient {
        /**
         * These fields hold the state saved when a full-screen view appears and restored when it
         * goes: the view, the decor view's UI flags, the requested orientation and the callback to
         * notify.
         */
        public View customView;
        public int originalSystemUiVisibility;
        public int originalOrientation;
        public CustomViewCallback customViewCallback;
        public CustomViewChromeClient() {
        }

        @Override
        public Bitmap getDefaultVideoPoster() {
            // The poster shown before a video starts is the app logo from the mipmap resources.
            return BitmapFactory.decodeResource(getApplicationContext().getResources(), R.mipmap.logo);
        }

        @Override
        public void onHideCustomView() {
            ((FrameLayout) getWindow().getDecorView()).removeView(this.customView);
            this.customView = null;
            getWindow().getDecorView().setSystemUiVisibility(this.originalSystemUiVisibility);
            setRequestedOrientation(this.originalOrientation);
            this.customViewCallback.onCustomViewHidden();
            this.customViewCallback = null;
        }

        @Override
        public void onShowCustomView(View view, WebChromeClient.CustomViewCallback callback) {
            // A second show while one is active hides the current view and does not display the
            // new one.
            if (this.customView != null) {
                onHideCustomView();
                return;
            }
            this.customView = view;
            // The UI flags and orientation are saved before anything changes, so onHideCustomView
            // can put them back.
            this.originalSystemUiVisibility = getWindow().getDecorView().getSystemUiVisibility();
            this.originalOrientation = getRequestedOrientation();
            this.customViewCallback = callback;
            ((FrameLayout) getWindow().getDecorView()).addView(this.customView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            // Applies a fixed set of system UI flags; onHideCustomView restores the value saved
            // above.
            getWindow().getDecorView().setSystemUiVisibility(3846);
        }
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (bannerView != null) {
            bannerView.destroy();
        }
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
        MoPub.onDestroy(this);
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The toolbar's up button behaves like the back button.
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
