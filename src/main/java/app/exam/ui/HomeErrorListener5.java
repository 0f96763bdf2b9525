package app.exam.ui;

import android.util.Log;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.garvolin.examsapp.HomeActivity;

public class HomeErrorListener5 implements e.b.b.l_2.a {

    public final HomeActivity activity;

    public HomeErrorListener5(HomeActivity activity) {

        this.activity = activity;
    }

    /**
     * Only logs and toasts the error text. Nothing is retried and no activity state changes.
     */
    @Override
    public void a(VolleyError error) {
        Log.d("Error.Response", String.valueOf(error));
        Toast.makeText(activity, String.valueOf(error), Toast.LENGTH_SHORT).show();
    }
}
