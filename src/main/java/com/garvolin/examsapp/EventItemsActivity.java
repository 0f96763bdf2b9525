/*
 * Lists the items of one event category, using settings read from SecurePreferences. onCreate
 * posts the signed-in user's profile, the stored API key and the category ID from the launching
 * intent as JSON to the server's eventitems endpoint, and hands the shared item list and the
 * RecyclerView to the response listener. While that runs, an ad-break layout covers the screen
 * with the action bar hidden. An interstitial is loaded only if no stamp exists or at least 60
 * seconds have passed since the stamp saved when one was last shown. The failure, shown and
 * under-60-seconds paths each show the action bar, hide the layout and may show an indefinite
 * "Please wait.." snackbar. The menu's search box filters the adapter as the user types, and
 * lifecycle calls are forwarded to MoPub.
 */
package com.garvolin.examsapp;

import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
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
import com.android.volley.Request;
import com.android.volley.toolbox.JsonObjectRequest;

import app.exam.ui.ContentItemAdapter;
import app.exam.ui.EventItem;
import app.exam.ui.EventItemsErrorListener;
import app.exam.ui.EventItemsResponseListener;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class EventItemsActivity extends AppCompatActivity {
    /**
     * Volley queue created in onCreate; it carries the single item request.
     */
    public RequestQueue requestQueue;
    public FirebaseUser currentUser;
    /**
     * Read by the search listener; nothing in this class assigns it, so filtering is skipped while
     * it is still null.
     */
    public ContentItemAdapter adapter;
    public MoPubInterstitial interstitialAd;
    public MoPubView bannerView;
    /**
     * Holds the most recent "Please wait.." snackbar; each ad path that makes one overwrites this
     * reference.
     */
    public Snackbar snackbar;
    /**
     * Base URL from preferences; endpoint names such as "eventitems/" are appended directly, so it
     * is expected to end with a slash.
     */
    public String apiUrl;
    public String apiKey;

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            getSupportActionBar().show();
        } else if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            getSupportActionBar().hide();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_event_items);
        requestQueue = Volley.newRequestQueue(this);
        // A signed-in user is required: currentUser is dereferenced below for each profile field
        // with no null check.
        currentUser = FirebaseAuth.getInstance().getCurrentUser();
        // Passed to the response listener and read by the ad callbacks below, which show the wait
        // snackbar only while it is still empty.
        final List<EventItem> itemList = new ArrayList<>();
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.list);
        // Opened with the same store name and key as the other activities here, so all of them
        // read the same settings.
        final SecurePreferences preferences = new SecurePreferences(this, "my-preferences", "YOUR_SECURE_PREFERENCES_KEY", true);
///////////////////////////////////adcolony///////////////////////////////////
        AppLovinSdk.initializeSdk(this);
        // AdColony receives the zone IDs in the order banner, interstitial, video.
        ArrayList<String> zoneList = new ArrayList<>();
        zoneList.add(preferences.getString("adcolonybannerid"));
        zoneList.add(preferences.getString("adcolonyinterid"));
        zoneList.add(preferences.getString("adcolonyvideoid"));
        String appId = preferences.getString("adcolnyappid");
        String[] zoneIds = zoneList.toArray(new String[zoneList.size()]);
        AdColony.configure(this, MainActivity.buildAdParams(""), appId, zoneIds);
