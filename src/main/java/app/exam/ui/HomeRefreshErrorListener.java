/*
 * Reports a failed home refresh request. The error is logged under "Error.Response" and its text
 * is shown in a short toast on the home activity, with no other state touched.
 */
package app.exam.ui;

import android.util.Log;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.garvolin.examsapp.HomeActivity;

import com.android.volley.Response;

public class HomeRefreshErrorListener implements Response.ErrorListener  {
    private final HomeActivity activity;
    public HomeRefreshErrorListener(HomeActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onErrorResponse(VolleyError error) {
        Log.d("Error.Response",String.valueOf(error));
        Toast.makeText(activity,String.valueOf(error),Toast.LENGTH_SHORT).show();
    }
}
