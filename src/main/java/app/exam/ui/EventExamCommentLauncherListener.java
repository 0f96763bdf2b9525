/*
 * Click handler for an event-exam row that starts CommentsActivity. It copies the row's
 * commentText and eventExamId from adapter.items at the stored position into the intent's extras.
 */
package app.exam.ui;

import android.content.Intent;
import android.view.View;

import com.garvolin.examsapp.CommentsActivity;

public class EventExamCommentLauncherListener implements View.OnClickListener {

    public final EventExamAdapter adapter;
    public final int position;

    public EventExamCommentLauncherListener(EventExamAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {

        Intent intent = new Intent(adapter.activity, CommentsActivity.class);

        // Items are looked up when the click happens, not at construction, so a shrunk list can
        // make get(position) throw here.
        intent.putExtra("commenttext", adapter.items.get(position).commentText);
        intent.putExtra("ID", adapter.items.get(position).eventExamId);
        intent.putExtra("type", "eventexam");
        adapter.activity.startActivity(intent);

    }
}
