/*
 * Reports a failed missing-letters request by logging the Volley error and showing its text in a
 * short toast; the activity serves only as the toast's context.
 */
package app.exam.ui;

import android.util.Log;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.garvolin.examsapp.MissingLettersActivity;

public class MissingLettersErrorListener implements Response.ErrorListener {
    public final MissingLettersActivity activity;

    public MissingLettersErrorListener(MissingLettersActivity missingLettersActivity) {
        this.activity = missingLettersActivity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Log.d("Error.Response", String.valueOf(error));
        Toast.makeText(activity, String.valueOf(error), Toast.LENGTH_SHORT).show();
    }
}
