/*
 * Volley success callback for the video-points request: it casts the reply to a JSONObject, logs
 * it and reads its "status" field. A reply without "status" throws JSONException, which is only
 * printed.
 */
package app.exam.ui;

import android.util.Log;

import com.android.volley.Response;
import com.garvolin.examsapp.VideoPointsActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class AddVideoPointsResponseListener implements Response.Listener{


    public AddVideoPointsResponseListener(VideoPointsActivity activity) {
    }

    @Override
    public void onResponse(Object response) {
        JSONObject jsonObject = (JSONObject) response;
        Log.d("Response",jsonObject.toString());
        try {
            if(jsonObject.getString("status").equals("ok")) {

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }
}
