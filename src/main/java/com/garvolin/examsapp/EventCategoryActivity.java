/*
 * Shows the categories of one event. onCreate posts the signed-in user's profile, the API key and
 * the eventID intent extra as JSON, and hands the reply to a response listener together with a
 * shared item list and the RecyclerView. While that request runs, the action bar stays hidden
 * behind an ad-break layout. An interstitial is loaded only when at least 60 seconds have passed
 * since one was last shown, a time kept as text under "eventitems". Whether the ad is shown,
 * fails, or is skipped as too soon, the break ends the same way, and onDestroy releases the
 * banner, the interstitial and MoPub.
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
import app.exam.ui.EventCategoryAdapter;
import app.exam.ui.EventCategoryResponseListener;
import app.exam.ui.EventCategoryErrorListener;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class EventCategoryActivity extends AppCompatActivity {
        /**
         * Assigned in onCreate and passed to the response listener, which receives it together
         * with the item list.
         */
        public RecyclerView recyclerView;
        /**
         * Not assigned anywhere in this class; the search listener filters through it only once it
         * is non-null.
         */
        public EventCategoryAdapter adapter;
    /**
     * Both ad objects are created in onCreate and destroyed in onDestroy only when non-null.
     */
    public MoPubView bannerView;
    public MoPubInterstitial interstitial;
    public RequestQueue requestQueue;
    public FirebaseUser currentUser;
    /**
     * apiUrl is joined directly to "eventcategs/", so any separator must already be at its end;
     * apiKey is sent in the request body.
     */
    public String apiUrl,apiKey;
    /**
     * Holds the most recent "Please wait.." snackbar; each end of the ad break that makes a new
     * one replaces this reference.
     */
    public Snackbar snackbar;

    /**
     * Portrait shows the action bar and landscape hides it; any other orientation value leaves it
     * unchanged.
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
     * Order matters: the data request is queued first, the action bar is hidden before the ad
     * decision, and the interstitial listener is attached before any load() so its callbacks can
     * end the break.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_event_category);
        requestQueue = Volley.newRequestQueue(this);
        // Starts empty and is shared by the response listener and the ad callbacks, which check
        // its size to decide on the snackbar.
        List<EventItem> items = new ArrayList<>();
        recyclerView = (RecyclerView) findViewById(R.id.list);
        currentUser = FirebaseAuth.getInstance().getCurrentUser();
        // Ad ids, the API address and key, and the last-interstitial time are all read from this
        // store by string key; onInterstitialShown also writes to it.
        SecurePreferences prefs = new SecurePreferences(EventCategoryActivity.this, "my-preferences", "YOUR_SECURE_PREFERENCES_KEY", true);
        AppLovinSdk.initializeSdk(this);
        // Three AdColony zone ids in the order banner, interstitial, video.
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
        EventCategoryResponseListener listener = new EventCategoryResponseListener(this, items, recyclerView);
        EventCategoryErrorListener errorListener = new EventCategoryErrorListener(this);
        // For example, an apiUrl ending in "api/" gives a path ending in "api/eventcategs/".
        String url =apiUrl+"eventcategs/";
        // A signed-in user is required: currentUser is used without a null check. A profile
        // without a photo sends the text "null", as the other screens do.
        Map<String, String> obj = new HashMap<>();
        obj.put("username",currentUser.getDisplayName());
        obj.put("email", currentUser.getEmail());
        obj.put("photo", String.valueOf(currentUser.getPhotoUrl()));
        obj.put("apikey",apiKey);
        obj.put("phone", currentUser.getPhoneNumber());
        obj.put("name", currentUser.getDisplayName());
        obj.put("registerNO", currentUser.getUid());
        // The event id comes from the intent that started this screen and goes into the body under
        // the same key.
        String eventID =getIntent().getStringExtra("eventID");
        obj.put("eventID",eventID);
        // Volley sends the map as a JSON POST body and delivers success to listener and failure to
        // errorListener.
        JsonObjectRequest request =
                new JsonObjectRequest(JsonObjectRequest.Method.POST, url, new JSONObject(obj),listener , errorListener);
        int socketTimeout = 50000;//50 seconds
        // Each attempt may wait up to 50 s; Volley's default retry count and backoff multiplier
        // apply after a timeout.
        DefaultRetryPolicy policy = new DefaultRetryPolicy(socketTimeout,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        request.setRetryPolicy(policy);
        requestQueue.add(request);

        MoPubLog.LogLevel logLevel = MoPubLog.LogLevel.DEBUG;



        /*Set mopub banner ad begin*/
        SdkConfiguration.Builder configBuilder = new SdkConfiguration.Builder(prefs.getString("banneradid"));
        configBuilder.withLogLevel(logLevel);
        // The banner unit id is the same "banneradid" value that starts the MoPub configuration,
        // and the banner is created with the base context.
        bannerView = new MoPubView(getBaseContext());
        bannerView.setAdUnitId(prefs.getString("banneradid"));
        bannerView.setAdSize(MoPubView.MoPubAdSize.HEIGHT_50);
        // Wraps its content, centred horizontally and pinned to the bottom of the RelativeLayout
        // looked up below.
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
        // Hidden for the ad break; each path that ends the break shows it again.
        getSupportActionBar().hide();
        interstitial = new MoPubInterstitial(this,prefs.getString("interstitialadid"));
        interstitial.setInterstitialAdListener(new MoPubInterstitial.InterstitialAdListener() {
            @Override
            public void onInterstitialLoaded(MoPubInterstitial interstitial) {
                // The ad is shown only when ready; showing it leads to onInterstitialShown, which
                // ends the break.
                if (EventCategoryActivity.this.interstitial.isReady()) {
                    EventCategoryActivity.this.interstitial.show();

                }
            }
            @Override
            public void onInterstitialFailed(MoPubInterstitial interstitial, MoPubErrorCode errorCode) {
                // A failed load ends the break like a shown ad but stores no time, so the next
                // visit tries to load again.
                Log.d("Mopub failed", errorCode.toString());
                getSupportActionBar().show();
                adsBreakLayout.setVisibility(View.GONE);
                TextView text=(TextView)EventCategoryActivity.this.findViewById(R.id.t);
                // The snackbar appears only while the list is still empty and the text view is
                // gone or invisible.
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
                TextView text=(TextView)EventCategoryActivity.this.findViewById(R.id.t);
                if(items.size()==0) {
                    if (text.getVisibility() == View.GONE || text.getVisibility() == View.INVISIBLE) {

                        snackbar = Snackbar.make(findViewById(android.R.id.content).getRootView(), "Please wait..", Snackbar.LENGTH_INDEFINITE);
                        snackbar.show();
                        
                    }}
                // The display time is stored as text in this pattern, and onCreate parses it back
                // with the same pattern on a later visit.
                SimpleDateFormat dateFormat = new SimpleDateFormat("EEE, d MMM yyyy, HH:mm:ss a");

                // Written only after an ad is actually shown, so the 60-second gap counts from the
                // last display. EventExamsActivity uses the same key in a store opened with the
                // same arguments.
                prefs.putString("eventitems", dateFormat.format(Calendar.getInstance().getTime()));
            }

            @Override
            public void onInterstitialClicked(MoPubInterstitial interstitial) {

            }

            @Override
            public void onInterstitialDismissed(MoPubInterstitial interstitial) {

            }
        });
        // A stored time decides whether to load; without one, the ad loads at once.
        if (prefs.getString("eventitems") != null) {
            SimpleDateFormat df = new SimpleDateFormat("EEE, d MMM yyyy, HH:mm:ss a");
            // Now is formatted and parsed back so both dates hold whole seconds only, matching the
            // stored text before they are subtracted.
            String formattedDate = df.format(Calendar.getInstance().getTime());

            try {
                Date currentDate = df.parse(formattedDate);
                Date savedDate = df.parse(prefs.getString("eventitems"));

                // Get msec from each, and subtract.
                long diff = savedDate.getTime() - currentDate.getTime();

                // Absolute value: a stored time later than now counts the same as one earlier by
                // the same amount.
                if (diff < 0) {
                    diff = diff * -1;
                }

                // For example, diff = 90,500 ms gives 30 s, 1 min, 0 h and 0 days. That is 90 s,
                // which is at least 60, so the ad loads.
                long diffSeconds = (diff / 1000) % 60;
                long diffMinutes = (diff / (60 * 1000)) % 60;
                long diffHours = (diff / (60 * 60 * 1000)) % 24;
                // Days are not reduced, so the total below can cover any span.
                long diffDays = diff / (24 * 60 * 60 * 1000);

                // Seconds since the last shown interstitial, whole days included
                if (((diffDays * 24 + diffHours) * 60 + diffMinutes) * 60 + diffSeconds >= 60) {
                    interstitial.load();
                } else {
                    // Too soon for another ad: the break ends here with the same steps as a failed
                    // load.
                    getSupportActionBar().show();
                    adsBreakLayout.setVisibility(View.GONE);
                    TextView text=(TextView)EventCategoryActivity.this.findViewById(R.id.t);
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

            // No stored time yet, so an ad is loaded at once.
            interstitial.load();
        }
    }

    /**
     * Inflates the menu and wires the search action view; when the menu has no action_search item,
     * no listener or searchable info is set.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.shortcutsmenu, menu);
        MenuItem item = menu.findItem(R.id.action_search);
        SearchManager manager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        SearchView searchView = null;
        if (item != null) {
            // The action view is cast to the AndroidX SearchView, so the menu item must use that
            // class.
            searchView = (SearchView) item.getActionView();
            // onQueryTextChange filters the adapter with the typed query only when both are
            // non-null. onQueryTextSubmit always returns false.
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
            // Connects the view to this activity's searchable configuration from SearchManager.
            searchView.setSearchableInfo(manager
                    .getSearchableInfo(getComponentName()));
        }
        return super.onCreateOptionsMenu(menu);
    }


    /**
     * The superclass runs first, then each ad object is destroyed if it was created, and finally
     * MoPub is told this activity ended.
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
     * The Up button acts like Back; other items fall through to the default handling.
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
