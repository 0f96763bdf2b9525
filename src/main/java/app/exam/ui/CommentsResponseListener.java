package app.exam.ui;

import android.util.Log;

import com.android.volley.Response;
import com.garvolin.examsapp.CommentsActivity;

import org.json.JSONException;
import org.json.JSONObject;

/** "addcomment/" reply: on "ok" the result is the post's updated comment text (HTML). */
public class CommentsResponseListener implements Response.Listener<JSONObject> {

    public final CommentsActivity activity;

    public CommentsResponseListener(CommentsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(JSONObject response) {
        Log.d("Response", response.toString());
        try {
            if (response.getString("status").equals("ok")) {
                activity.showComments(response.getString("result"));
                activity.commentEdit.setText("");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
