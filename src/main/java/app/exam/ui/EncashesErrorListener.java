/*
 * Volley error callback for the encash-list request: it logs the error and shows its string form
 * in a short toast on EncashesActivity. The list, the adapter and the empty-state text stay as
 * they were.
 */
package app.exam.ui;

import android.util.Log;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.garvolin.examsapp.EncashesActivity;

public class EncashesErrorListener implements Response.ErrorListener {
    public final EncashesActivity activity;

    public EncashesErrorListener(EncashesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Log.d("Error.Response", String.valueOf(error));
        Toast.makeText(activity, String.valueOf(error), Toast.LENGTH_SHORT).show();
    }
}
