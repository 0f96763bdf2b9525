/*
 * Builds the payment history list from a Volley JSON reply. On "ok" it empties the caller's list
 * in place and adds one EventItem per "result" entry, holding create_date, amount and gpay. It
 * then binds a new EventHistoryAdapter with a vertical LinearLayoutManager. On "empty" it shows
 * the activity's placeholder text; "error" and JSON parse failures change nothing.
 */
package app.exam.ui;

import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garvolin.examsapp.PaymentHistoryActivity;
import com.garvolin.examsapp.R;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.android.volley.Response;

public class PaymentHistoryResponseListener implements Response.Listener {
    private final PaymentHistoryActivity activity;
    private final List list;
    private final RecyclerView recyclerView;
    public PaymentHistoryResponseListener(PaymentHistoryActivity activity,final List list,RecyclerView recyclerView) {
        this.activity = activity;
        this.list = list;
        this.recyclerView = recyclerView;
    }

    @Override
    public void onResponse(Object response) {
        JSONObject responseObject = (JSONObject) response;
        Log.d("Response",responseObject.toString());

        try {
            if (responseObject.getString("status").equals("ok")){
                JSONArray jsonArray = responseObject.getJSONArray("result");
                // Clearing first means a repeated reply replaces the rows rather than appending to
                // them; for example, 3 old rows and a 2-entry reply leave 2 rows.
                if (list.size()>0){
                    list.clear();
                }

                for (int jsonIndex = 0; jsonIndex < jsonArray.length(); jsonIndex++) {

                    // A missing key throws JSONException, which stops the loop and skips the
                    // adapter binding. The list may then hold only the entries parsed before the
                    // failure.
                    JSONObject jsonObject = jsonArray.getJSONObject(jsonIndex);
                    EventItem item = new EventItem();
                    item.createDate = jsonObject.getString("create_date");
                    item.amount = jsonObject.getString("amount");
                    item.gpay = jsonObject.getString("gpay");

                    list.add(item);

                }

                EventHistoryAdapter eventHistoryAdapters = new EventHistoryAdapter(activity,list);
                recyclerView.setLayoutManager(new LinearLayoutManager(activity));
                recyclerView.setAdapter(eventHistoryAdapters);
            }
            else if (responseObject.getString("status").equals("empty")){


                TextView emptyText = activity.findViewById(R.id.t);
                emptyText.setVisibility(View.VISIBLE);

            }
            else if (responseObject.getString("status").equals("error")){

            }
        } catch (JSONException jsonError) {

            jsonError.printStackTrace();
        }


    }
}
