/*
 * Volley error callback for a request started from EncashAdapter: it logs and toasts the error,
 * then sets adapter.submitting back to 0. EncashmentResponseListener resets the same flag on a
 * reply, so the flag is cleared on either outcome.
 */
package app.exam.ui;

import android.util.Log;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public class CounterErrorListener implements Response.ErrorListener {
    public final EncashAdapter adapter;

    public CounterErrorListener(EncashAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Log.d("Error.Response", String.valueOf(error));
        Toast.makeText(adapter.activity, String.valueOf(error), Toast.LENGTH_SHORT).show();
        adapter.submitting = 0;
    }
}
