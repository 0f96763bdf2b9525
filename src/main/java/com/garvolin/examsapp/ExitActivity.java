/*
 * Shows an exit screen with a large banner and an interstitial, and keeps the user from leaving
 * until the interstitial has resolved. The listener's shown, dismissed and failed callbacks each
 * update the prompt text and set canexit to 1. Both exits check that flag and show a "Please
 * wait.." toast until it is set. The system back key then performs the default back behaviour,
 * while the on-screen button opens HomeActivity and finishes this screen. onDestroy releases both
 * ad objects.
 */
package com.garvolin.examsapp;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.mopub.common.MoPub;
import com.mopub.common.SdkConfiguration;
import com.mopub.common.SdkInitializationListener;
import com.mopub.common.logging.MoPubLog;
import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubInterstitial;
import com.mopub.mobileads.MoPubView;

import androidx.appcompat.app.AppCompatActivity;

public class ExitActivity extends AppCompatActivity {
    public MoPubView bannerView;
    public MoPubInterstitial exitInterstitial;

    public Button back;
    public TextView text;

    public int canexit=0; // Set to 1 once the exit ad is done; the user is then allowed to exit.

    @Override
    public void onBackPressed() {
        if (canexit == 1) {
            super.onBackPressed();
        } else {
            Toast.makeText(this, "Please wait..", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exit);
        text = (TextView)findViewById(R.id.text1);


        back = (Button) findViewById(R.id.back);

        // Supplies the banner, rectangle and interstitial ad unit ids used below.
        final SecurePreferences prefs=new SecurePreferences(this, "my-preferences", "YOUR_SECURE_PREFERENCES_KEY", true);


        // START : BANNER
        // MoPub Banner
        SdkConfiguration.Builder builder = new SdkConfiguration.Builder(prefs.getString("banneradid"));
        builder.withLogLevel(MoPubLog.LogLevel.DEBUG);

        // MOPUB BANNERS
        bannerView = new MoPubView(getBaseContext());
        // The SDK configuration above is keyed on the stored banneradid, while this view loads the
        // stored rectangle unit at the 250-high size.
        bannerView.setAdUnitId(prefs.getString("rectangle"));
        bannerView.setAdSize(MoPubView.MoPubAdSize.HEIGHT_250);

        // Place the banner at the bottom centre of the layout

        RelativeLayout relativeLayout = (RelativeLayout) findViewById(R.id.rll);

        RelativeLayout.LayoutParams params
                = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        params.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        bannerView.setLayoutParams(params);

        relativeLayout.addView(bannerView);

        // As in the settings screen, the banner is added to the layout at once but loads only
        // after initialization finishes.
        MoPub.initializeSdk(this, builder.build(), new SdkInitializationListener() {
            @Override
            public void onInitializationFinished() {
                bannerView.loadAd();

            }
        });

        MoPub.onCreate(this);


        // END OF MOPUB BANNER

        // START SETUP INTERSTITIAL

        exitInterstitial = new MoPubInterstitial(this,prefs.getString("interstitialadid"));
        exitInterstitial.setInterstitialAdListener(new MoPubInterstitial.InterstitialAdListener() {
            @Override
            public void onInterstitialLoaded(MoPubInterstitial interstitial) {

                // The interstitial has been retrieved, so let's show it to the user.
                if (exitInterstitial.isReady()) {
                    exitInterstitial.show();
                }
            }

            @Override
            public void onInterstitialFailed(MoPubInterstitial interstitial, MoPubErrorCode errorCode) {
                Log.d("Mopub failed",errorCode.toString());
                text.setText("Are you sure you want to exit? Press back again to exit");
                text.setTextColor(Color.BLACK);
                canexit=1;
            }

            @Override
            public void onInterstitialShown(MoPubInterstitial interstitial) {
                text.setText("Are you sure you want to exit? Press back again to exit");
                text.setTextColor(Color.BLACK);
                canexit=1;


            }

            // A click leaves canexit unchanged; dismissal or the earlier shown callback unlocks
            // exit.
            @Override
            public void onInterstitialClicked(MoPubInterstitial interstitial) {
            }

            @Override
            public void onInterstitialDismissed(MoPubInterstitial interstitial) {
                text.setText("Are you sure you want to exit? Press back again to exit");
                text.setTextColor(Color.BLACK);
                canexit=1;

            }
        });
        exitInterstitial.load();

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                    // Unlike system back, this button always opens HomeActivity and then finishes
                    // this screen.
                    if (canexit == 1) {
                        startActivity(new Intent(ExitActivity.this, HomeActivity.class));
                        finish();
                    } else {
                        Toast.makeText(ExitActivity.this, "Please wait..", Toast.LENGTH_SHORT).show();
                    }
            }
        });

    }

    @Override
    public void onDestroy() {
        // Each ad object is released only if onCreate got far enough to create it.
        super.onDestroy();
        if (bannerView != null) {
            bannerView.destroy();
        }
        if (exitInterstitial != null) {
            exitInterstitial.destroy();
        }
    }
}
