/*
 * Turns a JSON event-list response into EventItem objects and shows them in a two-column grid on
 * the home screen. The caller hands in the list that backs the grid, the recycler view, the root
 * view and an optional snackbar. Each "ok" response empties the list, refills it from the "result"
 * array and attaches a fresh HomeCategoryAdapter. Items whose title carries an update marker are
 * filtered against the installed app's version code. An "empty" status reveals a placeholder text
 * view instead.
 */
package app.exam.ui;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Response;
import com.google.android.material.snackbar.Snackbar;
import com.garvolin.examsapp.HomeActivity;
import com.garvolin.examsapp.R;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EventListResponseListener implements Response.Listener{

    public final HomeActivity activity;
    public final Snackbar snackbar;
    /**
     * This list belongs to the caller and is cleared and refilled in place, so a later response
     * replaces the entries rather than appending to them.
     */
    public final List items;
    public final RecyclerView recyclerView;
    public final View rootView;

    public EventListResponseListener(HomeActivity activity, Snackbar snackbar, List items, RecyclerView recyclerView, View rootView) {
        this.activity = activity;
        this.snackbar = snackbar;
        this.items = items;
        this.recyclerView = recyclerView;
        this.rootView = rootView;
    }

    @Override
    public void onResponse(Object response) {
        JSONObject jsonObject = (JSONObject) response;
        Log.d("Response",jsonObject.toString());
        // The snackbar is dismissed before parsing, so it goes away whatever the status is and
        // even if parsing fails.
        if(snackbar!=null)
            snackbar.dismiss();
        try {
            if(jsonObject.getString("status").equals("ok")) {
                JSONArray jsonArray = jsonObject.getJSONArray("result");
                // Clearing first keeps a repeated response from doubling the entries.
                if(items.size()>0)
                    items.clear();

                for(int i=0;i<jsonArray.length();i++) {
                    // Every field is read with getString, so one missing key throws JSONException.
                    // That stops the loop and skips the adapter setup, while items added before it
                    // stay in the list.
                    JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                    EventItem eventItem  = new EventItem();
                    eventItem.createDate = jsonObject1.getString("create_date");
                    eventItem.details = jsonObject1.getString("details");
                    eventItem.eventId = jsonObject1.getString("eventID");
                    eventItem.photo = jsonObject1.getString("photo");
                    eventItem.title = jsonObject1.getString("title");
                    eventItem.likeText = jsonObject1.getString("liketext");
                    eventItem.likeUsers = jsonObject1.getString("likeusers");
                    eventItem.likesCount = jsonObject1.getString("noflikes");
                    eventItem.siteLink = jsonObject1.getString("sitelink");
                    eventItem.commentText = jsonObject1.getString("commenttext");
                    eventItem.commentsCount = jsonObject1.getString("nofcomments");
                    // Titles with the "#UPDATE#" marker carry a version code after it, and such an
                    // item is shown only when that code differs from the installed one. Example:
                    // "New build#UPDATE#42" splits to ["New build", "42"], so the item is hidden
                    // when the installed versionCode is 42 and shown otherwise.
                    if(jsonObject1.getString("title").contains("#UPDATE#")) {
                        // A marker with nothing after it yields fewer than two parts, because
                        // split drops trailing empty strings, so the item is shown.
                        if(jsonObject1.getString("title").split("#UPDATE#").length > 1) {
                            String versionCode = jsonObject1.getString("title").split("#UPDATE#")[1];
                            try {
                                PackageInfo packageInfo = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0);
                                if(!String.valueOf(packageInfo.versionCode).equals(versionCode)){
                                    items.add(eventItem);
                                }
                            } catch (PackageManager.NameNotFoundException e) {
                                // If the package lookup fails, this item is left out of the list.
                                e.printStackTrace();
                            }

                        } else {
                            items.add(eventItem);
                        }
                    } else {
                        items.add(eventItem);
                    }


                }

                // A new adapter and layout manager are built on every ok response instead of
                // notifying the old adapter.
                HomeCategoryAdapter adapter = new HomeCategoryAdapter(activity,items);
                recyclerView.setLayoutManager(new GridLayoutManager(activity,2)); // 2 columns
                recyclerView.setAdapter(adapter);

            } else if (jsonObject.getString("status").equals("empty")){
                // The placeholder is only made visible here; nothing in this class hides it again.
                TextView emptyText = (TextView) rootView.findViewById(R.id.t);
                emptyText.setVisibility(View.VISIBLE);
            } else if (jsonObject.getString("status").equals("error")){
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
