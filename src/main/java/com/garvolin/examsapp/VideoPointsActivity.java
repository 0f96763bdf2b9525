/*
 * Runs a timed video-watching screen that credits points to the signed-in user once they have
 * stayed on it long enough. onCreate reads the video link, required seconds and point value from
 * the launching intent, embeds the video in a WebView, starts a one-second timer and posts an open
 * record to the server. Each tick raises elapsedSeconds and turns both buttons blue once it
 * reaches requiredDuration, and the lifecycle methods carry that count across pause and stop.
 * Either button then zeroes the count and shows an ad, whose callbacks call sendPointsRequest with
 * the base or doubled points.
 */
package com.garvolin.examsapp;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.adcolony.sdk.AdColony;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.applovin.sdk.AppLovinSdk;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.mopub.common.MoPub;
import com.mopub.common.MoPubReward;
import com.mopub.common.SdkConfiguration;
import com.mopub.common.SdkInitializationListener;
import com.mopub.common.logging.MoPubLog;
import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubInterstitial;
import com.mopub.mobileads.MoPubRewardedAdListener;
import com.mopub.mobileads.MoPubRewardedAds;
import com.mopub.mobileads.MoPubView;

import app.exam.ui.AddVideoPointsErrorListener;
import app.exam.ui.VideoOpensErrorListener;
import app.exam.ui.VideoOpensResponseListener;
import app.exam.ui.AddVideoPointsResponseListener;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

public class VideoPointsActivity extends AppCompatActivity {

    /**
     * Source of every ad unit id, the API url and the API key, all read by fixed keys; it is
     * opened in onCreate, so none of those values exist before then.
     */
    public SecurePreferences preferences;
    public String videoUrl;
    /**
     * Kept as the intent's string and parsed with Integer.parseInt on every tick and every click,
     * so it must hold decimal integer text or those calls throw.
     */
    public String requiredDuration;
    /**
     * Counted up by the running watchTimer, compared with requiredDuration by both buttons, and
     * zeroed when a reward flow starts.
     */
    public int elapsedSeconds = 0;
    public MoPubView bannerView;
    public MoPubInterstitial interstitialAd;
    public TextView infoText;
    /**
     * Base reward parsed from the videopoints extra; the rewarded-ad path sends twice this value.
     */
    public int points = 0;
    /**
     * Copied from the intent and passed unchanged into both server requests.
     */
    public String menu, menuId;
    public Button getPointsButton, getPoints2Button;
    public CountDownTimer watchTimer; // Timer to track the video duration
    public MoPubRewardedAdListener rewardedAdListener;

    /**
     * Request paths are appended to apiUrl with no separator added, so any separator must already
     * end apiUrl.
     */
    public RequestQueue requestQueue; public String apiUrl, apiKey;

    public FirebaseUser currentUser;

