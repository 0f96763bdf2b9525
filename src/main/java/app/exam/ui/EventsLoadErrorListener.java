/*
 * Reports a failed events request: it dismisses the given snackbar when there is one, then logs
 * the error and shows its text as a short toast on the home activity.
 */
package app.exam.ui;

import android.util.Log;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.android.material.snackbar.Snackbar;
import com.garvolin.examsapp.HomeActivity;

public class EventsLoadErrorListener implements Response.ErrorListener{

    public final HomeActivity activity;
    public final Snackbar snackbar;

    public EventsLoadErrorListener(HomeActivity activity, Snackbar snackbar) {
        this.activity = activity;
        this.snackbar = snackbar;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // The snackbar may be null, and then only the log and the toast happen.
        if(snackbar!=null)
            snackbar.dismiss();
        Log.d("Error.Response", String.valueOf(error));
        Toast.makeText(activity,String.valueOf(error), Toast.LENGTH_SHORT).show();
    }
}
