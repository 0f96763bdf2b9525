package app.exam.ui;

import android.util.Log;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.google.android.material.snackbar.BaseTransientBottomBar;
import com.garvolin.examsapp.EventCategoryActivity;

public class EventCategoryErrorListener implements e.b.b.l_2.a {
    public final EventCategoryActivity activity;

    public EventCategoryErrorListener(EventCategoryActivity eventCategoryActivity) {
        this.activity = eventCategoryActivity;
    }

    @Override // e.b.b.l_2.a
    public void a(VolleyError error) {
        BaseTransientBottomBar snackbar = this.activity.snackbar;
        if (snackbar != null) {
            snackbar.c(3);
        }
        this.activity.bannerView.loadAd();
        Log.d("Error.Response", String.valueOf(error));
        Toast.makeText(activity, String.valueOf(error), 0).show();
    }
}
