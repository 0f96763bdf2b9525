/*
 * Starts TakePracticeExamActivity for the exam item at the captured position. It passes the item's
 * ID, details, title and show-answers value as extras and sets "mocktest" and "rewarded" to "no".
 */
package app.exam.ui;

import android.content.Intent;
import android.view.View;

import com.garvolin.examsapp.SecurePreferences;
import com.garvolin.examsapp.TakePracticeExamActivity;

public class StartExamClickListener implements View.OnClickListener {
    public final EventExamAdapter adapter;
    public final int position;

    public StartExamClickListener(EventExamAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        SecurePreferences sp = new SecurePreferences(adapter.activity, "my-preferences", "YOUR_SECURE_PREFERENCES_KEY", true);
        Intent intent = new Intent(adapter.activity, TakePracticeExamActivity.class);
        intent.putExtra("onlineExamID", adapter.items.get(position).onlineExamId);
        intent.putExtra("details", adapter.items.get(position).details);
        intent.putExtra("title", adapter.items.get(position).title);
        intent.putExtra("showans", adapter.items.get(position).showAns);
        intent.putExtra("mocktest", "no");
        intent.putExtra("rewarded", "no");
        // The show-answers value is also saved in the SecurePreferences store under "showans",
        // replacing any value left by an earlier exam, before the activity starts.
        sp.putString("showans", adapter.items.get(position).showAns);
        adapter.activity.startActivity(intent);
    }
}
