package app.exam.ui;

import android.util.Log;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.garvolin.examsapp.TakePracticeExamActivity;

import e.b.b.l_2;

public class TakePracticeExamSubmitErrorListener  implements l_2.a  {
    private final TakePracticeExamActivity activity;
    public TakePracticeExamSubmitErrorListener(TakePracticeExamActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(VolleyError error) {
        // A failed submission is only reported. Unlike TakePracticeExamResponseListener, this
        // clears no answers and does not finish the activity.
        Log.d("Error.Response", String.valueOf(error));
        Toast.makeText(activity, String.valueOf(error), Toast.LENGTH_SHORT).show();

    }


}
