/*
 * Fills the home notice list from a Volley JSON reply. On "ok" it replaces the contents of the
 * shared noticeList with one EventItem per "result" entry and sets the activity's noticeCount to
 * the entry count. It also puts a "NEW!" badge on the notice tab when the stored count for this
 * user differs, then binds a fresh NoticeAdapter. On "empty" it reveals the placeholder text
 * inside rootView; "error" and parse failures leave the screen unchanged.
 */
package app.exam.ui;

import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gauravk.bubblenavigation.BubbleToggleView;
import com.garvolin.examsapp.HomeActivity;
import com.garvolin.examsapp.R;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.android.volley.Response;

public class HomeNoticeResponseListener implements Response.Listener {
    private final HomeActivity activity;
    /**
     * This is the caller's own list, cleared and refilled in place, so the caller sees the new
     * notices too.
     */
    private final List noticeList;
    private final RecyclerView recyclerView;
    private final View rootView;

    public HomeNoticeResponseListener(HomeActivity activity,final List noticeList, RecyclerView recyclerView, View rootView){
        this.activity = activity;
        this.noticeList = noticeList;
        this.recyclerView = recyclerView;
        this.rootView = rootView;
    }

    @Override
    public void onResponse(Object response) {
        JSONObject responseObject = (JSONObject) response;
        Log.d("Response",responseObject.toString());
        try {
            if (responseObject.getString("status").equals("ok")){
                JSONArray jsonArray = responseObject.getJSONArray("result");
                if (noticeList.size()>0){
                    noticeList.clear();
                }
                for (int jsonIndex = 0; jsonIndex < jsonArray.length(); jsonIndex++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(jsonIndex);
                    EventItem notice = new EventItem();
                    notice.createDate = jsonObject.getString("create_date");
                    // Values read here without being kept still act as checks. If any of these
                    // keys is missing, getString throws and the loop stops, leaving noticeList
                    // only partly filled. The catch then skips the badge and adapter steps.
                    jsonObject.getString("date");
                    notice.notice = jsonObject.getString("notice");
                    jsonObject.getString("noticeID");
                    notice.title = jsonObject.getString("title");
                    jsonObject.getString("liketext");
                    notice.likeUsers = jsonObject.getString("likeusers");
                    jsonObject.getString("noflikes");
                    jsonObject.getString("commenttext");
                    jsonObject.getString("nofcomments");

                    noticeList.add(notice);

                }
                BubbleToggleView noticeBubble = activity.findViewById(R.id.noticeitem);

                activity.noticeCount = jsonArray.length();
                // The stored count is keyed by the user's email plus "noticecount". The badge
                // shows when no count is stored, when the count is "0", or when it differs from
                // this reply's length. For example, a stored "3" with 5 notices shows NEW!, while
                // a stored "5" with 5 notices does not.
                if (activity.preferences.getString(activity.currentUser.getEmail() + "noticecount")==null) {
                    noticeBubble.setBadgeText("NEW!");
                }
                else if (activity.preferences.getString(activity.currentUser.getEmail() + "noticecount").equals("0")){
                    noticeBubble.setBadgeText("NEW!");
                }
                else if (activity.preferences.getString(activity.currentUser.getEmail() + "noticecount")!=null && !activity.preferences.getString(activity.currentUser.getEmail() + "noticecount").equals(String.valueOf(jsonArray.length()))) {
                    noticeBubble.setBadgeText("NEW!");
                }

                // Every "ok" reply attaches a new adapter and layout manager rather than updating
                // an existing adapter.
                NoticeAdapter noticeAdapter = new NoticeAdapter(activity,noticeList);
                recyclerView.setLayoutManager(new LinearLayoutManager(activity));
                recyclerView.setAdapter(noticeAdapter);

            }
            else if (responseObject.getString("status").equals("empty")){
                TextView emptyText = rootView.findViewById(R.id.t);
                emptyText.setVisibility(View.VISIBLE);
            }
            else if (responseObject.getString("status").equals("error")){
            }
        } catch (JSONException jsonError) {
            jsonError.printStackTrace();
        }

    }
}
