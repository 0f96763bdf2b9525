/*
 * Handles a failed Volley request on the event list screen. It dismisses the activity's snackbar
 * if there is one, loads the banner ad, logs the error and shows its text in a short toast.
 */
package app.exam.ui;

import android.util.Log;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.garvolin.examsapp.EventItemsActivity;

import com.android.volley.Response;

public class EventItemsErrorListener implements Response.ErrorListener {
    private final EventItemsActivity activity;
    public EventItemsErrorListener(EventItemsActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onErrorResponse(VolleyError error) {
        // The snackbar field can be null, so it is checked before dismissing.
        if (activity.snackbar!=null){
            activity.snackbar.dismiss();
        }
        activity.bannerView.loadAd();
        Log.d("Error.Response",String.valueOf(error));
        Toast.makeText(activity,String.valueOf(error),Toast.LENGTH_SHORT).show();
    }
}
