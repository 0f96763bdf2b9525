/*
 * Handles the encashment reply for one EncashAdapter row. On "ok" it opens EncashmentActivity with
 * the point value fixed at construction; on any other status it toasts the server's "result" text.
 */
package app.exam.ui;

import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.android.volley.Response;
import com.garvolin.examsapp.EncashmentActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class EncashmentResponseListener implements Response.Listener {
    public final EncashAdapter adapter;
    public final String point;

    public EncashmentResponseListener(EncashAdapter adapter, String point) {
        this.adapter = adapter;
        this.point = point;
    }

    @Override
    public void onResponse(Object response) {
        JSONObject jsonObject = (JSONObject) response;
        Log.d("Response", jsonObject.toString());
        try {
            if (jsonObject.getString("status").equals("ok")) {
                Intent intent = new Intent(adapter.activity, EncashmentActivity.class);
                intent.putExtra("points", point);
                adapter.activity.startActivity(intent);
            } else {
                Toast.makeText(adapter.activity, jsonObject.getString("result"), Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Reset after the try block, so a success, a refusal and a malformed reply all clear the
        // submitting flag. CounterErrorListener clears the same flag on a network failure.
        adapter.submitting = 0;
    }
}
