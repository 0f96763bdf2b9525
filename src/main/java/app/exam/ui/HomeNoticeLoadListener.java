/*
 * Uses a Firebase Realtime Database value to configure the home activity's API and then request
 * notices. The snapshot's "apiurl" and "apikey" entries become the base URL and key stored on the
 * activity. It then POSTs the signed-in user's details to the notice endpoint. The response goes
 * to HomeNoticeResponseListener, together with the notice list, recycler view and root view, and
 * failures go to HomeRefreshErrorListener.
 */
package app.exam.ui;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.toolbox.JsonObjectRequest;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;
import com.garvolin.examsapp.HomeActivity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class HomeNoticeLoadListener implements ValueEventListener {

    public final HomeActivity.HomeActivityRef homeRef;
    public final List noticeItems;
    public final RecyclerView recyclerView;
    public final View rootView;

    public HomeNoticeLoadListener(HomeActivity.HomeActivityRef homeRef, List list, RecyclerView recyclerView, View root) {
        this.homeRef = homeRef;
        this.noticeItems = list;
        this.recyclerView = recyclerView;
        this.rootView = root;
    }

    @Override
    public void onDataChange(DataSnapshot snapshot) {
        Map<String,String> data = (HashMap<String,String>) snapshot.getValue();
        if(data!=null){
            // "/student/" is appended, so every URL built from apiUrl, like the notice URL below,
            // falls under that path.
            homeRef.activity.apiUrl = data.get("apiurl") +"/student/";
            homeRef.activity.apiKey = data.get("apikey");
            HomeActivity activity = homeRef.activity;

            String url = activity.apiUrl + "notice/";
            Map<String,String> postData = new HashMap<>();
            postData.put("username", activity.currentUser.getDisplayName());
            // Appending "" turns the photo Uri into text, and a null Uri is sent as the string
            // "null".
            postData.put("photo", activity.currentUser.getPhotoUrl() + "");
            postData.put("email", activity.currentUser.getEmail());
            postData.put("apikey", activity.apiKey);
            postData.put("phone", activity.currentUser.getPhoneNumber());
            postData.put("name", activity.currentUser.getDisplayName());
            postData.put("registerNO", activity.currentUser.getUid());
            // The JSON body is built from the string map, so every value, including the key, is
            // sent as a string field.
            JSONObject parameters = new JSONObject(postData);
            JsonObjectRequest jsonObjectRequest = new JsonObjectRequest( Request.Method.POST,url,parameters,
                    new HomeNoticeResponseListener(activity, noticeItems, recyclerView, rootView),
                    new HomeRefreshErrorListener(activity));

            // Sets a 50 second timeout with one retry, so at most two attempts are made before the
            // error listener runs.
            jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(
                    50000,
                    1,
                    1.0f));
            // Add JsonObjectRequest to the RequestQueue
            activity.requestQueue.add(jsonObjectRequest);
        }
    }

    @Override
    public void onCancelled(DatabaseError error) {

    }
}
