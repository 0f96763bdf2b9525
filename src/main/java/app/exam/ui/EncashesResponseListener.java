/*
 * Turns the encash-list reply into EventItem rows and shows them. On "ok" it refills the caller's
 * list from the "result" array, then builds a fresh EncashAdapter and attaches it with a vertical
 * LinearLayoutManager. On "empty" it reveals the R.id.t text view. The list belongs to the caller
 * and is changed in place.
 */
package app.exam.ui;

import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Response;
import com.garvolin.examsapp.EncashesActivity;
import com.garvolin.examsapp.R;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EncashesResponseListener implements Response.Listener {
    public final EncashesActivity activity;
    public final List list;
    public final RecyclerView recyclerView;

    public EncashesResponseListener(EncashesActivity activity, List list, RecyclerView recyclerView) {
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
                // Clearing first makes a repeated reply replace the rows rather than append to
                // them.
                if (list.size() > 0) {
                    list.clear();
                }

                // Every element needs title, points, details and amount. A missing key throws,
                // which stops the loop with the list partly filled and no adapter attached.
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    EventItem item = new EventItem();
                    item.title = jsonObject.getString("title");
                    item.points = jsonObject.getString("points");
                    item.details = jsonObject.getString("details");
                    item.amount = jsonObject.getString("amount");
                    list.add(item);
                }

                EncashAdapter encashAdapter = new EncashAdapter(activity, list);
                recyclerView.setLayoutManager(new LinearLayoutManager(activity));
                recyclerView.setAdapter(encashAdapter);
            } else if (responseObject.getString("status").equals("empty")) {
                // On "empty" the list and the current adapter are left alone, so rows from an
                // earlier "ok" reply stay visible under the text.
                TextView emptyText = activity.findViewById(R.id.t);
                emptyText.setVisibility(View.VISIBLE);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
