/*
 * Reports a failed request by writing the error text to the debug log and showing the same text to
 * the user in a short toast on the activity.
 */
package app.exam.ui;

import android.util.Log;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.garvolin.examsapp.TakePracticeExamActivity;

public class Type3QuestionsErrorListener implements Response.ErrorListener {
    public final TakePracticeExamActivity activity;

    public Type3QuestionsErrorListener(TakePracticeExamActivity takePracticeExamActivity) {
        this.activity = takePracticeExamActivity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // String.valueOf turns a null error into "null", so both calls still run.
        Log.d("Error.Response", String.valueOf(error));
        Toast.makeText(activity, String.valueOf(error), Toast.LENGTH_SHORT).show();
    }
}
