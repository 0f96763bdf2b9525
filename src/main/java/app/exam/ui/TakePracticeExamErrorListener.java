/*
 * Reports a failed practice exam request. The error is logged under "Error.Response" and shown as
 * a short toast, and the activity and its question data are left unchanged.
 */
package app.exam.ui;

import android.util.Log;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.garvolin.examsapp.TakePracticeExamActivity;

import com.android.volley.Response;

public class TakePracticeExamErrorListener implements Response.ErrorListener  {
    private final TakePracticeExamActivity activity;

    public TakePracticeExamErrorListener(TakePracticeExamActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Log.d("Error.Response", String.valueOf(error));
        Toast.makeText(activity, String.valueOf(error), Toast.LENGTH_SHORT).show();

    }
}
