/*
 * Toggles the current user's like on an event exam. On click it reads likeButton's state and
 * builds a JSON body from the user's profile fields, the apiKey and the item's eventExamId. It
 * then POSTs that body to apiUrl plus "addevtexmlike/" or "removeevtexmlike/" through the
 * adapter's requestQueue. The click itself does not change the button; only an "ok" reply sets it
 * liked or unliked and toasts the server's "result" text. Network failures are logged and toasted,
 * while "empty", "error" and JSON parse failures change nothing on screen.
 */
package app.exam.ui;

import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class EventLikeToggleListener implements View.OnClickListener {
    private final EventExamAdapter adapter;
    /**
     * The holder lets the reply callbacks reach this row's likeButton after the request returns.
     */
    private final EventExamAdapter.EventViewHolder holder;
    /**
     * This index into adapter.items is fixed when the listener is built and is read again on each
     * click.
     */
    private final int position;

    public EventLikeToggleListener(EventExamAdapter adapter, EventExamAdapter.EventViewHolder holder,int position) {
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
    }


    @Override
    public void onClick(View view) {
        // When likeButton.isLiked() is false the add endpoint is called, otherwise the remove endpoint.
        if (!holder.likeButton.isLiked()) {
            // The URL is built by plain concatenation, so apiUrl must end with a slash; for
            // example "base/" gives "base/addevtexmlike/".
            String url = adapter.apiUrl + "addevtexmlike/";
            HashMap params = new HashMap<>();
            params.put("username", adapter.user.getDisplayName());
            params.put("email", adapter.user.getEmail());
            params.put("apikey", adapter.apiKey);
            // String.valueOf turns a null photo URL into the four-letter text "null" rather than
            // leaving the value out.
            params.put("photo", String.valueOf(adapter.user.getPhotoUrl()));
            params.put("phone", adapter.user.getPhoneNumber());
            params.put("name", adapter.user.getDisplayName());
            params.put("registerNO", adapter.user.getUid());
            params.put("eventexamID", adapter.items.get(position).eventExamId);
            JSONObject jsonObject = new JSONObject(params);

            // These callbacks capture holder and adapter. Volley delivers them on the main thread
            // by default, so they can touch views.
            Request request = new JsonObjectRequest(Request.Method.POST, url, jsonObject, new Response.Listener() {
                @Override
                public void onResponse(Object response) {
                    JSONObject responseObject = (JSONObject) response;
                    Log.d("Response",responseObject.toString());

                    try {
                        // Only "ok" marks the button liked. Here the toast reads "result" before
                        // setLiked, so a reply without "result" throws first and the button stays
                        // unliked.
                        if (responseObject.getString("status").equals("ok")){
                            Toast.makeText(adapter.activity,responseObject.getString("result"),Toast.LENGTH_SHORT).show();
                            holder.likeButton.setLiked(true);
                        }
                        else if (responseObject.getString("status").equals("empty")){
                        }
                        else if (responseObject.getString("status").equals("error")){
                        }
                    } catch (JSONException jsonError) {
                        jsonError.printStackTrace();
                    }


                }
            },new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {

                    Log.d("Error.Response",String.valueOf(error));
                    Toast.makeText(adapter.activity,String.valueOf(error),Toast.LENGTH_SHORT).show();

                }
            });

            // The same DefaultRetryPolicy values are set in both branches, always before the request is handed to
            // the queue.
            request.setRetryPolicy(new DefaultRetryPolicy(50000,1,1.0f));
            adapter.requestQueue.add(request);
        }else {
            // The remove branch sends the same body as the add branch and differs only in the
            // endpoint and the state set on "ok".
            String url = adapter.apiUrl + "removeevtexmlike/";
            HashMap params = new HashMap<>();
            params.put("username",adapter.user.getDisplayName());
            params.put("email",adapter.user.getEmail());
            params.put("apikey",adapter.apiKey);
            params.put("photo", String.valueOf(adapter.user.getPhotoUrl()));
            params.put("phone",adapter.user.getPhoneNumber());
            params.put("name",adapter.user.getDisplayName());
            params.put("registerNO",adapter.user.getUid());
            params.put("eventexamID", adapter.items.get(position).eventExamId);
            JSONObject jsonObject = new JSONObject(params);
            Request request = new JsonObjectRequest(Request.Method.POST, url, jsonObject, new Response.Listener() {
                @Override
                public void onResponse(Object response) {
                    JSONObject responseObject = (JSONObject) response;
                    Log.d("Response",responseObject.toString());

                    try {
                        if (responseObject.getString("status").equals("ok")){
                            // Here setLiked(false) runs before "result" is read, so an "ok" reply
                            // without "result" still unlikes the button even though no toast
                            // appears.
                            holder.likeButton.setLiked(false);
                            Toast.makeText(adapter.activity,responseObject.getString("result"),Toast.LENGTH_SHORT).show();
                        }
                        else if (responseObject.getString("status").equals("empty")){
                        }
                        else if (responseObject.getString("status").equals("error")){
                        }
                    } catch (JSONException jsonError) {
                        jsonError.printStackTrace();
                    }

                }
            },new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {

                    Log.d("Error.Response",String.valueOf(error));
                    Toast.makeText(adapter.activity,String.valueOf(error),Toast.LENGTH_SHORT).show();
                }
            });
            // With a 50000 ms timeout, one retry and a multiplier of 1.0, the first attempt waits
            // 50000 ms and the retry waits 50000 + 50000 × 1.0 = 100000 ms.
            request.setRetryPolicy(new DefaultRetryPolicy(50000,1,1.0f));
            adapter.requestQueue.add(request);
        }


    }
}
