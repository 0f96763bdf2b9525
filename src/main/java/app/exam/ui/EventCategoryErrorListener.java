/*
 * Handles a failed event-category request: it dismisses the activity's loading snackbar if one is
 * showing, reloads the banner ad, then logs the Volley error and shows its text in a short toast.
 */
package app.exam.ui;

import android.util.Log;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.android.material.snackbar.BaseTransientBottomBar;
import com.garvolin.examsapp.EventCategoryActivity;

public class EventCategoryErrorListener implements Response.ErrorListener {
    public final EventCategoryActivity activity;

    public EventCategoryErrorListener(EventCategoryActivity eventCategoryActivity) {
        this.activity = eventCategoryActivity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        BaseTransientBottomBar snackbar = this.activity.snackbar;
        // The snackbar field may be null when no loading message was shown.
        if (snackbar != null) {
            snackbar.dismiss();
        }
        this.activity.bannerView.loadAd();
        Log.d("Error.Response", String.valueOf(error));
        Toast.makeText(activity, String.valueOf(error), Toast.LENGTH_SHORT).show();
    }
}
