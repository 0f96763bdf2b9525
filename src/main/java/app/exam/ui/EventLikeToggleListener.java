package app.exam.ui;

import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.android.volley.VolleyError;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import e.b.b.l_2;

public class EventLikeToggleListener implements View.OnClickListener {
    private final EventExamAdapter adapter;
    private final EventExamAdapter.EventViewHolder holder;
    private final int position;

    public EventLikeToggleListener(EventExamAdapter adapter, EventExamAdapter.EventViewHolder holder,int position) {
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
    }


    @Override
    public void onClick(View view) {
        // When m on likeButton is false the add endpoint is called, otherwise the remove endpoint.
        if (!holder.likeButton.m) {
            // The endpoint path is appended to apiUrl as is, with no separator added.
            String url = adapter.apiUrl + "addevtexmlike/";
            HashMap params = new HashMap<>();
            // username and name both carry the display name. photo uses String.valueOf, so a null
            // photo URL is sent as the text "null".
            params.put("username", adapter.user.getDisplayName());
            params.put("email", adapter.user.getEmail());
            params.put("apikey", adapter.apiKey);
            params.put("photo", String.valueOf(adapter.user.getPhotoUrl()));
            params.put("phone", adapter.user.H0());
            params.put("name", adapter.user.getDisplayName());
            params.put("registerNO", adapter.user.K0());
            // position is read at click time, so it must still index items then.
            params.put("eventexamID", adapter.items.get(position).eventExamId);
            JSONObject jsonObject = new JSONObject(params);

            e.b.b.j_2 request = new e.b.b.o.g_2(1, url, jsonObject, new l_2.b() {
                @Override
                public void onResponse(Object response) {
                    JSONObject responseObject = (JSONObject) response;
                    Log.d("Response",responseObject.toString());

                    try {
                        if (responseObject.getString("status").equals("ok")){
                            Toast.makeText(adapter.activity,responseObject.getString("result"),Toast.LENGTH_SHORT).show();
                            // The button turns liked only after an "ok" reply. Other statuses,
                            // JSON errors and network errors leave it as it was.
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
            },new l_2.a() {
                @Override
                public void a(VolleyError error) {

                    Log.d("Error.Response",String.valueOf(error));
                    Toast.makeText(adapter.activity,String.valueOf(error),Toast.LENGTH_SHORT).show();

                }
            });

            // The same d_2 values are set in both branches, always before the request is handed to
            // the queue.
            request.k = new e.b.b.d_2(50000,1,1.0f);
            adapter.requestQueue.a(request);
        }else {
            // The body is identical to the add branch. Only the endpoint and the liked state
            // applied on "ok" differ.
            String url = adapter.apiUrl + "removeevtexmlike/";
            HashMap params = new HashMap<>();
            params.put("username",adapter.user.getDisplayName());
            params.put("email",adapter.user.getEmail());
            params.put("apikey",adapter.apiKey);
            params.put("photo", String.valueOf(adapter.user.getPhotoUrl()));
            params.put("phone",adapter.user.H0());
            params.put("name",adapter.user.getDisplayName());
            params.put("registerNO",adapter.user.K0());
            params.put("eventexamID", adapter.items.get(position).eventExamId);
            JSONObject jsonObject = new JSONObject(params);
            e.b.b.j_2 request = new e.b.b.o.g_2(1, url, jsonObject, new l_2.b() {
                @Override
                public void onResponse(Object response) {
                    JSONObject responseObject = (JSONObject) response;
                    Log.d("Response",responseObject.toString());

                    try {
                        if (responseObject.getString("status").equals("ok")){
                            // The button is unliked only on "ok". A network error only shows a
                            // toast.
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
            },new l_2.a() {
                @Override
                public void a(VolleyError error) {

                    Log.d("Error.Response",String.valueOf(error));
                    Toast.makeText(adapter.activity,String.valueOf(error),Toast.LENGTH_SHORT).show();
                }
            });
            request.k = new e.b.b.d_2(50000,1,1.0f);
            adapter.requestQueue.a(request);
        }


    }
}
