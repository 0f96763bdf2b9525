/*
 * Reports a failed Volley request on the home screen. It logs the error under the tag
 * "Error.Response" and shows its text in a short toast, and nothing else on screen changes.
 */
package app.exam.ui;

import android.util.Log;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.garvolin.examsapp.HomeActivity;

import com.android.volley.Response;

public class HomeErrorListener implements Response.ErrorListener {
    private final com.garvolin.examsapp.HomeActivity activity;

    public HomeErrorListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Log.d("Error.Response", String.valueOf(error));
        Toast.makeText(activity, String.valueOf(error), Toast.LENGTH_SHORT).show();

    }
}
