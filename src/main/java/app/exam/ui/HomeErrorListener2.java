package app.exam.ui;

import android.util.Log;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.google.android.material.snackbar.Snackbar;
import com.garvolin.examsapp.HomeActivity;

public class HomeErrorListener2 implements e.b.b.l_2.a {
    public final HomeActivity activity;
    public final Snackbar snackbar;
    public HomeErrorListener2(HomeActivity activity, Snackbar snackbar) {
        this.activity = activity;
        this.snackbar = snackbar;
    }

    @Override
    public void a(VolleyError error) {
        if (snackbar != null)
            snackbar.c(3);
        Log.d("Error.Response", String.valueOf(error));
        Toast.makeText(activity, String.valueOf(error), Toast.LENGTH_SHORT).show();
    }
}
