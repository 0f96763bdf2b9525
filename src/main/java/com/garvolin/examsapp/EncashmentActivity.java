/*
 * Confirms a points encashment by showing how many points were spent, taken from the "points"
 * intent extra. On create it loads a MoPub interstitial that shows itself as soon as it is ready,
 * and adds a bottom banner that loads after SDK initialization. Ad failures are only logged and
 * leave the screen as it is, and both ads are destroyed with the activity.
 */
package com.garvolin.examsapp;

import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.mopub.common.MoPub;
import com.mopub.common.SdkConfiguration;
import com.mopub.common.SdkInitializationListener;
import com.mopub.common.logging.MoPubLog;
import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubInterstitial;
import com.mopub.mobileads.MoPubView;

public class EncashmentActivity extends AppCompatActivity {

    public MoPubView adView;
    public MoPubInterstitial interstitialAd;
    public TextView infoText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_encashment);

        SecurePreferences preferences = new SecurePreferences(EncashmentActivity.this,"my-preferences","YOUR_SECURE_PREFERENCES_KEY",true);

       //Mopub interstitial load

        interstitialAd = new MoPubInterstitial(EncashmentActivity.this, preferences.getString("interstitialadid"));
        // Only the loaded and failed callbacks act; the rest are empty, so dismissing the ad
        // simply returns to this screen.
        interstitialAd.setInterstitialAdListener(new MoPubInterstitial.InterstitialAdListener() {
            @Override
            public void onInterstitialLoaded(MoPubInterstitial interstitial) {
                // show() runs only when isReady confirms the loaded ad can be displayed.
                if (interstitialAd.isReady()){
                    interstitialAd.show();

                }
            }

            @Override
            public void onInterstitialFailed(MoPubInterstitial interstitial, MoPubErrorCode errorCode) {

                Log.d("Mopub failed", errorCode.toString());

            }

            @Override
            public void onInterstitialShown(MoPubInterstitial interstitial) {

            }

            @Override
            public void onInterstitialClicked(MoPubInterstitial interstitial) {

            }

            @Override
            public void onInterstitialDismissed(MoPubInterstitial interstitial) {


            }
        });
        // Loading starts right after the listener is attached, so the load and failure callbacks
        // reach it.
        interstitialAd.load();

        //Mopub banner
        final SdkConfiguration.Builder builder = new SdkConfiguration.Builder(preferences.getString("banneradid"));
        builder.withLogLevel(MoPubLog.LogLevel.DEBUG);

        adView = new MoPubView(this.getBaseContext());
        adView.setAdUnitId(preferences.getString("banneradid"));
        adView.setAdSize(MoPubView.MoPubAdSize.HEIGHT_50);
        // The banner is placed at the bottom centre of the "rll" layout.
        RelativeLayout layout = findViewById(R.id.rll);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        adView.setLayoutParams(layoutParams);

        layout.addView(adView);

        MoPub.initializeSdk(this, builder.build(), new SdkInitializationListener() {
            @Override
            public void onInitializationFinished() {
                adView.loadAd();
            }
        });

        infoText = findViewById(R.id.info);
        final String points = getIntent().getStringExtra("points");
        // When the extra is absent, getStringExtra returns null and the text reads "You have spent
        // null points".
        infoText.setText("You have spent "+points+" points");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (adView != null) {
            adView.destroy();
        }
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The Up arrow acts like the Back button.
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
    }
