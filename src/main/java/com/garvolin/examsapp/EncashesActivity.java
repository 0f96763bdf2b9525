/*
 * Fetches the signed-in user's encashment records for a list and pins a MoPub banner to the bottom
 * of the screen. onCreate posts the Firebase profile and the stored API key to the "encashes/"
 * endpoint through a Volley queue; EncashesResponseListener receives the reply together with the
 * still empty list and the RecyclerView, and EncashesErrorListener handles failures. The banner is
 * requested only once the MoPub SDK reports that initialization has finished.
 */
package com.garvolin.examsapp;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.exam.ui.EncashesErrorListener;
import app.exam.ui.EncashesResponseListener;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.mopub.common.MoPub;
import com.mopub.common.SdkConfiguration;
import com.mopub.common.SdkInitializationListener;
import com.mopub.common.logging.MoPubLog;
import com.mopub.mobileads.MoPubView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class EncashesActivity extends AppCompatActivity {

    public RequestQueue requestQueue;
    public  FirebaseUser currentUser;
    public String apiUrl,apiKey;
    public MoPubView adView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_encashes);

        requestQueue = Volley.newRequestQueue(this);
        // A signed-in user is a precondition: getCurrentUser returns null when nobody is signed
        // in, and the profile reads below dereference it.
        currentUser = FirebaseAuth.getInstance().getCurrentUser();

        ArrayList<JSONObject> arrayList = new ArrayList<JSONObject>();
        RecyclerView recyclerView = findViewById(R.id.list);

        SecurePreferences preferences = new SecurePreferences(EncashesActivity.this,"my-preferences","YOUR_SECURE_PREFERENCES_KEY",true);
        apiUrl = preferences.getString("apiurl");
        apiKey = preferences.getString("apikey");

        //Api
        final String encashesUrl = apiUrl + "encashes/";
        Map<String, String> params = new HashMap();
        params.put("username",currentUser.getDisplayName());
        params.put("email",currentUser.getEmail());
        // String.valueOf turns a missing photo Uri into the text "null" rather than a null value.
        String photo = String.valueOf(currentUser.getPhotoUrl());
        params.put("photo",photo);
        params.put("apikey",apiKey);
        params.put("phone",currentUser.getPhoneNumber());
        params.put("name",currentUser.getDisplayName());
        // The Firebase UID travels under the key "registerNO".
        params.put("registerNO",currentUser.getUid());
        JSONObject body = new JSONObject(params);
        Request<JSONObject> request = new JsonObjectRequest(Request.Method.POST, encashesUrl,body, new EncashesResponseListener(EncashesActivity.this, arrayList,recyclerView),new EncashesErrorListener(EncashesActivity.this));
        // A 50-second timeout, one retry and a backoff multiplier of 1 mean the retry also waits
        // 50 s, so a request can take about 100 s before the error listener runs.
        request.setRetryPolicy(new DefaultRetryPolicy(50000,1,1));
        requestQueue.add(request);

        //Mopub banner
        final SdkConfiguration.Builder builder = new SdkConfiguration.Builder(preferences.getString("banneradid"));
        builder.withLogLevel(MoPubLog.LogLevel.DEBUG);

        // The banner is built in code and added to the "rll" layout, aligned to the bottom and
        // centred horizontally.
        adView = new MoPubView(this.getBaseContext());
        adView.setAdUnitId(preferences.getString("banneradid"));
        adView.setAdSize(MoPubView.MoPubAdSize.HEIGHT_50);
        RelativeLayout layout = findViewById(R.id.rll);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        adView.setLayoutParams(layoutParams);
        layout.addView(adView);

        MoPub.initializeSdk(this, builder.build(), new SdkInitializationListener() {
            @Override
            public void onInitializationFinished() {
                // The banner request is made only from this callback, after initialization
                // completes.
                adView.loadAd();
            }
        });

    }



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

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The banner is destroyed together with the activity.
        if (adView != null) {
            adView.destroy();
        }
    }

}
