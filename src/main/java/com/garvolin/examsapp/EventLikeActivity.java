/*
 * Shows a block of HTML text passed in the launching intent's "liketext" extra, together with a
 * MoPub banner and an interstitial. The banner's ad unit ID comes from the shared secure
 * preferences, and it is loaded only after MoPub reports that its SDK has initialized. The
 * interstitial is loaded right away and shown as soon as it is ready, with failures only logged.
 */
package com.garvolin.examsapp;

import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.MenuItem;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mopub.common.MoPub;
import com.mopub.common.SdkConfiguration;
import com.mopub.common.SdkInitializationListener;
import com.mopub.common.logging.MoPubLog;
import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubInterstitial;
import com.mopub.mobileads.MoPubView;

import androidx.appcompat.app.AppCompatActivity;

public class EventLikeActivity extends AppCompatActivity {
    /**
     * Both ad objects are kept as fields so that onDestroy can release them.
     */
    public MoPubView bannerView;
    public MoPubInterstitial interstitialAd;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_event_like);
        TextView likeText = (TextView)findViewById(R.id.liketext);
        String likeHtml = getIntent().getStringExtra("liketext");
        // Android N and later take a flags argument, where legacy mode keeps the older parsing;
        // earlier versions use the one-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            likeText.setText(Html.fromHtml(likeHtml, Html.FROM_HTML_MODE_LEGACY));
        } else {
            likeText.setText(Html.fromHtml(likeHtml));
        }
        // Same store name and key as the other activities, so the ad unit IDs match theirs.
        SecurePreferences preferences = new SecurePreferences(this, "my-preferences", "YOUR_SECURE_PREFERENCES_KEY", true);
        SdkConfiguration.Builder builder = new SdkConfiguration.Builder(preferences.getString("banneradid"));
        builder.withLogLevel(MoPubLog.LogLevel.DEBUG);
        // Built from the base context and pinned to the bottom centre of rll before the SDK
        // starts.
        bannerView = new MoPubView(getBaseContext());
        bannerView.setAdUnitId(preferences.getString("banneradid"));
        bannerView.setAdSize(MoPubView.MoPubAdSize.HEIGHT_50);
        RelativeLayout rl = (RelativeLayout) findViewById(R.id.rll); //here we setup banner
        RelativeLayout.LayoutParams adParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        adParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        adParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        bannerView.setLayoutParams(adParams);
        rl.addView(bannerView);
        // Loading the banner inside this callback makes its request wait until SDK initialization
        // has finished.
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
                // A failed interstitial is only logged; the text and banner stay in place.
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
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (bannerView != null) {
            bannerView.destroy();
        }
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up button behaves like the back button.
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
