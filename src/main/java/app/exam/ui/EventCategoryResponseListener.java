/*
 * Turns the event-category JSON response into EventItem objects in the shared list and shows them
 * in a two-column grid. The response's "status" picks the branch. "ok" rebuilds the list and
 * installs a new EventCategoryAdapter on the activity and the RecyclerView. "empty" reveals the
 * placeholder view, "error" toasts the server's "result" text, and any other status changes
 * nothing. The snackbar is dismissed and the ad reloaded before parsing, whichever branch runs.
 */
package app.exam.ui;

import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Response;
import com.google.android.material.snackbar.BaseTransientBottomBar;
import com.garvolin.examsapp.EventCategoryActivity;
import com.garvolin.examsapp.R;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EventCategoryResponseListener implements Response.Listener {
    public final EventCategoryActivity activity;
    public final List items;
    public final RecyclerView recyclerView;

    public EventCategoryResponseListener(EventCategoryActivity eventCategoryActivity, List list, RecyclerView recyclerView) {
        this.activity = eventCategoryActivity;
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
        int i = 0;
        try {
            if (response.getString("status").equals("ok")) {
                JSONArray results = response.getJSONArray("result");
                // The list is cleared in place so that the list object this listener was given,
                // which is also passed to the new adapter, holds only this response's items.
                if (this.items.size() > 0) {
                    this.items.clear();
                }
                // Every key is read with getString, so a single result missing any key throws
                // JSONException. The list is then left cleared and partly filled, and neither the
                // adapter nor the layout is replaced.
                while (i < results.length()) {
                    JSONObject itemJson = results.getJSONObject(i);
                    EventItem eventItem = new EventItem();
                    eventItem.createDate = itemJson.getString("create_date");
                    eventItem.details = itemJson.getString("details");
                    eventItem.eventCategoryId = itemJson.getString("event_categoryID");
                    eventItem.siteLink = itemJson.getString("sitelink");
                    eventItem.photo = itemJson.getString("photo");
                    eventItem.title = itemJson.getString("title");
                    this.items.add(eventItem);
                    i++;
                }
                // Each successful response sets a fresh adapter and layout manager instead of
                // notifying the old adapter.
                this.activity.adapter = new EventCategoryAdapter(this.activity, this.items);
                this.recyclerView.setLayoutManager(new GridLayoutManager(this.activity, 2));
                this.recyclerView.setAdapter(this.activity.adapter);
            } else if (response.getString("status").equals("empty")) {
                ((TextView) this.activity.findViewById(R.id.t)).setVisibility(View.VISIBLE);
            } else if (response.getString("status").equals("error")) {
                Toast.makeText(this.activity, response.getString("result"), Toast.LENGTH_LONG).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
