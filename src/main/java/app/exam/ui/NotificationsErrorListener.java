/*
 * Reports a failed Volley request on the notifications screen. It logs the error under the tag
 * "Error.Response" and shows its string form in a short toast, changing nothing else.
 */
package app.exam.ui;

import android.util.Log;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.garvolin.examsapp.NotificationsActivity;

import com.android.volley.Response;

public class NotificationsErrorListener implements Response.ErrorListener {
    private final NotificationsActivity activity;

    public NotificationsErrorListener(NotificationsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Log.d("Error.Response", String.valueOf(error));
        Toast.makeText(activity, String.valueOf(error), Toast.LENGTH_SHORT).show();
    }
}
