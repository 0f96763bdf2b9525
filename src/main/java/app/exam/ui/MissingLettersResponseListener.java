package app.exam.ui;

import android.util.Log;

import com.garvolin.examsapp.MissingLettersActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class MissingLettersResponseListener implements e.b.b.l_2.b {
    public MissingLettersResponseListener(MissingLettersActivity missingLettersActivity) {
    }

    @Override // e.b.b.l_2.b
    public void onResponse(Object result) {
        JSONObject response = (JSONObject) result;
        Log.d("Response", response.toString());
        try {
            response.getString("status").equals("ok");
        } catch (JSONException e2) {
            e2.printStackTrace();
        }
    }
}
