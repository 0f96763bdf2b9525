/*
 * Reports a failed exam-history request by logging the Volley error and showing its text in a
 * short toast; unlike the event-category handler, it touches no snackbar or ad.
 */
package app.exam.ui;

import android.util.Log;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.garvolin.examsapp.ExamHistoryActivity;

public class ExamHistoryErrorListener implements Response.ErrorListener {
    public final ExamHistoryActivity activity;
    public ExamHistoryErrorListener(ExamHistoryActivity examHistoryActivity) {
        this.activity = examHistoryActivity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Log.d("Error.Response", String.valueOf(error));
        Toast.makeText(activity, String.valueOf(error), Toast.LENGTH_SHORT).show();
    }
}