    /**
     * Snapshot written in onPause and restored in onResume; both buttons zero it together with
     * elapsedSeconds so a later resume cannot bring back the claimed count.
     */
    public int pausedElapsedSeconds = 0; // Store the elapsed time when the app is paused

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        MoPub.onBackPressed(this);

    }
    @Override
    public void onDestroy() {
        super.onDestroy();

        // Cancel the countdown timer
        if (watchTimer != null) {
            watchTimer.cancel();
            watchTimer = null;
        }

        // Destroy and release resources for the banner ad
        if (bannerView != null) {
            bannerView.destroy();
        }

        // Destroy and release resources for the interstitial ad
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }

        // If the rewardedAdListener is used, release the reference
        if (rewardedAdListener != null) {
            rewardedAdListener = null;
            // Clearing the SDK-wide listener stops rewarded callbacks, which touch this activity's
            // views and fields, from reaching it after destruction.
            MoPubRewardedAds.setRewardedAdListener(null);
        }
        MoPub.onDestroy(this);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) { switch (item.getItemId()) { case android.R.id.home: onBackPressed(); return true; } return super.onOptionsItemSelected(item); }


    @Override
    public void onPause() {
        MoPub.onPause(this);

        super.onPause();

        // Store the elapsed time when the app is paused
        pausedElapsedSeconds = elapsedSeconds;
    }

    @Override
    public void onRestart() {
        super.onRestart();
        MoPub.onRestart(this);

    }

    @Override
    public void onResume() {
        super.onResume();
        MoPub.onResume(this);

        // Restore the elapsed time from before the pause
        elapsedSeconds = pausedElapsedSeconds;

        // The timer is null only after onStop, so a pause without a stop keeps the running timer
        // and no second one is created.
        if (watchTimer == null) {
            // Initialize the watchTimer and set the duration
            watchTimer = new CountDownTimer(12000000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // Update the elapsed time and display it on the screen
                    infoText.setText("Your Time: " + elapsedSeconds + " / " + requiredDuration);

                    // Check if the elapsed time has reached the required duration
                    if (++elapsedSeconds >= Integer.parseInt(requiredDuration)) {
                        getPointsButton.setBackgroundColor(Color.BLUE);
                        getPoints2Button.setBackgroundColor(Color.BLUE);
                    }
                }

                @Override
                public void onFinish() {

                }
            };

            watchTimer.start();
        }
    }


    @Override
    public void onStart() {
        super.onStart();
        MoPub.onStart(this);

    }


    @Override
    public void onStop() {
        super.onStop();
        MoPub.onStop(this);

        // Cancel the countdown timer when the activity is stopped
        if (watchTimer != null) {
            // Nulling the timer, not just cancelling it, is what makes onResume build a fresh one
            // after the activity returns.
            watchTimer.cancel();
            watchTimer = null;
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_points);
        // Also used by sendPointsRequest, which queues its request here through the activity it is
        // given.
        requestQueue = Volley.newRequestQueue(VideoPointsActivity.this);

        // Both requests read this user's profile, so the screen needs a signed-in user; a null
        // here throws when the open request is built further down.
        currentUser = FirebaseAuth.getInstance().getCurrentUser();
        preferences=new SecurePreferences(this,"my-preferences","YOUR_SECURE_PREFERENCES_KEY",true);

        AppLovinSdk.initializeSdk(this);
        String[] adColonyZoneIds = {preferences.getString("adcolonybannerid"),preferences.getString("adcolonyinterid"), preferences.getString("adcolonyvideoid")};
        String adColonyAppId = preferences.getString("adcolnyappid");

        // on below line we are adding configuration for adColony
        AdColony.configure(this, MainActivity.buildAdParams(""), adColonyAppId, adColonyZoneIds);


        apiUrl=preferences.getString("apiurl");
        apiKey=preferences.getString("apikey");

        // The banner ad unit id also serves as the id for SDK initialization.
        SdkConfiguration sdkConfiguration = new SdkConfiguration.Builder(preferences.getString("banneradid")).withLogLevel(MoPubLog.LogLevel.DEBUG).build();
        // Built in code and pinned bottom-centre of the rll layout instead of being declared in
        // the layout file.
        bannerView = new MoPubView(getBaseContext());
        bannerView.setAdUnitId(preferences.getString("banneradid"));
        bannerView.setAdSize(MoPubView.MoPubAdSize.HEIGHT_50); // Set the desired ad size.
        RelativeLayout parentLayout = findViewById(R.id.rll);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        bannerView.setLayoutParams(layoutParams);
        parentLayout.addView(bannerView);

        MoPub.initializeSdk(this, sdkConfiguration, new SdkInitializationListener() {
            @Override
            public void onInitializationFinished() {
                // MoPub is initialized
                bannerView.loadAd();
            }
        });

        MoPub.onCreate(this);


        // Get the video details from the intent
        requiredDuration = getIntent().getStringExtra("duration");
        getIntent().getStringExtra("info");
        videoUrl = getIntent().getStringExtra("videourl");
        menu = getIntent().getStringExtra("menu");
        menuId = getIntent().getStringExtra("menuID");

        // Parsed once; a missing or non-numeric extra throws NumberFormatException and onCreate
        // stops here.
        points = Integer.parseInt(getIntent().getStringExtra("videopoints"));

        // Find the views on the screen
        infoText = findViewById(R.id.info);
        getPointsButton = findViewById(R.id.getpoints);
        getPoints2Button = findViewById(R.id.getpoints2);

        // Initialize the interstitial ad
        interstitialAd = new MoPubInterstitial(this, preferences.getString("interstitialadid"));
        // Base-points path: the ad is shown as soon as it loads, and points are sent either when
        // loading fails or when the shown ad is dismissed.
        interstitialAd.setInterstitialAdListener(new MoPubInterstitial.InterstitialAdListener() {
            @Override
            public void onInterstitialLoaded(MoPubInterstitial interstitial) {
                if (interstitialAd.isReady()) {
                    interstitialAd.show();
                }
            }

            @Override
            public void onInterstitialFailed(MoPubInterstitial interstitial, MoPubErrorCode errorCode) {
                // Ad failed to load
                Log.d("Mopub failed", errorCode.toString());
                // A failed load still announces and sends the base points, so this path does not
                // depend on an ad being available.
                Toast.makeText(VideoPointsActivity.this, "Congrats You have earned "+points+" points! ", Toast.LENGTH_SHORT).show();
                infoText.setText("Congrats You have earned " + points + " points! ");
                sendPointsRequest(VideoPointsActivity.this,String.valueOf(points));


            }

            @Override
            public void onInterstitialShown(MoPubInterstitial interstitial) {

                // Only announces the reward; the request itself goes out when the ad is dismissed.
                Toast.makeText(VideoPointsActivity.this, "Congrats You have earned "+points+" points! ", Toast.LENGTH_SHORT).show();
                infoText.setText("Congrats You have earned " + points + " points! ");

            }

            @Override
            public void onInterstitialClicked(MoPubInterstitial interstitial) {

            }

            @Override
            public void onInterstitialDismissed(MoPubInterstitial interstitial) {
                sendPointsRequest(VideoPointsActivity.this, String.valueOf(points));
            }
        });

        rewardedAdListener = new MoPubRewardedAdListener() {
            @Override
            public void onRewardedAdLoadSuccess(String adUnitId) {
                // Rewarded ad has been loaded and is ready to be displayed.
                // Show the rewarded ad here.
                MoPubRewardedAds.showRewardedAd(preferences.getString("rewardedadid"));

            }

            @Override
            public void onRewardedAdLoadFailure(String adUnitId, MoPubErrorCode errorCode) {
                // Failed to load the rewarded ad; fall back to the interstitial.
                interstitialAd.load();
                Toast.makeText(VideoPointsActivity.this, "no video..", Toast.LENGTH_SHORT).show();

            }

            @Override
            public void onRewardedAdStarted(String adUnitId) {
                // The rewarded ad has started playing.
            }

            @Override
            public void onRewardedAdClicked(String adUnitId) {

                // The rewarded ad has been clicked by the user.
            }

            @Override
            public void onRewardedAdCompleted(Set<String> adUnitIds, MoPubReward reward) {
                // With points 5 the server receives "10", and the toast and text below use the
                // same doubled value.
                sendPointsRequest(VideoPointsActivity.this,String.valueOf(points*2));

                // The user has completed viewing the rewarded ad, so the doubled points are credited.
                Toast.makeText(VideoPointsActivity.this, "Congrats You have earned "+points*2+" points! ", Toast.LENGTH_SHORT).show();
               infoText.setText("Congrats You have earned " + points*2 + " points! ");
            }

            @Override
            public void onRewardedAdClosed(String adUnitId) {
                // The rewarded ad has been closed.
            }

            @Override
            public void onRewardedAdShowError(String adUnitId, MoPubErrorCode errorCode) {
                // Failed to show the rewarded ad; fall back to the interstitial.
               interstitialAd.load();
            }
        };

// Set the rewarded ad listener
        MoPubRewardedAds.setRewardedAdListener(rewardedAdListener);



        // Red until the count reaches requiredDuration, when the timer's tick switches both
        // buttons to blue.
        getPointsButton.setBackgroundColor(Color.RED);
        getPoints2Button.setBackgroundColor(Color.RED);
        // Initialize and start the countdown timer
        watchTimer = new CountDownTimer(12000000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Update the elapsed time and display it on the screen
                infoText.setText("Your Time: " + elapsedSeconds +" / "+requiredDuration);

                // Check if the elapsed time has reached the required duration
                if (++elapsedSeconds >= Integer.parseInt(requiredDuration)) {
                    getPointsButton.setBackgroundColor(Color.BLUE);
                    getPoints2Button.setBackgroundColor(Color.BLUE);
                }
            }

            @Override
            public void onFinish() {

            }
        };

        watchTimer.start();

        getPointsButton.setText("Get "+points+" Points!");
        getPoints2Button.setText("Watch Video and Get 2X "+points+" Points!");



        WebView webView=findViewById(R.id.webview);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowFileAccess(true);
        // Loads every navigated URL in this same WebView; it is replaced by the client set after a
        // video id is found.
        webView.setWebViewClient(new SameViewWebClient() );
        webView.setWebChromeClient(new FullscreenChromeClient());
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setSupportMultipleWindows(true);

        Pattern pattern = Pattern.compile("(?<=watch\\?v=|/videos/|embed\\/|youtu.be\\/|\\/v\\/|\\/e\\/|watch\\?v%3D|watch\\?feature=player_embedded&v=|%2Fvideos%2F|embed%\u200C\u200B2F|youtu.be%2F|%2Fv%2F)[^#\\&\\?\\n]*");
        Matcher matcher = pattern.matcher(videoUrl);

        // With no match the WebView is left empty and no snackbar appears, but the timer and
        // buttons work as usual.
        if (matcher.find()) {
            String videoId = matcher.group();
            // Wraps the id in an iframe filling the whole page with all margins and padding
            // removed.
            String frameVideo = "<html><body style='margin:0;padding:0;'>" +
                    "<iframe width=\"100%\" height=\"100%\" src=\"https://www.youtube.com/embed/" + videoId + "\" " +
                    "frameborder=\"0\" style=\"padding:0px;margin:0px;\"></iframe>" + "</body></html>";

            // The youtube.com base URL gives the inline page that origin instead of an empty one
            // for the iframe it contains.
            webView.loadDataWithBaseURL("https://www.youtube.com", frameVideo, "text/html", "utf-8", null);


            // Indefinite, so it stays on screen until onPageFinished dismisses it.
            Snackbar snackbar=Snackbar.make(findViewById(android.R.id.content).getRootView(), "Please wait..", Snackbar.LENGTH_INDEFINITE);
            snackbar.show();
            webView.setVerticalScrollBarEnabled(true);
            webView.setHorizontalScrollBarEnabled(true);
            // Replaces SameViewWebClient; returning true without loading anything blocks every
            // navigation away from the embed page.
            webView.setWebViewClient(new WebViewClient(){
                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                    if (snackbar!=null)
                    snackbar.dismiss();
                    // Remove the player's toolbar from the embedded page
                    webView.loadUrl("javascript:(function() { " +
                            "document.querySelector('[role=\"toolbar\"]').remove();})()");
                    // Made visible only after the page has finished and the script has run.
                    webView.setVisibility(View.VISIBLE);

                }
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    return true;
                }
            });

        }



        getPointsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The timer is cancelled but not nulled, so after a claim the count stays at 0
                // until an onStop and onResume pair builds a new timer.
                if (elapsedSeconds>=Integer.parseInt(requiredDuration)){
                    elapsedSeconds=0;
                    pausedElapsedSeconds=0;
                    Toast.makeText(VideoPointsActivity.this,"Please wait..",Toast.LENGTH_LONG).show();

                    watchTimer.cancel();
                    infoText.setText("Please wait..");

                    // The interstitial listener sends the base points when this load fails or the
                    // ad is dismissed.
                    interstitialAd.load();
                }
                else{
                    Toast.makeText(VideoPointsActivity.this,"Spend more time to reach the required time..",Toast.LENGTH_LONG).show();
                }


            }
        });

        getPoints2Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (elapsedSeconds>=Integer.parseInt(requiredDuration)){
                    elapsedSeconds=0;
                    pausedElapsedSeconds=0;
                    Toast.makeText(VideoPointsActivity.this,"Please wait..",Toast.LENGTH_LONG).show();

                    watchTimer.cancel();
                    infoText.setText("Please wait..");

                    // Completion sends points*2; a load or show failure falls back to the
                    // interstitial, which pays the base amount.
                    MoPubRewardedAds.loadRewardedAd(preferences.getString("rewardedadid"));
                }
                else{
                    Toast.makeText(VideoPointsActivity.this,"Spend more time to reach the required time..",Toast.LENGTH_LONG).show();
                }


            }
        });

        // Records that this user opened the video screen; sent once per onCreate with the same
        // profile fields as the points request.
        String url=apiUrl+"uniqeopens/";

        Map<String, String> params = new HashMap<>();

        params.put("username",currentUser.getDisplayName());
        params.put("email",currentUser.getEmail());
        params.put("apikey",apiKey);
        // String.valueOf turns a missing photo Uri into the text "null" instead of a JSON null.
        params.put("photo",String.valueOf(currentUser.getPhotoUrl()));
        params.put("phone",currentUser.getPhoneNumber());
        params.put("name",currentUser.getDisplayName());
        params.put("registerNO",currentUser.getUid());
        params.put("type","videopoints");
        params.put("menu",menu);
        params.put("menuID",menuId);

        JSONObject parameters = new JSONObject(params);

        // Create a JsonObjectRequest with the response and error listeners
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, url, parameters,
                new VideoOpensResponseListener(VideoPointsActivity.this), new VideoOpensErrorListener(VideoPointsActivity.this));
        // 50000 ms initial timeout with Volley's default retry count and backoff multiplier; the
        // points request uses the same policy.
        request.setRetryPolicy(new DefaultRetryPolicy(50000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        requestQueue.add(request);

    }
    /**
     * Moves the player's fullscreen view onto the window's decor view and restores the saved
     * system UI flags and orientation on exit; the saved values live in fields, so show and hide
     * must alternate.
     */
    public class FullscreenChromeClient extends WebChromeClient {

        public View customView;
        public CustomViewCallback customViewCallback;
        public int originalOrientation;
        public int originalSystemUiVisibility;

        @Override
        public Bitmap getDefaultVideoPoster() {
            // Supplies the vi drawable as the poster WebView shows before playback starts.
            return BitmapFactory.decodeResource(getApplicationContext().getResources(), R.drawable.vi);
        }

        @Override
        public void onHideCustomView() {

            ((FrameLayout) getWindow().getDecorView()).removeView(customView);
            customView = null;
            getWindow().getDecorView().setSystemUiVisibility(originalSystemUiVisibility);
            setRequestedOrientation(originalOrientation);
            // customViewCallback is non-null here only after onShowCustomView has stored it, so
            // hide must follow a show.
            customViewCallback.onCustomViewHidden();
            customViewCallback = null;
        }

        @Override
        public void onShowCustomView(View view, CustomViewCallback callback) {
            // A second show while one is on screen closes the current view instead of stacking a
            // new one.
            if (customView != null) {
                onHideCustomView();
                return;
            }

            customView = view;
            // Captured before the immersive flags are applied so onHideCustomView can put them
            // back.
            originalSystemUiVisibility = getWindow().getDecorView().getSystemUiVisibility();
            originalOrientation = getRequestedOrientation();

            customViewCallback = callback;
            FrameLayout.LayoutParams layoutParameters = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            ((FrameLayout) getWindow().getDecorView()).addView(customView, layoutParameters);
            // Immersive fullscreen flags
            getWindow().getDecorView().setSystemUiVisibility(3846);



        }
    }

    /**
     * Keeps link navigation inside this WebView by loading the URL itself and reporting the load
     * as handled.
     */
    public class SameViewWebClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;
        }
    }


    /**
     * Static, but reads apiUrl, apiKey, menu, menuId, currentUser and requestQueue from the given
     * activity, so it must run after onCreate has set them; pointsToAdd is sent as text, such as
     * "5", or "10" on the doubled path.
     */
    public static void sendPointsRequest(VideoPointsActivity videoPointsActivity,String pointsToAdd){
        String url=videoPointsActivity.apiUrl+"addpointsnew/";

        Map<String, String> params = new HashMap<>();

        params.put("username", videoPointsActivity.currentUser.getDisplayName());
        params.put("email", videoPointsActivity.currentUser.getEmail());
        params.put("photo", String.valueOf(videoPointsActivity.currentUser.getPhotoUrl()));
        params.put("apikey", videoPointsActivity.apiKey);
        params.put("phone", videoPointsActivity.currentUser.getPhoneNumber());
        params.put("name", videoPointsActivity.currentUser.getDisplayName());
        params.put("registerNO", videoPointsActivity.currentUser.getUid());
        // The only field that differs from the open request apart from the path, carrying the
        // amount to credit.
        params.put("addpoints",pointsToAdd);
        params.put("type", "videopoints");
        params.put("menu", videoPointsActivity.menu);


        // Add "menuID"
        params.put("menuID", videoPointsActivity.menuId);

        // Convert params Map to JSONObject
        JSONObject parameters = new JSONObject(params);


        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, url, parameters,
                new AddVideoPointsResponseListener(videoPointsActivity), new AddVideoPointsErrorListener(videoPointsActivity));
        request.setRetryPolicy(new DefaultRetryPolicy(50000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        videoPointsActivity.requestQueue.add(request);
    }

}
