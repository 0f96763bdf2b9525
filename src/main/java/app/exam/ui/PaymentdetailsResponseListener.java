/*
 * Shows the server's reply to a payment-details request: whatever the status, the "result" text is
 * toasted on the activity.
 */
package app.exam.ui;

import android.util.Log;
import android.widget.Toast;

import com.android.volley.Response;
import com.garvolin.examsapp.PaymentdetailsActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class PaymentdetailsResponseListener implements Response.Listener {
    public final PaymentdetailsActivity activity;

    public PaymentdetailsResponseListener(PaymentdetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Object response) {
        JSONObject jsonObject = (JSONObject) response;
        Log.d("Response", jsonObject.toString());
        try {
            // Status is never checked. A reply without "result" only prints a stack trace and
            // shows nothing.
            Toast.makeText(activity, jsonObject.getString("result"), Toast.LENGTH_SHORT).show();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
