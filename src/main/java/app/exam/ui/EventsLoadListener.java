/*
 * Handles the events list reply. On status ok it rebuilds the shared items list from the result
 * array and installs a fresh EventAdapter in a two-column grid. Status empty reveals the
 * placeholder text inside emptyView, and status error does nothing. Any pending snackbar is
 * dismissed first, whatever the status.
 */
package app.exam.ui;

import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Response;
import com.google.android.material.snackbar.Snackbar;
import com.garvolin.examsapp.HomeActivity;
import com.garvolin.examsapp.R;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EventsLoadListener implements Response.Listener {
    public final HomeActivity activity;
    public final Snackbar snackbar;
    /**
     * Raw list owned by the caller; it is cleared and refilled in place, so the caller sees the
     * new items too.
     */
    public final List items;
    public final RecyclerView recyclerView;
    public final View emptyView;

    public EventsLoadListener(HomeActivity activity, Snackbar snackbar, List items, RecyclerView recyclerView, View emptyView) {
        this.activity = activity;
        this.snackbar = snackbar;
        this.items = items;
        this.recyclerView = recyclerView;
        this.emptyView = emptyView;
    }

    @Override
    public void onResponse(Object data) {
        JSONObject response = (JSONObject) data;
        Log.d("Response", response.toString());
        // snackbar may be null, and it is dismissed before parsing so that it goes away even if
        // parsing fails.
        if (snackbar != null)
            snackbar.dismiss();
        try {
            if (response.getString("status").equals("ok")) {
                JSONArray result = response.getJSONArray("result");
                if (items.size() > 0)
                    items.clear();
                // Every key read below must be present. One missing key throws, which leaves the
                // items added so far in the list and sets no new adapter.
                for (int i = 0; i < result.length(); i++) {
                    JSONObject object = result.getJSONObject(i);
                    EventItem item = new EventItem();
                    item.createDate = object.getString("create_date");
                    item.details = object.getString("details");
                    item.eventId = object.getString("eventID");
                    item.photo = object.getString("photo");
                    item.title = object.getString("title");
                    item.likeText = object.getString("liketext");
                    item.likeUsers = object.getString("likeusers");
                    item.likesCount = object.getString("noflikes");
                    item.siteLink = object.getString("sitelink");
                    item.commentText = object.getString("commenttext");
                    item.commentsCount = object.getString("nofcomments");
                    items.add(item);
                }
                // A new adapter and layout manager are set on every ok reply instead of updating
                // the previous adapter.
                EventAdapter customAdapter = new EventAdapter(activity, items);
                recyclerView.setLayoutManager(new GridLayoutManager(activity,2));
                recyclerView.setAdapter(customAdapter);
            } else if (response.getString("status").equals("empty")) {
                TextView emptyText = emptyView.findViewById(R.id.t);
                emptyText.setVisibility(View.VISIBLE);
            } else if (response.getString("status").equals("error")) {

            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
