package app.exam.ui;

import android.util.Log;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.garvolin.examsapp.MissingLettersActivity;

public class MissingLettersErrorListener implements e.b.b.l_2.a {
    public final MissingLettersActivity activity;

    public MissingLettersErrorListener(MissingLettersActivity missingLettersActivity) {
        this.activity = missingLettersActivity;
    }

    @Override // e.b.b.l_2.a
    public void a(VolleyError error) {
        Log.d("Error.Response", String.valueOf(error));
        Toast.makeText(activity, String.valueOf(error), 0).show();
    }
}
