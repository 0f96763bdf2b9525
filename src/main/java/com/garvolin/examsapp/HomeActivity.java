/*
 * Runs the signed-in home screen. On creation it posts the Firebase user's profile to the API's
 * login endpoint and starts the AppLovin, AdColony and MoPub SDKs with IDs read from the
 * preferences store. Once MoPub finishes initializing, it decides whether to show a break
 * interstitial over the page. A side drawer opens other activities, and a three-page ViewPager
 * stays in step with the bubble bottom bar in both directions. Each page is built by
 * HomePagerAdapter, which adds Firebase "settings" listeners or POSTs to the events or mock tests
 * endpoints and hands the results to listener classes; apiUrl, apiKey, requestQueue and
 * currentUser must be set in onCreate before any page or button uses them.
 */
package com.garvolin.examsapp;

import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.graphics.drawable.DrawerArrowDrawable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.adcolony.sdk.AdColony;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.applovin.sdk.AppLovinSdk;
import com.gauravk.bubblenavigation.BubbleNavigationConstraintView;
import com.gauravk.bubblenavigation.listener.BubbleNavigationChangeListener;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.navigation.NavigationView;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.mopub.common.MoPub;
import com.mopub.common.SdkConfiguration;
import com.mopub.common.SdkInitializationListener;
import com.mopub.common.logging.MoPubLog;
import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubInterstitial;

import de.hdodenhof.circleimageview.CircleImageView;

import app.exam.ui.HomeErrorListener;
import app.exam.ui.ProfileUpdater;
import app.exam.ui.ProfileErrorListener;
import app.exam.ui.HomeCodeResponseListener;
import app.exam.ui.EventListResponseListener;
import app.exam.ui.EventsLoadListener;
import app.exam.ui.FrontNoticeLoadListener;
import app.exam.ui.EventListErrorListener;
import app.exam.ui.EventsLoadErrorListener;
import app.exam.ui.HomeNoticeLoadListener;
import android.view.ViewGroup;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.database.FirebaseDatabase;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * Acts as its own drawer item listener. Its fields are public, so listener objects that receive
 * this activity can reach the shared state.
 */
public class HomeActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {

    public Menu navMenu;
    public FirebaseUser currentUser;
    /**
     * Overlay shown during an ad break. It is hidden by the timer's onFinish, by either
     * interstitial's callbacks, or when the one-minute check decides against an ad.
     */
    public LinearLayout adsBreakLayout;
    public CountDownTimer countDownTimer;
    public RequestQueue requestQueue;
    public String apiUrl;
    public String apiKey;
    public ViewPager viewPager;
    public HomePagerAdapter pagerAdapter;
    public GoogleSignInClient googleSignInClient;
    public BubbleNavigationConstraintView bottomNavigation;
    public SecurePreferences preferences;
    /**
     * Built only inside MoPub's initialization callback, so it stays null until then; onDestroy
     * checks for that. After it is dismissed or fails, a fresh HomeActivity replaces this one.
     */
    public MoPubInterstitial restartInterstitial;
    /**
     * Holds the break interstitial that the one-minute check in onCreate loads. Its shown callback
     * stamps the time that the check compares against.
     */
    public MoPubInterstitial reloadInterstitial;
    public String referralCode = "";

    /**
     * Saved under the user's email followed by "noticecount" when the notices page is selected,
     * but only if it is nonzero.
     */
    public int noticeCount = 0;

