/*
 * Error callback for a profile request on the home activity.
 */
package app.exam.ui;

import android.util.Log;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.garvolin.examsapp.HomeActivity;

public class ProfileErrorListener implements Response.ErrorListener {

    /**
     * Used only as the context for the toast.
     */
    public final HomeActivity activity;

    public ProfileErrorListener(HomeActivity activity) {

        this.activity = activity;
    }

    /**
     * Only logs and toasts the error text. Nothing is retried and no activity state changes.
     */
    @Override
    public void onErrorResponse(VolleyError error) {
        Log.d("Error.Response", String.valueOf(error));
        Toast.makeText(activity, String.valueOf(error), Toast.LENGTH_SHORT).show();
    }
}
