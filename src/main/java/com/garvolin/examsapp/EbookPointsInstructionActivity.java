/*
 * Shows how ebook points are earned and gates the next step behind an addition question. A correct
 * answer loads an interstitial, and either its dismissal or its failed load sends the received
 * extras on to EbookPointsActivity and closes this screen; the "Got it" button sends them on at
 * once. Separately, an "ads break" interstitial is loaded on create unless one was shown less than
 * 60 seconds earlier, judged from a formatted timestamp that its onInterstitialShown saves under
 * "eventitems" in SecurePreferences. The back press and the lifecycle callbacks from onStart to
 * onDestroy are passed on to MoPub.
 */
package com.garvolin.examsapp;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.adcolony.sdk.AdColony;
import com.applovin.sdk.AppLovinSdk;
import com.mopub.common.MoPub;
import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubInterstitial;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Random;

public class EbookPointsInstructionActivity extends AppCompatActivity {

    public Button gotItButton, submitButton;

    public TextView notesView, resultText, checkText;

    public EditText answerField;

    public LinearLayout wholeLayout;
    /**
     * interstitialAd gates the move to EbookPointsActivity after a correct answer, while
     * adsBreakInterstitial is the timed break on entry; both are created with the same stored ad
     * unit id.
     */
    public MoPubInterstitial interstitialAd,adsBreakInterstitial;
    public SecurePreferences preferences;
    /**
     * Both operands lie in 1..99, so expectedSum lies in 2..198; all three are redrawn after each
     * wrong answer.
     */
    public int firstNumber, secondNumber;
    public int expectedSum;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        MoPub.onBackPressed(this);
    }



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_ebook_points_instruction);
        // Opens the preference store that holds the ad zone and unit ids read below and the
        // "eventitems" timestamp of the last break.
        preferences = new SecurePreferences(this,"my-preferences","YOUR_SECURE_PREFERENCES_KEY",true);
        AppLovinSdk.initializeSdk(this);
        //AdColony init

        String adColonyBannerId = preferences.getString("adcolonybannerid");
        String adColonyInterId = preferences.getString("adcolonyinterid");
        String adColonyVideoId = preferences.getString("adcolonyvideoid");
        String appId = preferences.getString("adcolnyappid");
        // Banner, interstitial and video zones go to AdColony.configure in that order, together
        // with the stored app id.
        String[] zoneIds = {adColonyBannerId, adColonyInterId,adColonyVideoId};
        String clientOptions = "";
        AdColony.configure(this, MainActivity.buildAdParams(clientOptions), appId, zoneIds);

        wholeLayout = findViewById(R.id.wholelayout);
        notesView = findViewById(R.id.notes);
        resultText = findViewById(R.id.result);
        checkText = findViewById(R.id.checktext);
        answerField = findViewById(R.id.answer);
        gotItButton = findViewById(R.id.gotit);
        submitButton = findViewById(R.id.submit);

        //Initially hide layout
        wholeLayout.setVisibility(View.GONE);

        // The extras are read once into finals so every listener below can capture them;
        // getStringExtra yields null for a missing key, and that null is forwarded as is.
        final String duration = getIntent().getStringExtra("duration");
        final String info = getIntent().getStringExtra("info");
        final String ebook = getIntent().getStringExtra("ebook");
        final String ebookPoints = getIntent().getStringExtra("ebookpoints");
        final String menu = getIntent().getStringExtra("menu");
        final String menuId = getIntent().getStringExtra("menuID");

            //Mopub interstitial
            interstitialAd = new MoPubInterstitial(EbookPointsInstructionActivity.this, preferences.getString("interstitialadid"));
            interstitialAd.setInterstitialAdListener(new MoPubInterstitial.InterstitialAdListener() {
                @Override
                public void onInterstitialLoaded(MoPubInterstitial interstitial) {
                    if (interstitialAd.isReady()) {
                        interstitialAd.show();
                    }
                }

                @Override
                public void onInterstitialFailed(MoPubInterstitial interstitial, MoPubErrorCode errorCode) {
                    // A failed load takes the same route as a dismissal, so a correct answer still
                    // leads to EbookPointsActivity when no ad can be served.
                    Log.d("Mopub failed", errorCode.toString());
                    resultText.setVisibility(View.GONE);
                    Intent intent = new Intent(EbookPointsInstructionActivity.this, EbookPointsActivity.class);
                    intent.putExtra("ebook", ebook);
                    intent.putExtra("ebookpoints", ebookPoints);
                    intent.putExtra("info", info);
                    intent.putExtra("duration", duration);
                    intent.putExtra("menu", menu);

                    // sitelink is not among the captured finals; it is read from this activity's
                    // launching intent at the moment the callback runs.
                    final String sitelink = getIntent().getStringExtra("sitelink");
                    intent.putExtra("sitelink", sitelink);
                    intent.putExtra("menuID", menuId);

                    startActivity(intent);
                    // finish() removes this screen, so Back from EbookPointsActivity does not
                    // return to the question.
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
                    resultText.setVisibility(View.GONE);
                    Intent intent = new Intent(EbookPointsInstructionActivity.this, EbookPointsActivity.class);
                    intent.putExtra("ebook", ebook);
                    intent.putExtra("ebookpoints", ebookPoints);
                    intent.putExtra("info", info);
                    intent.putExtra("duration", duration);
                    intent.putExtra("menu", menu);
                    final String sitelink = getIntent().getStringExtra("sitelink");
                    intent.putExtra("sitelink", sitelink);
                    intent.putExtra("menuID", menuId);
                    startActivity(intent);
                    finish();
                }
            });


        notesView.setText("1) Get "+ebookPoints+" points every "+duration+" seconds\n2) "+info);
        final Random random = new Random();
        // nextInt(100) returns 0..99; the loop redraws a 0, so each operand ends in 1..99.
        firstNumber = random.nextInt(100);
        while (firstNumber==0){
            firstNumber = random.nextInt(100);
        }

        secondNumber = random.nextInt(100);
        while (secondNumber==0){
            secondNumber = random.nextInt(100);
        }

        // For example 37 and 48 give 85, and the question reads "37 + 48 = ? ".
        expectedSum= firstNumber+secondNumber;
        checkText.setText(firstNumber+" + "+ secondNumber + " = ? ");

        //Got it button click
        gotItButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Skips both the question and the ad, forwarding the same seven extras as the ad
                // callbacks do.
                Intent intent = new Intent(EbookPointsInstructionActivity.this, EbookPointsActivity.class);
                intent.putExtra("ebook", ebook);
                intent.putExtra("ebookpoints", ebookPoints);
                intent.putExtra("info", info);
                intent.putExtra("duration", duration);
                intent.putExtra("menu", menu);

                final String sitelink = getIntent().getStringExtra("sitelink");
                intent.putExtra("sitelink", sitelink);
                intent.putExtra("menuID", menuId);

                startActivity(intent);
                finish();

            }
        });


        //submit click
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String answer = answerField.getText().toString();

                // The typed text must equal the decimal sum exactly: for 85, "85" passes while "
                // 85" or "085" does not.
                if (answer.equals(String.valueOf(expectedSum))){
                    resultText.setVisibility(View.VISIBLE);
                    // Only the load starts here; the ad is shown from onInterstitialLoaded, and
                    // navigation waits for its dismissal or failure, with resultText visible
                    // meanwhile.
                    interstitialAd.load();
                    Toast.makeText(EbookPointsInstructionActivity.this, "Please wait..", Toast.LENGTH_SHORT).show();
                }
                else {

                    resultText.setVisibility(View.GONE);
                    Toast.makeText(EbookPointsInstructionActivity.this, "Wrong! Try again", Toast.LENGTH_SHORT).show();
                    // Fresh operands on each wrong answer mean the previous sum no longer passes.
                    firstNumber = random.nextInt(100);
                    while (firstNumber==0){
                        firstNumber = random.nextInt(100);
                    }

                    secondNumber = random.nextInt(100);
                    while (secondNumber==0){
                        secondNumber = random.nextInt(100);
                    }

                    expectedSum= firstNumber+secondNumber;
                    checkText.setText(firstNumber+" + "+ secondNumber + " = ? ");
                }

            }
        });


        //Interstitial ads break

        final LinearLayout layout = findViewById(R.id.adsbreak);
        // The action bar stays hidden until the break is settled: a failed load, a shown ad or a
        // skip within 60 seconds each show it again and hide the adsbreak layout.
        getSupportActionBar().hide();

        adsBreakInterstitial = new MoPubInterstitial(this, preferences.getString("interstitialadid"));
        adsBreakInterstitial.setInterstitialAdListener(new MoPubInterstitial.InterstitialAdListener() {
            @Override
            public void onInterstitialLoaded(MoPubInterstitial interstitial) {
                if (adsBreakInterstitial.isReady()) {
                    adsBreakInterstitial.show();
                }
            }

            @Override
            public void onInterstitialFailed(MoPubInterstitial interstitial, MoPubErrorCode errorCode) {
                Log.d("Mopub failed", errorCode.toString());
                getSupportActionBar().show();
                layout.setVisibility(View.GONE);
            }

            @Override
            public void onInterstitialShown(MoPubInterstitial interstitial) {
                getSupportActionBar().show();
                layout.setVisibility(View.GONE);
                // Records when this break was displayed; the next onCreate compares it with the
                // current time to decide whether another break is due.
                final DateFormat df = new SimpleDateFormat("EEE, d MMM yyyy, HH:mm:ss a");
                final String date = df.format(Calendar.getInstance().getTime());
                preferences.putString("eventitems",date);
            }

            @Override
            public void onInterstitialClicked(MoPubInterstitial interstitial) {

            }

            @Override
            public void onInterstitialDismissed(MoPubInterstitial interstitial) {
            }
        });

        // A null value means no break has been recorded yet, so the break is loaded straight away.
        if (preferences.getString("eventitems")!=null) {
            final DateFormat df = new SimpleDateFormat("EEE, d MMM yyyy, HH:mm:ss a");
            // Formatting and reparsing the current time cuts it to whole seconds, the same
            // precision as the saved string, before the two are subtracted.
            final String date = df.format(Calendar.getInstance().getTime());

            try {
                final Date currentDate = df.parse(date);
                final Date savedDate = df.parse(preferences.getString("eventitems"));

                //time difference in ms
                long timeDiff = savedDate.getTime() - currentDate.getTime();

                // Taking the absolute value lets a saved time later than now still give a positive
                // gap.
                if (timeDiff<0){
                    timeDiff = timeDiff*-1;
                }

                // Whole days count too: a gap of 1 day and 30 s is 86,430 s and loads the break.
                long diffSeconds = timeDiff / 1000 % 60;
                // Example: a gap of 90,500 ms splits into 30 s, 1 min, 0 h and 0 days, which
                // rebuild to 90 seconds.
                long diffMinutes = timeDiff / (60 * 1000) % 60;
                long diffHours = timeDiff / (60 * 60 * 1000) % 24;
                long diffDays = timeDiff / (24 * 60 * 60 * 1000);
                // elapsed time in seconds
                long inSeconds = ((diffDays*24+diffHours)*60+diffMinutes)*60+diffSeconds;

                // A 90-second gap loads the break, while 59,999 ms rebuilds to 59 seconds and
                // skips it.
                if (inSeconds>=60){
                    adsBreakInterstitial.load();
                }

                else {
                    // Within 60 seconds of the last break no ad is requested; the screen is
                    // restored at once.
                    getSupportActionBar().show();
                    layout.setVisibility(View.GONE);
                }
            } catch (ParseException e) {
                e.printStackTrace();
                // a time that no longer parses (the device language changed) counts as none
                adsBreakInterstitial.load();
            }
        }
        else {
            adsBreakInterstitial.load();

        }

    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The Up arrow behaves like Back, which also notifies MoPub through the onBackPressed
            // override.
            case android.R.id.home:
                // this takes the user 'back', as if they pressed the left-facing triangle icon on the main/home action bar
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }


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
    public void onRestart() {
        super.onRestart();
        MoPub.onRestart(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Both interstitials are destroyed before MoPub.onDestroy; the null checks cover an
        // onCreate that ended before they were assigned.
        if(interstitialAd != null)
            interstitialAd.destroy();
        if(adsBreakInterstitial != null)
            adsBreakInterstitial.destroy();
        MoPub.onDestroy(this);
    }

}
