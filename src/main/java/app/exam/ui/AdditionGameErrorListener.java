/*
 * Handles a failed Volley request from the addition game. It logs the error, hides the activity's
 * resultText view and shows the error's text in a short toast on that activity.
 */
package app.exam.ui;

import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.garvolin.examsapp.AdditionGameActivity;

import com.android.volley.Response;

public class AdditionGameErrorListener implements Response.ErrorListener  {
    private final AdditionGameActivity activity;
    public AdditionGameErrorListener(AdditionGameActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onErrorResponse(VolleyError error) {
        Log.d("Error.Response",String.valueOf(error));
        activity.resultText.setVisibility(View.GONE);
        Toast.makeText(activity,String.valueOf(error),Toast.LENGTH_SHORT).show();
    }
}