///////////////////////////////////adcolony///////////////////////////////////
        apiUrl = preferences.getString("apiurl");
        apiKey = preferences.getString("apikey");
        String url = apiUrl + "eventitems/";
        HashMap<String, String> data = new HashMap<>();
        data.put("username", currentUser.getDisplayName());
        data.put("email", currentUser.getEmail());
        // String.valueOf turns a missing photo URL into the text "null" instead of a null value.
        data.put("photo", String.valueOf(currentUser.getPhotoUrl()));
        data.put("apikey", apiKey);
        data.put("phone", currentUser.getPhoneNumber());
        data.put("name", currentUser.getDisplayName());
        data.put("registerNO", currentUser.getUid());
        Intent intent = getIntent();
        data.put("event_categoryID", intent.getStringExtra("event_categoryID"));
        JSONObject jsonObject = new JSONObject(data);
        // The map becomes the JSON body of a POST; Volley delivers success or failure to the two
        // listener objects on the main thread.
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, url, jsonObject, new EventItemsResponseListener(this, itemList, recyclerView), new EventItemsErrorListener(this));
        // 50-second timeout with one retry; Volley adds timeout times multiplier before retrying,
        // so the retry waits 100 seconds.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(50000, 1, 1.0f));
        requestQueue.add(jsonObjectRequest);
        final LinearLayout linearLayout = (LinearLayout) findViewById(R.id.adsbreak);
        // Hidden for the ad break; the paths that end the break show it again.
        getSupportActionBar().hide();
        interstitialAd = new MoPubInterstitial(this, preferences.getString("interstitialadid"));
        interstitialAd.setInterstitialAdListener(new MoPubInterstitial.InterstitialAdListener() {
            @Override
            public void onInterstitialLoaded(MoPubInterstitial mopubInterstitial) {
                // Shown as soon as it loads; if isReady is false here, this callback does not end
                // the break.
                if (interstitialAd.isReady()) {
                    interstitialAd.show();
                }
            }

            @Override
            public void onInterstitialFailed(MoPubInterstitial interstitial,
                                             MoPubErrorCode errorCode) {
                // A failed ad ends the break like a shown one but writes no stamp, so the next
                // visit tries to load an ad again.
                Log.d("Mopub failed", errorCode.toString());
                getSupportActionBar().show();
                linearLayout.setVisibility(View.GONE);
                TextView empty = (TextView) findViewById(R.id.t);
                // For example, with itemList empty and t GONE the snackbar appears; once items
                // exist or t is visible, nothing is shown.
                if (itemList.size() == 0 && (empty.getVisibility() == View.GONE || empty.getVisibility() == View.INVISIBLE)) {
                    snackbar = Snackbar.make(findViewById(android.R.id.content).getRootView(), "Please wait..", Snackbar.LENGTH_INDEFINITE);
                    snackbar.show();
                }
            }

            @Override
            public void onInterstitialShown(MoPubInterstitial mopubInterstitial) {
                getSupportActionBar().show();
                linearLayout.setVisibility(View.GONE);
                TextView empty = (TextView) findViewById(R.id.t);
                if (itemList.size() == 0 && (empty.getVisibility() == View.GONE || empty.getVisibility() == View.INVISIBLE)) {
                    snackbar = Snackbar.make(findViewById(android.R.id.content).getRootView(), "Please wait..", Snackbar.LENGTH_INDEFINITE);
                    snackbar.show();
                }
                // The stamp is written only when an ad is actually shown. This pattern must stay
                // identical to the one used for parsing below, or every stored stamp will fail to
                // parse.
                SimpleDateFormat format = new SimpleDateFormat("EEE, d MMM yyyy, HH:mm:ss a");
                preferences.putString("eventitems", format.format(Calendar.getInstance().getTime()));
            }

            @Override
            public void onInterstitialClicked(MoPubInterstitial interstitial) {
            }

            @Override
            public void onInterstitialDismissed(MoPubInterstitial mopubInterstitial) {
            }
        });
        // With no stamp yet, no ad has been shown from here, so an ad is loaded straight away.
        if (preferences.getString("eventitems") != null) {
            SimpleDateFormat format = new SimpleDateFormat("EEE, d MMM yyyy, HH:mm:ss a");
            // Now is formatted and parsed back so that both dates are cut to whole seconds by the
            // same pattern.
            String formattedNow = format.format(Calendar.getInstance().getTime());
            try {
                Date oldDate = format.parse(preferences.getString("eventitems"));
                Date currentDate = format.parse(formattedNow);
                // Absolute gap in milliseconds; a stamp in the future counts the same as one in
                // the past.
                long diff = oldDate.getTime() - currentDate.getTime();
                if (diff < 0) diff *= -1;
                long days = diff / (24 * 60 * 60 * 1000);
                diff -= days * (24 * 60 * 60 * 1000);
                long hours = diff / (60 * 60 * 1000);
                diff -= hours * (60 * 60 * 1000);
                long minutes = diff / (60 * 1000);
                diff -= minutes * (60 * 1000);
                long seconds = diff / 1000;
                // The split and rebuild give the gap in whole seconds: 90,500 ms yields 0 days, 0
                // hours, 1 minute and 30 seconds, so total is 90.
                long total = ((days * 24 + hours) * 60 + minutes) * 60 + seconds;
                // Ads are spaced at least 60 seconds apart: a total of 90 loads one, while 59 ends
                // the break at once without an ad.
                if (total >= 60) {
                    interstitialAd.load();
                } else {
                    getSupportActionBar().show();
                    linearLayout.setVisibility(View.GONE);
                    TextView empty = (TextView) findViewById(R.id.t);
                    if (itemList.size() == 0 && (empty.getVisibility() == View.GONE || empty.getVisibility() == View.INVISIBLE)) {
                        snackbar = Snackbar.make(findViewById(android.R.id.content).getRootView(), "Please wait..", Snackbar.LENGTH_INDEFINITE);
                        snackbar.show();
                    }
                }
            } catch (ParseException e) {
                e.printStackTrace();
                // a stamp that no longer parses (the device language changed) counts as none
                interstitialAd.load();
            }
        } else {
            interstitialAd.load();
        }
        // The SDK configuration is keyed by the banner ad unit ID, which is the same value the
        // banner view uses.
        SdkConfiguration.Builder builder = new SdkConfiguration.Builder(preferences.getString("banneradid"));
        builder.withLogLevel(MoPubLog.LogLevel.DEBUG);
        bannerView = new MoPubView(getBaseContext());
        bannerView.setAdUnitId(preferences.getString("banneradid"));
        bannerView.setAdSize(MoPubView.MoPubAdSize.HEIGHT_50);
        // The banner is centred horizontally and pinned to the bottom of rll.
        RelativeLayout rl = (RelativeLayout) findViewById(R.id.rll); //here we setup banner
        RelativeLayout.LayoutParams adParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        adParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        adParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        bannerView.setLayoutParams(adParams);
        rl.addView(bannerView);
        // The banner and interstitial are created before this call; nothing here waits for
        // initialization to finish.
        MoPub.initializeSdk(this, builder.build(), new SdkInitializationListener() {
            @Override
            public void onInitializationFinished() {
                // MoPub SDK initialized.
            }
        });
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.shortcutsmenu, menu);
        MenuItem searchItem = menu.findItem(R.id.action_search);
        SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        SearchView searchView = null;
        if (searchItem != null) {
            searchView = (SearchView) searchItem.getActionView();
        }
        if (searchView != null) {
            searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                @Override
                public boolean onQueryTextChange(String newText) {
                    // Every keystroke, including clearing the box to an empty string, is passed on
                    // to the adapter's filter.
                    if (adapter != null) {
                        if (newText != null) {
                            adapter.filter(newText);
                        }
                    }
                    // Returning true marks each text change as handled.
                    return true;
                }

                @Override
                public boolean onQueryTextSubmit(String query) {
                    // Returning false lets SearchView run its default submit action with the
                    // searchable info set below.
                    return false;
                }
            });
        }
        if (searchView != null) {
            searchView.setSearchableInfo(
                    searchManager.getSearchableInfo(getComponentName()));
        }
        return super.onCreateOptionsMenu(menu);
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
    @Override
    public void onPause() {
        super.onPause();
        // Pause, resume and stop are each passed on to MoPub after the superclass call.
        MoPub.onPause(this);
    }
    @Override
    public void onResume() {
        super.onResume();
        MoPub.onResume(this);
    }
    @Override
    public void onStop() {
        super.onStop();
        MoPub.onStop(this);
    }
}
