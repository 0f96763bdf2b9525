/*
 * Error callback for a question request on TakePracticeExamActivity.
 */
package app.exam.ui;

import android.util.Log;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.garvolin.examsapp.TakePracticeExamActivity;

public class Type1QuestionsErrorListener implements Response.ErrorListener {

    /**
     * Passed to requestType3Exam and used as the toast's context.
     */
    public final TakePracticeExamActivity activity;

    public Type1QuestionsErrorListener(TakePracticeExamActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {

        // A failed question request still triggers the follow-up request, before the error is
        // logged and shown.
        TakePracticeExamActivity.requestType3Exam(activity);

        // The error's string form is both logged under "Error.Response" and shown as a short
        // toast.
        Log.d("Error.Response", String.valueOf(error));
        Toast.makeText(activity, String.valueOf(error), Toast.LENGTH_SHORT).show();
    }
}
