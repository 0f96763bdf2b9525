/*
 * Opens the comments screen for one event-exam row when it is clicked. It passes along that row's
 * comment text and id, taken from the adapter's items at the position fixed when the listener was
 * built.
 */
package app.exam.ui;

import android.content.Intent;
import android.view.View;

import com.garvolin.examsapp.CommentsActivity;

public class EventExamCommentClickListener implements View.OnClickListener {

    public final EventExamAdapter adapter;
    public final int position;

    public EventExamCommentClickListener(EventExamAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {

        Intent intent = new Intent(adapter.activity, CommentsActivity.class);

        // The position is read at click time, so it must still index adapter.items then; the
        // "type" extra marks the request as an event exam.
        intent.putExtra("commenttext", adapter.items.get(position).commentText);
        intent.putExtra("ID", adapter.items.get(position).eventExamId);
        intent.putExtra("type", "eventexam");
        adapter.activity.startActivity(intent);

    }
}
