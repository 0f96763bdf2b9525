package app.exam.ui;

import android.util.Log;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.garvolin.examsapp.ExamHistoryActivity;

public class ExamHistoryErrorListener implements e.b.b.l_2.a {
    public final ExamHistoryActivity activity;
    public ExamHistoryErrorListener(ExamHistoryActivity examHistoryActivity) {
        this.activity = examHistoryActivity;
    }

    @Override // e.b.b.l_2.a
    public void a(VolleyError error) {
        Log.d("Error.Response", String.valueOf(error));
        Toast.makeText(activity, String.valueOf(error), 0).show();
    }
}
