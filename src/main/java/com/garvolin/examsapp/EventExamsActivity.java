/*
 * Shows the exams for one event category. It posts the signed-in user's profile, the API key and
 * the event_catg_competitionID intent extra to the "eventexams/" endpoint, and passes the reply to
 * a response listener with an item list and the RecyclerView. The action bar is hidden during an
 * ad break. An interstitial loads only if 60 seconds or more have passed since the time stored
 * under "eventitems". Whether the ad is shown, fails or is skipped, the break ends with the action
 * bar restored, the break layout hidden and, while the list is empty, a waiting snackbar.
 */
package com.garvolin.examsapp;

import android.app.SearchManager;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import com.adcolony.sdk.AdColony;
import com.android.volley.toolbox.Volley;
import com.applovin.sdk.AppLovinSdk;
import com.google.android.material.snackbar.Snackbar;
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
import com.android.volley.toolbox.JsonObjectRequest;
import app.exam.ui.EventItem;
import app.exam.ui.EventExamAdapter;
import app.exam.ui.EventExamsResponseListener;
import app.exam.ui.EventExamErrorListener;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class EventExamsActivity extends AppCompatActivity {
    /**
     * Never set in this class; search filtering runs through it only when it is non-null.
     */
    public EventExamAdapter adapter;
    /**
     * Created in onCreate; onDestroy destroys each one if non-null.
     */
    public MoPubView bannerView;
    public MoPubInterstitial interstitial;
    public RequestQueue requestQueue;
    public FirebaseUser currentUser;
    /**
     * apiUrl is used as a plain prefix for "eventexams/", and apiKey travels in the body with the
     * user fields.
     */
    public String apiUrl,apiKey;
    /**
     * Points at the latest "Please wait.." snackbar; a later end of the break replaces it.
     */
    public Snackbar snackbar;

    /**
     * Portrait shows the action bar and landscape hides it; other orientation values change
     * nothing.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            getSupportActionBar().show();
        } else if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            getSupportActionBar().hide();
        }
    }
    /**
     * The request goes out before the ad setup, and the listener is attached before load() is
     * called, so a quick callback still finds it.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_event_exams);
        requestQueue = Volley.newRequestQueue(this);
        // The same empty list goes to the response listener and to the ad callbacks, which read
        // its size.
        List<EventItem> items = new ArrayList<>();
        // Kept local here; only the response listener receives it.
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.list);
        currentUser = FirebaseAuth.getInstance().getCurrentUser();
        // Ad ids, the API address and key, and the last-interstitial time all come from this
        // store; the shown-ad callback writes back to it.
        SecurePreferences prefs = new SecurePreferences(EventExamsActivity.this, "my-preferences", "YOUR_SECURE_PREFERENCES_KEY", true);

        AppLovinSdk.initializeSdk(this);
        // AdColony zone ids for banner, interstitial and video, in that order.
        String[] zoneIds = new String[]{
                prefs.getString("adcolonybannerid") ,
                prefs.getString("adcolonyinterid"), prefs.getString("adcolonyvideoid")
        };
        String appId=prefs.getString("adcolnyappid");

        AdColony.configure( this,
                MainActivity.buildAdParams(""),
                appId,
                zoneIds);
        apiUrl=prefs.getString("apiurl");
        apiKey=prefs.getString("apikey");

        EventExamsResponseListener listener = new EventExamsResponseListener(this, items, recyclerView);
        EventExamErrorListener errorListener = new EventExamErrorListener(this);
        // For example, an apiUrl ending in "api/" gives a path ending in "api/eventexams/".
        String url =apiUrl+"eventexams/";
        Map<String, String> obj = new HashMap<>();
        // currentUser is used unchecked, so a missing user throws here. A profile without a photo
        // URL sends the text "null", as the other screens do.
        obj.put("username",currentUser.getDisplayName());
        obj.put("email", currentUser.getEmail());
        obj.put("photo", String.valueOf(currentUser.getPhotoUrl()));
        obj.put("apikey",apiKey);
        obj.put("phone", currentUser.getPhoneNumber());
        obj.put("name", currentUser.getDisplayName());
        obj.put("registerNO", currentUser.getUid());
        // Read from the starting intent and sent under the same key.
        String event_catg_competitionID =getIntent().getStringExtra("event_catg_competitionID");
        obj.put("event_catg_competitionID",event_catg_competitionID);

        // Volley posts the map as JSON and routes the reply to listener and a failure to
        // errorListener.
        JsonObjectRequest request =
                new JsonObjectRequest(JsonObjectRequest.Method.POST, url, new JSONObject(obj),listener , errorListener);
        int socketTimeout = 50000;//50 seconds
        // 50 s per attempt, with Volley's default retry count and backoff multiplier.
        DefaultRetryPolicy policy = new DefaultRetryPolicy(socketTimeout,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        request.setRetryPolicy(policy);
        requestQueue.add(request);
        MoPubLog.LogLevel logLevel = MoPubLog.LogLevel.DEBUG;

        /*Set mopub banner ad begin*/
        SdkConfiguration.Builder configBuilder = new SdkConfiguration.Builder(prefs.getString("banneradid"));
        configBuilder.withLogLevel(logLevel);
        // The unit id matches the "banneradid" passed to the SDK configuration above; the banner
        // is created with the base context.
        bannerView = new MoPubView(getBaseContext());
        bannerView.setAdUnitId(prefs.getString("banneradid"));
        bannerView.setAdSize(MoPubView.MoPubAdSize.HEIGHT_50);
        // Wraps its content, centred and pinned to the bottom of the RelativeLayout found below.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);

        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        bannerView.setLayoutParams(layoutParams);
        RelativeLayout mainLayout = (RelativeLayout) findViewById(R.id.rll);
        mainLayout.addView(bannerView);

        // Initialize the MoPub SDK.
        MoPub.initializeSdk(this, configBuilder.build(), new SdkInitializationListener() {
            @Override
            public void onInitializationFinished() {
                /* MoPub SDK initialized. */
            }
        });
        /*mopub Ads*/
        final LinearLayout adsBreakLayout = (LinearLayout) findViewById(R.id.adsbreak);
        // Hidden while the ad break runs; every way out of the break shows it again.
        getSupportActionBar().hide();
        interstitial = new MoPubInterstitial(this,prefs.getString("interstitialadid"));
        interstitial.setInterstitialAdListener(new MoPubInterstitial.InterstitialAdListener() {
            @Override
            public void onInterstitialLoaded(MoPubInterstitial interstitial) {
                // Shows the ad only when it reports ready, which in turn calls
                // onInterstitialShown.
                if (EventExamsActivity.this.interstitial.isReady()) {
                    EventExamsActivity.this.interstitial.show();

                }
            }
            @Override
            public void onInterstitialFailed(MoPubInterstitial interstitial, MoPubErrorCode errorCode) {
                // A failed load ends the break without storing a time, so the next visit tries
                // again.
                Log.d("Mopub failed", errorCode.toString());
                getSupportActionBar().show();
                adsBreakLayout.setVisibility(View.GONE);
                TextView text=(TextView)EventExamsActivity.this.findViewById(R.id.t);
                // Shows the waiting snackbar only while nothing has been added to the list and the
                // text view is gone or invisible.
                if(items.size()==0) {
                    if (text.getVisibility() == View.GONE || text.getVisibility() == View.INVISIBLE) {

                        snackbar = Snackbar.make(findViewById(android.R.id.content).getRootView(), "Please wait..", Snackbar.LENGTH_INDEFINITE);
                        snackbar.show();
                        
                    }}


            }

            @Override
            public void onInterstitialShown(MoPubInterstitial interstitial) {
                getSupportActionBar().show();
                adsBreakLayout.setVisibility(View.GONE);
                TextView text=(TextView)EventExamsActivity.this.findViewById(R.id.t);
                if(items.size()==0) {
                    if (text.getVisibility() == View.GONE || text.getVisibility() == View.INVISIBLE) {

                        snackbar = Snackbar.make(findViewById(android.R.id.content).getRootView(), "Please wait..", Snackbar.LENGTH_INDEFINITE);
                        snackbar.show();
                        
                    }}
                // The stored text uses the same pattern that onCreate parses on a later visit.
                SimpleDateFormat dateFormat = new SimpleDateFormat("EEE, d MMM yyyy, HH:mm:ss a");

                // Saved only after a real display, under the same "eventitems" key that
                // EventCategoryActivity reads, in a store opened with the same arguments.
                prefs.putString("eventitems", dateFormat.format(Calendar.getInstance().getTime()));
            }

            @Override
            public void onInterstitialClicked(MoPubInterstitial interstitial) {

            }

            @Override
            public void onInterstitialDismissed(MoPubInterstitial interstitial) {

            }
        });
        // Without a stored time, the ad is loaded at once.
        if (prefs.getString("eventitems") != null) {
            SimpleDateFormat df = new SimpleDateFormat("EEE, d MMM yyyy, HH:mm:ss a");
            // Formatting and parsing now drops the milliseconds, so both dates are compared at
            // whole-second precision.
            String formattedDate = df.format(Calendar.getInstance().getTime());

            try {
                Date currentDate = df.parse(formattedDate);
                Date savedDate = df.parse(prefs.getString("eventitems"));

                // Get msec from each, and subtract.
                long diff = savedDate.getTime() - currentDate.getTime();

                // Taken as an absolute value, so a stored time ahead of now also counts as elapsed
                // time.
                if (diff < 0) {
                    diff = diff * -1;
                }

                // For example, 125,000 ms gives 5 s, 2 min, 0 h and 0 days. That is 125 s, which
                // reaches 60, so load() runs.
                long diffSeconds = (diff / 1000) % 60;
                long diffMinutes = (diff / (60 * 1000)) % 60;
                long diffHours = (diff / (60 * 60 * 1000)) % 24;
                // Days stay unreduced, so spans of any length add up correctly below.
                long diffDays = diff / (24 * 60 * 60 * 1000);

                // Seconds since the last shown interstitial, whole days included
                if (((diffDays * 24 + diffHours) * 60 + diffMinutes) * 60 + diffSeconds >= 60) {
                    interstitial.load();
                } else {
                    // Less than 60 s since the last ad: the break ends at once, as after a failed
                    // load.
                    getSupportActionBar().show();
                    adsBreakLayout.setVisibility(View.GONE);
                    TextView text=(TextView)EventExamsActivity.this.findViewById(R.id.t);
                    if(items.size()==0) {
                        if (text.getVisibility() == View.GONE || text.getVisibility() == View.INVISIBLE) {

                            snackbar = Snackbar.make(findViewById(android.R.id.content).getRootView(), "Please wait..", Snackbar.LENGTH_INDEFINITE);
                            snackbar.show();
                            
                        }}

                }
            } catch (ParseException e) {
                // A time that no longer parses (the device language changed) counts as none, so
                // the ad loads and its callbacks end the break.
                e.printStackTrace();
                interstitial.load();
            }
        } else {

            // No earlier display recorded, so the interstitial loads immediately.
            interstitial.load();
        }
    }
    /**
     * Without an action_search item, neither the query listener nor the searchable info is set.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.shortcutsmenu, menu);
        MenuItem item = menu.findItem(R.id.action_search);
        SearchManager manager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        SearchView searchView = null;
        if (item != null) {
            // The menu item's action view must be the AndroidX SearchView for this cast to
            // succeed.
            searchView = (SearchView) item.getActionView();
            // onQueryTextChange filters the adapter only for a non-null query and an existing
            // adapter. onQueryTextSubmit always returns false.
            searchView.setOnQueryTextListener(new  SearchView.OnQueryTextListener() {
                @Override
                public boolean onQueryTextChange(String query) {
                    if (adapter != null && query != null) {
                        adapter.filter(query);
                    }
                    return true;
                }

                @Override
                public boolean onQueryTextSubmit(String newText) {
                    return false;
                }
            });
        }
        if (null != searchView) {
            // Links the view to this activity's searchable configuration from SearchManager.
            searchView.setSearchableInfo(manager
                    .getSearchableInfo(getComponentName()));
        }
        return super.onCreateOptionsMenu(menu);
    }


    /**
     * The superclass runs first, then whichever ad objects exist are destroyed, then MoPub is told
     * this activity ended.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (bannerView != null) {
            bannerView.destroy();
        }
        if (interstitial != null) {
            interstitial.destroy();
        }
        MoPub.onDestroy(this);
    }


    /**
     * Up navigation behaves like Back; other items get the default handling.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:

                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

}
