/*
 * Reports a failed payment history request by logging the error under "Error.Response" and showing
 * its string form in a short toast. The list and the placeholder stay as they were.
 */
package app.exam.ui;

import android.util.Log;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.garvolin.examsapp.PaymentHistoryActivity;

import com.android.volley.Response;

public class PaymentHistoryErrorListener implements Response.ErrorListener {
    private final PaymentHistoryActivity activity;
    public PaymentHistoryErrorListener(PaymentHistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {

        Log.d("Error.Response", String.valueOf(error));
        Toast.makeText(activity, String.valueOf(error), Toast.LENGTH_SHORT).show();

    }
}
