/*
 * Handles a failed Volley request for the event-exams screen. It dismisses any visible snackbar,
 * reloads the banner ad, and reports the error's text in the debug log and a short toast.
 */
package app.exam.ui;

import android.util.Log;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.garvolin.examsapp.EventExamsActivity;

public class EventExamErrorListener implements Response.ErrorListener {


    public final EventExamsActivity activity;

    public EventExamErrorListener(EventExamsActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {

        // The snackbar is null when none was shown, hence the check.
        if (activity.snackbar != null) {
            activity.snackbar.dismiss();
        }
        activity.bannerView.loadAd();

        Log.d("Error.Response", String.valueOf(error));
        Toast.makeText(activity, String.valueOf(error), Toast.LENGTH_SHORT).show();
    }
}
