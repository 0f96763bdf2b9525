/*
 * Volley error callback for the video-points request: it first closes the owning
 * VideoPointsActivity, then logs the error and shows its string form in a short toast, still using
 * that activity as the toast's context.
 */
package app.exam.ui;

import android.util.Log;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.garvolin.examsapp.VideoPointsActivity;

public class AddVideoPointsErrorListener implements Response.ErrorListener{

    public final VideoPointsActivity activity;
    public AddVideoPointsErrorListener(VideoPointsActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onErrorResponse(VolleyError error) {
        activity.finish();
        Log.d("Error.Response", String.valueOf(error));
        Toast.makeText(activity,String.valueOf(error), Toast.LENGTH_SHORT).show();
    }
}
