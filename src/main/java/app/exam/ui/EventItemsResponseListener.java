/*
 * Turns a Volley JSON response into EventItem objects and shows them in a two-column grid. On
 * status "ok" it replaces the shared items list with one item per element of "result" and installs
 * a new ContentItemAdapter. On "empty" it reveals a placeholder text view. Any other status leaves
 * the screen unchanged apart from the snackbar dismissal and ad reload done first.
 */
package app.exam.ui;

import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Response;
import com.garvolin.examsapp.EventItemsActivity;
import com.garvolin.examsapp.R;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EventItemsResponseListener implements Response.Listener {
    public final EventItemsActivity activity;
    public final RecyclerView recyclerView;
    public final List items;

    public EventItemsResponseListener(EventItemsActivity activity, List items, RecyclerView recyclerView) {

        this.activity = activity;
        this.items = items;
        this.recyclerView = recyclerView;

    }

    @Override
    public void onResponse(Object response) {

        // The cast expects the request to deliver a JSONObject; any other type throws
        // ClassCastException here, outside the try.
        JSONObject responseObject = (JSONObject) response;

        Log.d("Response", responseObject.toString());

        if (activity.snackbar != null) {
            activity.snackbar.dismiss();
        }
        activity.bannerView.loadAd();

        try {

            if (responseObject.getString("status").equals("ok")) {

                JSONArray jsonArray = responseObject.getJSONArray("result");

                // Clearing first makes a repeated response replace the list rather than append to
                // it.
                if (items.size() > 0) {
                    items.clear();
                }

                for (int i = 0; i < jsonArray.length(); i++) {

                    JSONObject jsonObject = jsonArray.getJSONObject(i);

                    EventItem item = new EventItem();
                    // A missing key makes getString throw JSONException, which ends the loop with
                    // the items parsed so far still in the list and no adapter set.
                    item.createDate = jsonObject.getString("create_date");
                    item.details = jsonObject.getString("details");
                    item.competitionId = jsonObject.getString("event_catg_competitionID");
                    item.photo = jsonObject.getString("photo");
                    item.title = jsonObject.getString("title");
                    item.siteLink = jsonObject.getString("sitelink");
                    items.add(item);

                }

                // A new adapter is built on every successful response and stored on the activity,
                // then bound with a fresh two-column GridLayoutManager.
                activity.adapter = new ContentItemAdapter(activity, items);
                recyclerView.setLayoutManager(new GridLayoutManager(activity, 2));
                recyclerView.setAdapter(activity.adapter);

            } else if (responseObject.getString("status").equals("empty")) {

                TextView emptyText = activity.findViewById(R.id.t);
                emptyText.setVisibility(View.VISIBLE);

            } else if (responseObject.getString("status").equals("error")) {
            }

        } catch (JSONException e) {

            e.printStackTrace();
        }

    }

}
