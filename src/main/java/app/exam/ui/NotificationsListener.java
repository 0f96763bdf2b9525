/*
 * Handles a Volley JSON reply by writing into the NotificationsActivity's notifications text view.
 * When the status is "ok", it renders result.notifications as HTML or shows a fallback message,
 * then makes web addresses clickable and colours the links. When the status is "error", it shows a
 * toast, and any other status leaves the view alone.
 */
package app.exam.ui;

import android.graphics.Color;
import android.os.Build;
import android.text.Html;
import android.text.util.Linkify;
import android.util.Log;
import android.util.Patterns;
import android.widget.Toast;

import androidx.core.text.util.LinkifyCompat;

import com.android.volley.Response;
import com.garvolin.examsapp.NotificationsActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class NotificationsListener implements Response.Listener {

    public final NotificationsActivity activity;

    public NotificationsListener(NotificationsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Object response) {

        // The response must be a JSONObject. Any other type throws ClassCastException, which the
        // catch below does not handle.
        JSONObject jsonObject = (JSONObject) response;

        Log.d("Response", jsonObject.toString());

        try {
            // A missing "status" key throws JSONException and skips straight to the catch.
            if (jsonObject.getString("status").equals("ok")) {
                JSONObject result = jsonObject.getJSONObject("result");
                String notifications = result.getString("notifications");

                // The server sends the literal text "null" when there are no notifications
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    if (notifications != null && !notifications.equals("null"))
                        activity.notificationsText.setText(Html.fromHtml(notifications, Html.FROM_HTML_MODE_LEGACY));
                    else
                        activity.notificationsText.setText("No Notifications");

                } else {
                    // Before API 24, the single-argument fromHtml is the only form available.
                    if (notifications.equals("null"))
                        activity.notificationsText.setText("No Notifications");
                    else
                        activity.notificationsText.setText(Html.fromHtml(notifications));
                }

                // Runs after setText because Linkify scans only the text already set, making bare
                // web addresses clickable. The pattern form keeps the links the HTML already has.
                LinkifyCompat.addLinks(activity.notificationsText, Patterns.WEB_URL, "http://", new String[]{"https://", "rtsp://"}, Linkify.sUrlMatchFilter, null);
                activity.notificationsText.setLinkTextColor(Color.parseColor("#2f6699"));
            } else if (!jsonObject.getString("status").equals("empty")) {
                // The toast shows the status value itself, so the user sees the word "error".
                if (jsonObject.getString("status").equals("error"))
                    Toast.makeText(activity, jsonObject.getString("status"), Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            // Parse failures are only printed, and the text view keeps whatever it showed before.
            e.printStackTrace();
        }
    }
}
