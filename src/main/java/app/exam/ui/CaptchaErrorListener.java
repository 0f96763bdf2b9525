package app.exam.ui;

import android.util.Log;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.garvolin.examsapp.CaptchaActivity;

public class CaptchaErrorListener implements e.b.b.l_2.a {
    public final CaptchaActivity activity;
    public CaptchaErrorListener(CaptchaActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(VolleyError error) {
        Log.d("Error.Response", String.valueOf(error));
        Toast.makeText(activity, String.valueOf(error), Toast.LENGTH_SHORT).show();
        activity.finish();
    }
}
