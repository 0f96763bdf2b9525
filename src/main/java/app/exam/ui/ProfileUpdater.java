package app.exam.ui;

import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.navigation.NavigationView;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.FirebaseMessaging;
import com.garvolin.examsapp.HomeActivity;
import com.garvolin.examsapp.R;

import org.json.JSONException;
import org.json.JSONObject;

public class ProfileUpdater implements e.b.b.l_2.b {
    public final HomeActivity activity;

    public ProfileUpdater(HomeActivity parent) {
        activity = parent;
    }

    @Override
    public void onResponse(Object o) {
        JSONObject response = (JSONObject) o;
        Log.d("Response", response.toString());
        try {
            String result = response.getString("status");
            if (result.equals("ok")) {
                NavigationView navigationView = activity.findViewById(R.id.nav_view);
                View headerView = navigationView.e_4.b.getChildAt(0);
                JSONObject phpobj = response.getJSONObject("result");
                TextView rank = headerView.findViewById(R.id.rank);
                TextView points = headerView.findViewById(R.id.points);
                TextView referral = headerView.findViewById(R.id.referralcode);
                rank.setText("Rank : " + phpobj.getString("rank"));
                points.setText("Points : " + phpobj.getString("points"));
                referral.setText("Referral Code : " + phpobj.getString("referralcode"));
                LinearLayout lay = activity.findViewById(R.id.lay);
                FirebaseInstanceId.getInstance(e.e.e.c_2.c()).f()
                        .addOnSuccessListener(activity, new FcmTokenListener(this));
                activity.preferences.putString2("studentID", phpobj.getString("studentID"));
                activity.preferences.putString2("referralcode", phpobj.getString("referralcode"));
                FirebaseMessaging.a().c.onSuccessTask(new e.e.e.u.i_2(activity.preferences.getString("studentID")));
                FirebaseMessaging.a().c.onSuccessTask(new e.e.e.u.i_2("examsapp"));
                activity.emptyText = phpobj.getString("referralcode");
                activity.preferences.putString2("currentreferralcode", activity.emptyText);
                Integer.parseInt(phpobj.getString("points"));
                if (phpobj.getString("referredby").equals("no")) {
                    lay.setVisibility(View.VISIBLE);
                } else {
                    lay.setVisibility(View.GONE);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
