/*
 * Fills the referrals list from the server reply. On status "ok" it rebuilds the caller's list
 * with one EventItem per referral and attaches a new ReferralsAdapter with a vertical
 * LinearLayoutManager. On "empty" it reveals the activity's empty-state text. The list belongs to
 * the caller and is cleared and refilled in place.
 */
package app.exam.ui;

import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Response;
import com.garvolin.examsapp.R;
import com.garvolin.examsapp.ReferralsListActivity;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ReferralsResponseListener implements Response.Listener {
    public final ReferralsListActivity activity;
    /**
     * Raw List shared with the caller, whose earlier contents are lost on each "ok" reply.
     */
    public final List list;
    public final RecyclerView recyclerView;

    public ReferralsResponseListener(ReferralsListActivity activity, List list, RecyclerView recyclerView) {
        this.activity = activity;
        this.list = list;
        this.recyclerView = recyclerView;
    }

    @Override
    public void onResponse(Object response) {
        JSONObject responseObject = (JSONObject) response;
        Log.d("Response", responseObject.toString());

        try {
            if (responseObject.getString("status").equals("ok")) {
                JSONArray jsonArray = responseObject.getJSONArray("result");
                // The list is cleared before parsing. A row that throws partway through leaves
                // only the rows read so far, and then no adapter is set.
                if (list.size() > 0) {
                    list.clear();
                }

                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    // Every field is read with getString, so one missing key stops the whole loop.
                    // Points, levels and gains stay strings.
                    EventItem item = new EventItem();
                    item.name = jsonObject.getString("name");
                    item.email = jsonObject.getString("email");
                    item.createDate = jsonObject.getString("create_date");
                    item.userPoints = jsonObject.getString("points");
                    item.photo = jsonObject.getString("photo");
                    item.level1 = jsonObject.getString("level1");
                    item.level2 = jsonObject.getString("level2");
                    item.level3 = jsonObject.getString("level3");
                    item.gained1 = jsonObject.getString("gained1");
                    item.gained2 = jsonObject.getString("gained2");
                    item.gained3 = jsonObject.getString("gained3");
                    list.add(item);
                }

                // Each "ok" reply sets a fresh adapter and layout manager rather than notifying an
                // existing one.
                ReferralsAdapter referralsAdapter = new ReferralsAdapter(activity, list);
                recyclerView.setLayoutManager(new LinearLayoutManager(activity));
                recyclerView.setAdapter(referralsAdapter);
            } else if (responseObject.getString("status").equals("empty")) {
                // The empty text is only ever made visible here. Other statuses change nothing.
                TextView emptyText = activity.findViewById(R.id.t);
                emptyText.setVisibility(View.VISIBLE);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
