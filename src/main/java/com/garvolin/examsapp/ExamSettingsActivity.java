/*
 * Sets up the ad SDKs and a bottom banner, then lets the user pick a question count and a time
 * limit before starting a practice exam. Ad unit ids all come from the stored preferences opened
 * first in onCreate. The banner is added to the layout at once but only loads after MoPub reports
 * that initialization has finished. On submit, the incoming intent extras are copied through with
 * the two choices into a new TakePracticeExamActivity intent. Each lifecycle override forwards its
 * event to MoPub.
 */
package com.garvolin.examsapp;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.adcolony.sdk.AdColony;
import com.applovin.sdk.AppLovinSdk;
import com.mopub.common.MoPub;
import com.mopub.common.SdkConfiguration;
import com.mopub.common.SdkInitializationListener;
import com.mopub.common.logging.MoPubLog;
import com.mopub.mobileads.MoPubView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Both spinners register this activity as their selection listener, but the callbacks at the end
 * are empty, so the chosen values are read only when submit is tapped.
 */
public class ExamSettingsActivity extends AppCompatActivity implements AdapterView.OnItemSelectedListener {

    /**
     * Kept as a field so that the initialization callback and onDestroy reach the same view that
     * onCreate built.
     */
    public MoPubView bannerView;
    public SecurePreferences prefs;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exam_settings);

        // Opened before any SDK setup because every ad id read below comes from this store.
        prefs=new SecurePreferences(this, "my-preferences", "YOUR_SECURE_PREFERENCES_KEY", true);

        AppLovinSdk.initializeSdk(this);

        // Zone ids are read in a fixed order (banner, interstitial, video) and passed together as
        // the zone array to AdColony.configure.
        String [] adids={prefs.getString("adcolonybannerid"), prefs.getString("adcolonyinterid"), prefs.getString("adcolonyvideoid")};

        AdColony.configure(this, MainActivity.buildAdParams(""), prefs.getString("adcolnyappid"),adids);

        // MoPub Banner
        SdkConfiguration.Builder builder = new SdkConfiguration.Builder(prefs.getString("banneradid"));
        // Debug logging is set on the builder before build() is called in MoPub.initializeSdk
        // below.
        builder.withLogLevel(MoPubLog.LogLevel.DEBUG);

        // MOPUB BANNERS
        bannerView = new MoPubView(getBaseContext());
        bannerView.setAdUnitId(prefs.getString("banneradid"));
        bannerView.setAdSize(MoPubView.MoPubAdSize.HEIGHT_50);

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


        // Loading waits for this callback, so the banner sits empty in the layout until the SDK is
        // ready and an ad arrives.
        MoPub.initializeSdk(this, builder.build(), new SdkInitializationListener() {
            @Override
            public void onInitializationFinished() {
                bannerView.loadAd();

            }
        });

        MoPub.onCreate(this);


        Spinner spinnerq = (Spinner) findViewById(R.id.spinnerQ);
        Spinner spinnert = (Spinner) findViewById(R.id.spinnerT);
        Button submit = findViewById(R.id.submit);

        spinnerq.setOnItemSelectedListener(this);
        spinnert.setOnItemSelectedListener(this);

        // Question counts on offer; the selected string is forwarded unchanged as nofQ, for
        // example "45".
        final List<String> questions=new ArrayList<>();
        questions.add("15");
        questions.add("30");
        questions.add("45");
        questions.add("60");
        questions.add("90");
        questions.add("120");

        // Minute options; a spinner starts at position 0, so "1" is sent unless the user picks
        // another value.
        final List<String> times=new ArrayList<>();
        times.add("1");
        times.add("5");
        times.add("10");
        times.add("15");
        times.add("30");
        times.add("45");
        times.add("60");
        times.add("90");
        times.add("120");

        ArrayAdapter<String> qdata=new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, questions);
        ArrayAdapter<String> tdata=new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, times);

        qdata.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        tdata.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        spinnerq.setAdapter(qdata);
        spinnert.setAdapter(tdata);

        // A second handle on the same preference file and key as prefs, captured by the click
        // listener to persist the showans flag.
        final SecurePreferences answer_prefs=new SecurePreferences(this, "my-preferences", "YOUR_SECURE_PREFERENCES_KEY", true);

        // Each tap builds a fresh intent; the incoming extras are copied through as strings and
        // arrive as null when the caller did not set them.
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(ExamSettingsActivity.this, TakePracticeExamActivity.class);
                intent.putExtra("onlineExamID",getIntent().getStringExtra("onlineExamID"));
                intent.putExtra("rewarded", getIntent().getStringExtra("rewarded"));
                intent.putExtra("details", getIntent().getStringExtra("details"));
                intent.putExtra("title", getIntent().getStringExtra("title"));
                intent.putExtra("mocktest", getIntent().getStringExtra("mocktest"));
                intent.putExtra("showans", getIntent().getStringExtra("showans"));
                // The flag is saved under the same key as well as sent in the intent, so it stays
                // available after this intent is gone.
                answer_prefs.putString("showans", getIntent().getStringExtra("showans"));
                intent.putExtra("nofQ", String.valueOf(spinnerq.getSelectedItem()));
                // Time limit is chosen in minutes and passed on in seconds
                int timeLimitSeconds=Integer.parseInt(String.valueOf(spinnert.getSelectedItem())) * 60;
                intent.putExtra("timelimit", String.valueOf(timeLimitSeconds));
                startActivity(intent);
            }
        });

        TextView rewardtext = (TextView) findViewById(R.id.rewardtext);
        // Non-rewarded text is the default and is replaced only when the rewarded extra is exactly
        // "yes", compared case-sensitively.
        rewardtext.setText("* This is a NOT a Rewarded Mock Test. No Points will be added.");
        if (getIntent().getStringExtra("rewarded").equals("yes")) {
            rewardtext.setText("* This is a Rewarded Mock Test. Points will be added!");
        }

    }

    @Override
    public void onDestroy() {
        // The banner is destroyed before MoPub is told the activity is going away.
        super.onDestroy();
        if (bannerView != null) {
            bannerView.destroy();
        }
        MoPub.onDestroy(this);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        MoPub.onBackPressed(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The up arrow is routed through onBackPressed so that it also notifies MoPub.
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        // MoPub is notified before super here, while the other lifecycle hooks call super first.
        MoPub.onPause(this);
        super.onPause();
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
    }

    /**
     * Left empty because the selection is read directly from each spinner at submit time.
     */
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id){}
    @Override
    public void onNothingSelected(AdapterView<?> parent) {}
}
