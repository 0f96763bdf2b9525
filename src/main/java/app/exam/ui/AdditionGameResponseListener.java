/*
 * Handles the addition game's Volley reply. If "status" is "ok" it shows a points toast. Whatever
 * the status, it then saves the current time under "additiongamedate" in the activity's
 * preferences and closes the activity. Finally it hides resultText.
 */
package app.exam.ui;

import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.garvolin.examsapp.AdditionGameActivity;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;

import com.android.volley.Response;

public class AdditionGameResponseListener implements Response.Listener  {
    private final AdditionGameActivity activity;
    public AdditionGameResponseListener(AdditionGameActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onResponse(Object response) {
        // The cast assumes the request delivers a JSONObject. A reply without "status" throws
        // JSONException, which skips both the date save and finish() but not the hiding of
        // resultText.
        JSONObject responseObject = (JSONObject) response;
        Log.d("Response",responseObject.toString());
        try {
            if (responseObject.getString("status").equals("ok")){
                Toast.makeText(activity,"Congrats! 5 points are added!",Toast.LENGTH_LONG).show();
            }
            DateFormat sdf = new SimpleDateFormat("EEE, d MMM yyyy, HH:mm:ss a");
            String currentDateandTime = sdf.format(Calendar.getInstance().getTime());
            activity.preferences.putString("additiongamedate", currentDateandTime);
            activity.finish();
        } catch (JSONException jsonError) {
            jsonError.printStackTrace();
        }
        // This runs after the try whether parsing worked or failed, so resultText is hidden in
        // both cases.
        activity.resultText.setVisibility(View.GONE);
    }
}
