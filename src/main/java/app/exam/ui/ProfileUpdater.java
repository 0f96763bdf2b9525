/*
 * Handles a Volley JSON response for the user's profile in HomeActivity. When status is "ok", it
 * fills the navigation header with rank, points and referral code from "result". It stores the ids
 * in the activity's preferences, subscribes to messaging topics and shows or hides a referral
 * layout. Token retrieval is passed to FcmTokenListener. A missing key throws JSONException, which
 * is printed and skips every later step.
 */
package app.exam.ui;

import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.google.android.material.navigation.NavigationView;
import com.google.firebase.FirebaseApp;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.FirebaseMessaging;
import com.garvolin.examsapp.HomeActivity;
import com.garvolin.examsapp.R;

import org.json.JSONException;
import org.json.JSONObject;

public class ProfileUpdater implements Response.Listener {
    public final HomeActivity activity;

    public ProfileUpdater(HomeActivity parent) {
        activity = parent;
    }

    @Override
    public void onResponse(Object data) {
        // The cast assumes the request delivers a JSONObject; any other type throws
        // ClassCastException.
        JSONObject response = (JSONObject) data;
        Log.d("Response", response.toString());
        try {
            String status = response.getString("status");
            // Any status other than "ok" leaves the header and preferences unchanged.
            if (status.equals("ok")) {
                NavigationView navigationView = activity.findViewById(R.id.nav_view);
                View headerView = navigationView.getHeaderView(0);
                JSONObject profile = response.getJSONObject("result");
                TextView rank = headerView.findViewById(R.id.rank);
                TextView points = headerView.findViewById(R.id.points);
                TextView referral = headerView.findViewById(R.id.referralcode);
                rank.setText("Rank : " + profile.getString("rank"));
                points.setText("Points : " + profile.getString("points"));
                referral.setText("Referral Code : " + profile.getString("referralcode"));
                LinearLayout referralCodeLayout = activity.findViewById(R.id.lay);
                FirebaseInstanceId.getInstance(FirebaseApp.getInstance()).getInstanceId()
                        .addOnSuccessListener(activity, new FcmTokenListener(this));
                // studentID must be stored before the subscription below, because the topic name
                // is read back from preferences.
                activity.preferences.putString("studentID", profile.getString("studentID"));
                activity.preferences.putString("referralcode", profile.getString("referralcode"));
                FirebaseMessaging.getInstance().subscribeToTopic(activity.preferences.getString("studentID"));
                FirebaseMessaging.getInstance().subscribeToTopic("examsapp");
                activity.referralCode = profile.getString("referralcode");
                activity.preferences.putString("currentreferralcode", activity.referralCode);
                Integer.parseInt(profile.getString("points"));
                // Only the exact value "no" shows the layout; any other value hides it.
                if (profile.getString("referredby").equals("no")) {
                    referralCodeLayout.setVisibility(View.VISIBLE);
                } else {
                    referralCodeLayout.setVisibility(View.GONE);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
