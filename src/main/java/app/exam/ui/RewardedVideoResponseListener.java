/*
 * Handles the server's answer after a rewarded video. On an "ok" status it shows a congratulation
 * toast and records the current time in the activity's preferences as "rewardedgamedate". It then
 * closes the screen.
 */
package app.exam.ui;

import android.util.Log;
import android.widget.Toast;

import com.android.volley.Response;
import com.garvolin.examsapp.RewardedVideoPointsActivity;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;

public class RewardedVideoResponseListener implements Response.Listener{

    public final RewardedVideoPointsActivity activity;

    public RewardedVideoResponseListener(RewardedVideoPointsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Object response) {
        JSONObject jsonObject = (JSONObject) response;
        Log.d("Response",jsonObject.toString());
        try {
            if(jsonObject.getString("status").equals("ok")) {
                Toast.makeText(activity,"Congrats! 2 points are added!",Toast.LENGTH_SHORT).show();
            } else {
                // no points: the day's play is not used up
                Toast.makeText(activity,"Error",Toast.LENGTH_SHORT).show();
                return;
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // A parse failure also returns early, so the time is not recorded and the screen stays
            // open.
            return;
        }
        // The pattern gives weekday, day, month name, year, 24-hour time and an AM/PM marker,
        // using the device's default locale.
        DateFormat preferredFormat = new SimpleDateFormat("EEE, d MMM yyyy, HH:mm:ss a");
        activity.preferences.putString("rewardedgamedate",preferredFormat.format(Calendar.getInstance().getTime()));
        activity.finish();
    }

}
