/*
 * Handles the add-comment reply by passing its "result" string to CommentsActivity.showComments,
 * and only when "status" equals "ok". Any other status is dropped without feedback to the user.
 */
package app.exam.ui;

import android.util.Log;

import com.android.volley.Response;
import com.garvolin.examsapp.CommentsActivity;

import org.json.JSONException;
import org.json.JSONObject;

/** "addcomment/" reply: on "ok" the result is the post's updated comment text (HTML). */
public class CommentsResponseListener implements Response.Listener {

    public final CommentsActivity activity;

    public CommentsResponseListener(CommentsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Object result) {
        JSONObject response = (JSONObject) result;
        Log.d("Response", response.toString());
        try {
            // A missing "status" or "result" key throws JSONException. The exception is printed
            // and the comments already on screen stay unchanged.
            if (response.getString("status").equals("ok")) {
                activity.showComments(response.getString("result"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
