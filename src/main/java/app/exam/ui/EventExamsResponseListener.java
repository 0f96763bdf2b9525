/*
 * Turns the event-exam JSON response into EventItem objects in the shared list and shows them in a
 * vertical list. Only two statuses change the screen: "ok" rebuilds the list and sets a new
 * EventExamAdapter on the activity and the RecyclerView, and "empty" reveals the placeholder view.
 * For any other status the screen stays as it was. The loading snackbar is dismissed and the
 * banner ad reloaded first, on every response.
 */
package app.exam.ui;

import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Response;
import com.google.android.material.snackbar.BaseTransientBottomBar;
import com.garvolin.examsapp.EventExamsActivity;
import com.garvolin.examsapp.R;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EventExamsResponseListener implements Response.Listener {
    public final EventExamsActivity activity;
    public final List items;
    public final RecyclerView recyclerView;

    public EventExamsResponseListener(EventExamsActivity eventExamsActivity, List list, RecyclerView recyclerView) {
        this.activity = eventExamsActivity;
        this.items = list;
        this.recyclerView = recyclerView;
    }

    @Override
    public void onResponse(Object result) {
        JSONObject response = (JSONObject) result;
        Log.d("Response", response.toString());
        BaseTransientBottomBar snackbar = this.activity.snackbar;
        if (snackbar != null) {
            snackbar.dismiss();
        }
        this.activity.bannerView.loadAd();
        try {
            if (response.getString("status").equals("ok")) {
                JSONArray results = response.getJSONArray("result");
                // Clearing in place keeps the given list object, which the new adapter receives,
                // limited to this response's items.
                if (this.items.size() > 0) {
                    this.items.clear();
                }
                // All thirteen keys are required; a missing one throws JSONException, leaving the
                // list cleared and partly filled and the old adapter in place. Counts such as
                // "nofcomments" and "noflikes" are kept as strings exactly as sent.
                for (int i = 0; i < results.length(); i++) {
                    JSONObject itemJson = results.getJSONObject(i);
                    EventItem eventItem = new EventItem();
                    eventItem.createDate = itemJson.getString("create_date");
                    eventItem.details = itemJson.getString("details");
                    eventItem.eventExamId = itemJson.getString("eventexamID");
                    eventItem.onlineExamId = itemJson.getString("onlineExamID");
                    eventItem.showAns = itemJson.getString("showans");
                    eventItem.title = itemJson.getString("title");
                    eventItem.commentText = itemJson.getString("commenttext");
                    eventItem.siteLink = itemJson.getString("sitelink");
                    eventItem.commentsCount = itemJson.getString("nofcomments");
                    eventItem.photo = itemJson.getString("photo");
                    eventItem.likeText = itemJson.getString("liketext");
                    eventItem.likeUsers = itemJson.getString("likeusers");
                    eventItem.likesCount = itemJson.getString("noflikes");
                    this.items.add(eventItem);
                }
                // Each successful response installs a new adapter and LinearLayoutManager instead
                // of updating the old ones.
                this.activity.adapter = new EventExamAdapter(this.activity, this.items);
                this.recyclerView.setLayoutManager(new LinearLayoutManager(this.activity));
                this.recyclerView.setAdapter(this.activity.adapter);
            } else if (response.getString("status").equals("empty")) {
                ((TextView) this.activity.findViewById(R.id.t)).setVisibility(View.VISIBLE);
            } else {
                response.getString("status").equals("error");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
