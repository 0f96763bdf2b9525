/*
 * Reports a failed practice exam submission by logging the error and toasting its text. The
 * activity stays open and its collections are not cleared.
 */
package app.exam.ui;

import android.util.Log;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.garvolin.examsapp.TakePracticeExamActivity;

import com.android.volley.Response;

public class TakePracticeExamSubmitErrorListener  implements Response.ErrorListener  {
    private final TakePracticeExamActivity activity;
    public TakePracticeExamSubmitErrorListener(TakePracticeExamActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Log.d("Error.Response", String.valueOf(error));
        Toast.makeText(activity, String.valueOf(error), Toast.LENGTH_SHORT).show();

    }


}