    @Override
    public void onBackPressed() {
        // MoPub sees the back press first. Then back closes an open drawer instead of leaving the
        // screen.
        MoPub.onBackPressed(this);

        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START))
            drawer.closeDrawer(GravityCompat.START);
        else
            super.onBackPressed();

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Landscape hides the bottom bar and the action bar so the page fills the screen, and
        // portrait brings both back. Any other orientation value leaves them unchanged.
        // bottomNavigation is assigned in onCreate, so it must be set before this runs.
        int orientation = newConfig.orientation;

        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            bottomNavigation.setVisibility(View.VISIBLE);
            getSupportActionBar().show();

        } else if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            bottomNavigation.setVisibility(View.GONE);
            getSupportActionBar().hide();

        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Read first because the login request, the header and every page request use the user's
        // name, email, photo, phone and uid.
        currentUser = FirebaseAuth.getInstance().getCurrentUser();

        setContentView(R.layout.activity_home);

        // Every later key, such as apiurl, apikey and the ad unit IDs, is read from this store, so
        // it must exist before the SDKs are configured.
        preferences = new SecurePreferences(this, "my-preferences", "YOUR_SECURE_PREFERENCES_KEY", true);

        AppLovinSdk.initializeSdk(this);

        // The zone IDs are passed in the order banner, interstitial, video, each taken from its
        // own preference key.
        String[] zoneIds = {preferences.getString("adcolonybannerid"),preferences.getString("adcolonyinterid"),preferences.getString("adcolonyvideoid")};

        String appId = preferences.getString("adcolnyappid");

        AdColony.configure(this,MainActivity.buildAdParams(""),appId,zoneIds);

        adsBreakLayout = (LinearLayout) findViewById(R.id.adsbreak);

        Toolbar toolbar =  findViewById(R.id.toolbar);
        AppBarLayout appBarLayout = findViewById(R.id.appbarlay);
        setSupportActionBar(toolbar);

        // Runs 5 seconds in total with a 1-second tick that does nothing. When it ends, it
        // restores the action bar and hides the break overlay. The restart interstitial's
        // callbacks cancel it.
        countDownTimer = new CountDownTimer(5000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                getSupportActionBar().show();
                adsBreakLayout.setVisibility(View.GONE);

            }
        };

        // Instantiate the RequestQueue.
        requestQueue = Volley.newRequestQueue(HomeActivity.this);
        apiUrl = preferences.getString("apiurl");
        apiKey = preferences.getString("apikey");
        // Endpoints are made by string concatenation, so apiUrl has to end with a path separator.
        // Otherwise "login/" is glued onto its last segment. The same holds for referredby/,
        // events/ and mocktests/.
        String loginUrl = apiUrl + "login/";



        HashMap params2 = new HashMap();
        params2.put("username", currentUser.getDisplayName());
        params2.put("email", currentUser.getEmail());
        params2.put("apikey", apiKey);
        // String.valueOf turns a missing photo Uri into the text "null" rather than leaving the
        // field out.
        params2.put("photo", String.valueOf(currentUser.getPhotoUrl()));

        params2.put("phone", currentUser.getPhoneNumber());
        params2.put("name", currentUser.getDisplayName());
        params2.put("registerNO", currentUser.getUid());
        params2.put("appversion", String.valueOf(111));

        // The raw map becomes the JSON body. The version is sent as the string "111", not as a
        // number.
        JSONObject jsonObject = new JSONObject(params2);

        Request request = new JsonObjectRequest(Request.Method.POST, loginUrl, jsonObject, new ProfileUpdater(this), new ProfileErrorListener(this));
        // 50,000 ms timeout with one retry and a backoff multiplier of 1.0. Volley adds timeout ×
        // multiplier before the retry, so the second attempt waits 100,000 ms. The referral and
        // page requests use the same policy.
        request.setRetryPolicy(new DefaultRetryPolicy(50000, 1, 1.0f));
        requestQueue.add(request);

        SdkConfiguration.Builder configBuilder = new SdkConfiguration.Builder(preferences.getString("banneradid"));
        configBuilder.withLogLevel(MoPubLog.LogLevel.DEBUG);
        // Both interstitials are created only after the SDK reports it is ready. Nothing
        // ad-related in this callback runs earlier.
        MoPub.initializeSdk(this, configBuilder.build(), new SdkInitializationListener() {
            @Override
            public void onInitializationFinished() {
                restartInterstitial = new MoPubInterstitial(HomeActivity.this, preferences.getString("interstitialadid"));
                restartInterstitial.setInterstitialAdListener(new MoPubInterstitial.InterstitialAdListener() {
                    @Override
                    public void onInterstitialLoaded(MoPubInterstitial interstitial) {

                        // The ad is shown as soon as it loads, so calling load() is enough to
                        // start the break.
                        if (interstitial.isReady()) {
                            interstitial.show();
                        }
                    }

                    @Override
                    public void onInterstitialFailed(MoPubInterstitial interstitial, MoPubErrorCode errorCode) {
                        // Failure and dismissal end the same way: stop the timer, restore the bar,
                        // hide the overlay, then start a new HomeActivity and finish this one,
                        // which reruns onCreate from scratch.
                        if (countDownTimer != null)
                            countDownTimer.cancel();
                        getSupportActionBar().show();
                        adsBreakLayout.setVisibility(View.GONE);
                        Intent intent = new Intent(HomeActivity.this, HomeActivity.class);
                        HomeActivity.this.startActivity(intent);
                        finish();

                    }

                    @Override
                    public void onInterstitialShown(MoPubInterstitial interstitial) {
                    }

                    @Override
                    public void onInterstitialClicked(MoPubInterstitial interstitial) {
                    }

                    @Override
                    public void onInterstitialDismissed(MoPubInterstitial interstitial) {
                        if (countDownTimer != null)
                            countDownTimer.cancel();
                        getSupportActionBar().show();
                        adsBreakLayout.setVisibility(View.GONE);
                        Intent intent = new Intent(HomeActivity.this, HomeActivity.class);
                        HomeActivity.this.startActivity(intent);
                        finish();

                    }
                });

                reloadInterstitial = new MoPubInterstitial(HomeActivity.this, preferences.getString("interstitialadid"));
                reloadInterstitial.setInterstitialAdListener(new MoPubInterstitial.InterstitialAdListener() {
                    @Override
                    public void onInterstitialLoaded(MoPubInterstitial interstitial) {

                        if (reloadInterstitial.isReady()) {
                            reloadInterstitial.show();
                        }
                    }

                    @Override
                    public void onInterstitialFailed(MoPubInterstitial interstitial, MoPubErrorCode errorCode) {
                        // On failure, the hidden app bar is revealed again and the overlay is
                        // removed, so the page is not left covered.
                        appBarLayout.setVisibility(View.VISIBLE);
                        adsBreakLayout.setVisibility(View.GONE);


                    }

                    @Override
                    public void onInterstitialShown(MoPubInterstitial interstitial) {
                        // The stamp uses the same pattern as the check below. The check parses it
                        // back with that pattern, so the two must stay identical.
                        SimpleDateFormat fc = new SimpleDateFormat("EEE, d MMM yyyy, HH:mm:ss a");
                        preferences.putString("eventitems", fc.format(Calendar.getInstance().getTime()));
                        appBarLayout.setVisibility(View.VISIBLE);
                        adsBreakLayout.setVisibility(View.GONE);
                    }

                    @Override
                    public void onInterstitialClicked(MoPubInterstitial interstitial) {
                    }

                    @Override
                    public void onInterstitialDismissed(MoPubInterstitial interstitial) {
                    }
                });

                // The app bar stays hidden while the decision is made. Each branch either reveals
                // it (gap under a minute) or leaves that to the interstitial callbacks.
                appBarLayout.setVisibility(View.GONE);

                // Only show the break interstitial again once a minute has passed since the last one
                if (preferences.getString("eventitems") != null) {

                    // The current time is formatted and then parsed with the same pattern as the
                    // stored stamp. Both dates therefore lose their milliseconds and are compared
                    // in the same form.
                    SimpleDateFormat fc = new SimpleDateFormat("EEE, d MMM yyyy, HH:mm:ss a");

                    String currentDateTimeString = fc.format(Calendar.getInstance().getTime());

                    try {
                        Date dateCompareOne = fc.parse(currentDateTimeString);
                        Date dateCompareTwo = fc.parse(preferences.getString("eventitems"));

                        long diff = dateCompareTwo.getTime() - dateCompareOne.getTime();


                        // Taking the absolute value makes a stored stamp that lies in the future
                        // count as a gap too.
                        if (diff < 0)
                            diff *= -1;

                        // Worked example: a gap of 90,061,000 ms gives 1 day, 1 hour, 1 minute and
                        // 1 second, which totalSec counts as 90,061 seconds.
                        long diffDays = diff / (24 * 60 * 60 * 1000);

                        long diffHours = diff / (60 * 60 * 1000) % 24;

                        long diffMinutes = diff / (60 * 1000) % 60;

                        long diffSeconds = diff / (1000) % 60;


                        // Since each part is taken modulo its unit, recombining them gives diff /
                        // 1000 truncated. For example, 59,999 ms yields 59 seconds, which is still
                        // under the limit.
                        long totalSec = ((diffDays * 24 + diffHours) * 60 + diffMinutes) * 60 + diffSeconds;

                        // The return only leaves the initialization callback. The rest of onCreate
                        // has already run by then.
                        if (totalSec < 60) {
                            appBarLayout.setVisibility(View.VISIBLE);
                            adsBreakLayout.setVisibility(View.GONE);


                            return;
                        } else {
                            // Loading fires onInterstitialLoaded, which shows the ad. That shows
                            // the ad; its shown callback then refreshes the stamp.
                            reloadInterstitial.load();
                        }


                    } catch (ParseException exception) {
                        exception.printStackTrace();
                        // A time that no longer parses (the device language changed) counts as none.
                        reloadInterstitial.load();
                    }
                } else {
                    // With no stamp saved yet, the first break is always loaded.
                    reloadInterstitial.load();
                }


            }
        });

        // MoPub is told about creation after the login request and SDK setup have been queued.
        MoPub.onCreate(this);

        DrawerLayout drawer = findViewById(R.id.drawer_layout);


        // The toggle is added to the drawer's listeners and then synced to the drawer's current
        // state.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);

        // Sync the drawer indicator with the current drawer state
        toggle.syncState();

        NavigationView navigationView = findViewById(R.id.nav_view);
        navMenu = navigationView.getMenu();
        // Header view 0 holds the name, email and picture widgets filled below.
        View headerView = navigationView.getHeaderView(0);

        TextView usernameText = (TextView) headerView.findViewById(R.id.name);
        TextView emailText = (TextView) headerView.findViewById(R.id.email);
        CircleImageView circleImage = headerView.findViewById(R.id.userimage);

        if (currentUser != null) {
            usernameText.setText(currentUser.getDisplayName());
            emailText.setText(currentUser.getEmail());
            Uri photoUrl = currentUser.getPhotoUrl();
            // Picasso loads the account photo into the round image view with no callback.
            Picasso.get().load(photoUrl).into(circleImage, null);
        }

        navigationView.setNavigationItemSelectedListener(this);

        // The adapter builds pages as the pager asks for them; see instantiateItem.
        pagerAdapter = new HomePagerAdapter();
        viewPager = findViewById(R.id.container);
        viewPager.setAdapter(pagerAdapter);
        bottomNavigation = findViewById(R.id.bottom_navigation_constraint);


        // Taps on the bottom bar move the pager. The page listener below moves the bar back, so
        // the two stay in step whichever one the user touches.
        bottomNavigation.setNavigationChangeListener(new BubbleNavigationChangeListener() {
            @Override
            public void onNavigationChanged(View view, int position) {
                viewPager.setCurrentItem(position);

            }
        });

        // Keeps one page on each side alive. With three pages, moving from page 2 to 0 drops page
        // 2, and coming back rebuilds it, which sends its request again.
        viewPager.setOffscreenPageLimit(1);

        //Attaching the page change listener inside the activity
        ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int pos, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageSelected(int pos) {
                bottomNavigation.setCurrentActiveItem(pos);

                // Page 1 is the notices page. The count is written under the user's email followed
                // by "noticecount".
                if (pos == 1 && noticeCount !=0)
                    preferences.putString(currentUser.getEmail().toString() + "noticecount", String.valueOf(noticeCount));
            }

        };
        viewPager.addOnPageChangeListener(pageChangeListener);

        EditText codeField = findViewById(R.id.referredbycode);

        Button checkedBtn = findViewById(R.id.getreffered);
        checkedBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // TextUtils.isEmpty checks length only, so a code made of spaces is still sent.
                if (!TextUtils.isEmpty(codeField.getText().toString())) {

                    String enteredCode = codeField.getText().toString();

                    String referredUrl = apiUrl + "referredby/";

                    // Same identity fields as the login body, plus the entered code under
                    // "referredby". No appversion is sent.
                    HashMap params = new HashMap();
                    params.put("username", currentUser.getDisplayName());
                    params.put("email", currentUser.getEmail());
                    params.put("photo", String.valueOf(currentUser.getPhotoUrl()));
                    params.put("apikey", apiKey);
                    params.put("phone", currentUser.getPhoneNumber());
                    params.put("name", currentUser.getDisplayName());
                    params.put("registerNO", currentUser.getUid());
                    params.put("referredby", enteredCode);

                    JSONObject jsonObject = new JSONObject(params);

                    Request request = new JsonObjectRequest(Request.Method.POST, referredUrl, jsonObject, new HomeCodeResponseListener(HomeActivity.this), new HomeErrorListener(HomeActivity.this));
                    request.setRetryPolicy(new DefaultRetryPolicy(50000, 1, 1.0f));
                    requestQueue.add(request);

                    // The toast appears right after queuing. The outcome is left to
                    // HomeCodeResponseListener or HomeErrorListener.
                    Toast.makeText(HomeActivity.this, "Please wait..", Toast.LENGTH_SHORT).show();

                } else {
                    Toast.makeText(HomeActivity.this, "Please enter valid code", Toast.LENGTH_SHORT).show();

                }

            }
        });

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.home, menu);
        // Returning true makes the inflated menu visible.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // No item is handled here; every selection goes to the superclass.
        item.getItemId();
        return super.onOptionsItemSelected(item);
    }


    /**
     * Each lifecycle step below is forwarded to MoPub. In onPause MoPub is called before super,
     * and in the others after it.
     */
    @Override
    public void onStart() {
        super.onStart();
        MoPub.onStart(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        MoPub.onResume(this);
    }

    @Override
    public void onRestart() {
        super.onRestart();
        MoPub.onRestart(this);
    }

    @Override
    public void onPause() {
        MoPub.onPause(this);
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
        MoPub.onStop(this);
    }

    @Override
    public void onDestroy() {
        // Only interstitials that were actually built are destroyed, since both are null until
        // MoPub finishes initializing.
        super.onDestroy();
        if (reloadInterstitial != null) {
            reloadInterstitial.destroy();
        }
        if (restartInterstitial != null) {
            restartInterstitial.destroy();
        }
        MoPub.onDestroy(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Key presses keep their default handling.
        return super.onKeyDown(keyCode, event);

    }

    public class UrlOpeningWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String url) {
            if (url != null && (url.startsWith("http://") || url.startsWith("https://"))) {
                webView.getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                return true;
            } else {
                // Null URLs and other schemes return false, so the WebView handles them.
                return false;
            }
        }
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Any id not listed below opens ExitActivity, because that is the starting value.
        int id = item.getItemId();
        Class screen = ExitActivity.class;
        if (id == R.id.nav_encash)
            screen = EncashesActivity.class;
        else if (id == R.id.nav_paymenthistory)
            screen = PaymentHistoryActivity.class;
        else if (id == R.id.nav_paymentdetails)
            screen = PaymentdetailsActivity.class;
        else if (id == R.id.nav_referrals)
            screen = ReferralsListActivity.class;
        else if (id == R.id.nav_notifications)
            screen = NotificationsActivity.class;
        else if (id == R.id.nav_rewardedvideo)
            screen = RewardedVideoPointsActivity.class;
        else if (id == R.id.nav_captcha)
            screen = CaptchaActivity.class;
        // The drawer is closed after the new activity is started, and true marks the item as
        // handled.
        startActivity(new Intent(HomeActivity.this, screen));
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    // The home page listeners reach the activity through this handle
    public static class HomeActivityRef {
        public final HomeActivity activity;

        public HomeActivityRef(HomeActivity activity) {
            this.activity = activity;
        }
    }

    // Page 0 home (front notice and events), page 1 notices, page 2 mock tests: one per bottom bar item
    public class HomePagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            // Must match the number of bottom bar items, because both sides pass positions
            // straight to each other.
            return 3;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page's root view itself, so identity is the right test.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Page 0 uses the events layout, and pages 1 and 2 share the list layout. Every layout
            // used must contain R.id.list.
            View root = getLayoutInflater().inflate(position == 0 ? R.layout.home_page_events : R.layout.home_page_list, container, false);
            container.addView(root);
            HomeActivityRef homeRef = new HomeActivityRef(HomeActivity.this);
            // The notices page only adds a Firebase listener and returns early, so it gets no
            // snackbar and no HTTP request. addValueEventListener keeps firing on every change
            // under "settings".
            if (position == 1) {
                FirebaseDatabase.getInstance().getReference("settings").addValueEventListener(new HomeNoticeLoadListener(homeRef, new ArrayList(), root.findViewById(R.id.list), root));
                return root;
            }
            // The snackbar has no timeout. It is handed to both the response and the error
            // listener of the request below.
            Snackbar snackbar = Snackbar.make(root, "Please wait..", Snackbar.LENGTH_INDEFINITE);
            snackbar.show();
            HashMap params = new HashMap();
            params.put("username", currentUser.getDisplayName());
            params.put("email", currentUser.getEmail());
            params.put("photo", String.valueOf(currentUser.getPhotoUrl()));
            params.put("apikey", apiKey);
            params.put("phone", currentUser.getPhoneNumber());
            params.put("name", currentUser.getDisplayName());
            params.put("registerNO", currentUser.getUid());
            Request request;
            // Page 0 adds the front notice listener and also asks for events. Page 2, the only
            // other case, asks for mock tests.
            if (position == 0) {
                FirebaseDatabase.getInstance().getReference("settings").addValueEventListener(new FrontNoticeLoadListener(homeRef, root.findViewById(R.id.frontcard), root.findViewById(R.id.frontnotice)));
                request = new JsonObjectRequest(Request.Method.POST, apiUrl + "events/", new JSONObject(params), new EventListResponseListener(HomeActivity.this, snackbar, new ArrayList(), root.findViewById(R.id.list), root), new EventListErrorListener(HomeActivity.this, snackbar));
            } else {
                request = new JsonObjectRequest(Request.Method.POST, apiUrl + "mocktests/", new JSONObject(params), new EventsLoadListener(HomeActivity.this, snackbar, new ArrayList(), root.findViewById(R.id.list), root), new EventsLoadErrorListener(HomeActivity.this, snackbar));
            }
            request.setRetryPolicy(new DefaultRetryPolicy(50000, 1, 1.0f));
            // Queued on the activity's shared queue, which is why requestQueue must exist before
            // the pager gets its adapter.
            requestQueue.add(request);
            return root;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The object is the root view returned by instantiateItem, so removing it undoes that
            // addView.
            container.removeView((View) object);
        }
    }

}
