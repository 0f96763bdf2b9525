package app.exam.ui;

import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.android.volley.Response;
import com.garvolin.examsapp.HomeActivity;
import com.garvolin.examsapp.R;

import org.json.JSONException;
import org.json.JSONObject;

public class HomeCodeResponseListener implements Response.Listener {

    public final HomeActivity activity;

    public HomeCodeResponseListener(HomeActivity activity) {

        this.activity = activity;
    }

    /**
     * On "ok", toasts the result text, hides R.id.lay, loads restartInterstitial and shows
     * adsBreakLayout, starting countDownTimer. Any other status value shows "Invalid Code". A missing key throws
     * JSONException and only prints the trace.
     */
    @Override
    public void onResponse(Object response) {
        JSONObject responseObject = (JSONObject) response;
        Log.d("Response", responseObject.toString());

        try {

            if (responseObject.getString("status").equals("ok")) {
                Toast.makeText(activity, responseObject.getString("result"), Toast.LENGTH_SHORT).show();
                LinearLayout codeLayout = activity.findViewById(R.id.lay);
                codeLayout.setVisibility(View.GONE);
                activity.restartInterstitial.load();
                activity.getSupportActionBar().hide();

                activity.adsBreakLayout.setVisibility(View.VISIBLE);
                activity.countDownTimer.start();

            }else {
                Toast.makeText(activity, "Invalid Code", Toast.LENGTH_SHORT).show();
            }

        } catch (JSONException e) {

            e.printStackTrace();
        }
    }
}
