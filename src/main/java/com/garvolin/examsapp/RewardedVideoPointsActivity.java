/*
 * Grants two points once per day for watching a rewarded video. onCreate first leaves the screen
 * if "rewardedgamedate" shows a play today. Otherwise it registers a rewarded-ad listener and
 * initializes MoPub with the stored "banneradid". Once initialization finishes, it loads the ad
 * unit from "rewardedadid". The listener shows the ad when it loads, calls addPoints when it
 * completes, and closes the screen if loading or showing fails.
 */
package com.garvolin.examsapp;

import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.mopub.common.MoPub;
import com.mopub.common.MoPubReward;
import com.mopub.common.SdkConfiguration;
import com.mopub.common.SdkInitializationListener;
import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubRewardedAdListener;
import com.mopub.mobileads.MoPubRewardedAds;

import app.exam.ui.RewardedVideoErrorListener;
import app.exam.ui.RewardedVideoResponseListener;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

/**
 * Drawer screen: once a day the user watches a rewarded video for 2 points. The day of the last play
 * is kept in "rewardedgamedate" by RewardedVideoResponseListener.
 */
public class RewardedVideoPointsActivity extends AppCompatActivity {

    /**
     * Kept in a field because addPoints reads the API key and prefix from it, and it runs from the
     * ad callback after onCreate has returned.
     */
    public SecurePreferences preferences;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rewarded_video_points);
        preferences = new SecurePreferences(this, "my-preferences", "YOUR_SECURE_PREFERENCES_KEY", true);

        // The stored date starts with the day in this format, so a play earlier today matches.
        String lastPlayed = preferences.getString("rewardedgamedate");
        if (lastPlayed != null && lastPlayed.startsWith(new SimpleDateFormat("EEE, d MMM yyyy,").format(Calendar.getInstance().getTime()))) {
            Toast.makeText(this, "You have already played today. Come back tomorrow!", Toast.LENGTH_LONG).show();
            // Finishing and returning here means no listener is set and no SDK work starts.
            finish();
            return;
        }

        final String rewardedAdId = preferences.getString("rewardedadid");
        // Set before initializeSdk, so the load started in the initialization callback already has
        // a listener to report to.
        MoPubRewardedAds.setRewardedAdListener(new MoPubRewardedAdListener() {
            @Override
            public void onRewardedAdLoadSuccess(String adUnitId) {
                // Shows the ad unit read from preferences, not the adUnitId argument.
                MoPubRewardedAds.showRewardedAd(rewardedAdId);
            }

            @Override
            public void onRewardedAdLoadFailure(String adUnitId, MoPubErrorCode errorCode) {
                // Both failure paths close the screen, so no points request is sent and
                // RewardedVideoResponseListener never runs.
                Toast.makeText(RewardedVideoPointsActivity.this, "No Video..", Toast.LENGTH_SHORT).show();
                finish();
            }

            @Override
            public void onRewardedAdStarted(String adUnitId) {
            }

            @Override
            public void onRewardedAdClicked(String adUnitId) {
            }

            @Override
            public void onRewardedAdCompleted(Set<String> adUnitIds, MoPubReward reward) {
                // Only a completed video earns points; starting, clicking or closing the ad does
                // nothing here.
                addPoints();
            }

            @Override
            public void onRewardedAdClosed(String adUnitId) {
            }

            @Override
            public void onRewardedAdShowError(String adUnitId, MoPubErrorCode errorCode) {
                Toast.makeText(RewardedVideoPointsActivity.this, "No Video..", Toast.LENGTH_SHORT).show();
                finish();
            }
        });
        // The SDK configuration takes the banner id; the rewarded load waits for
        // onInitializationFinished.
        MoPub.initializeSdk(this, new SdkConfiguration.Builder(preferences.getString("banneradid")).build(), new SdkInitializationListener() {
            @Override
            public void onInitializationFinished() {
                MoPubRewardedAds.loadRewardedAd(rewardedAdId);
            }
        });
    }

    private void addPoints() {
        FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
        Map<String, String> params = new HashMap<>();
        params.put("username", user.getDisplayName());
        params.put("email", user.getEmail());
        params.put("photo", String.valueOf(user.getPhotoUrl()));
        params.put("apikey", preferences.getString("apikey"));
        params.put("phone", user.getPhoneNumber());
        params.put("name", user.getDisplayName());
        params.put("registerNO", user.getUid());
        // Two points under type "rewardedvideo", sent to the same "addpointsnew/" endpoint the
        // missing-letters game uses.
        params.put("addpoints", "2");
        params.put("type", "rewardedvideo");
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, preferences.getString("apiurl") + "addpointsnew/", new JSONObject(params),
                new RewardedVideoResponseListener(this), new RewardedVideoErrorListener(this));
        request.setRetryPolicy(new DefaultRetryPolicy(50000, 1, 1.0f));
        // The retry policy gives 50 s, then up to 100 s for the single retry.
        Volley.newRequestQueue(this).add(request);
    }
}
