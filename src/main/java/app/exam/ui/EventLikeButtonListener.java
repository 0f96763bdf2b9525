/*
 * Opens EventLikeActivity when clicked, using the adapter's activity. It passes the likeText of
 * the adapter item at the position fixed at construction as the "liketext" extra.
 */
package app.exam.ui;

import android.content.Intent;
import android.view.View;

import com.garvolin.examsapp.EventLikeActivity;

public class EventLikeButtonListener implements View.OnClickListener {
    private final int position;
    private final EventExamAdapter adapter;

    public EventLikeButtonListener(EventExamAdapter adapter,int position) {
        this.adapter = adapter;
        this.position = position;
    }
    @Override
    public void onClick(View view) {
        Intent intent = new Intent(adapter.activity, EventLikeActivity.class);
        intent.putExtra("liketext",adapter.items.get(position).likeText);
        adapter.activity.startActivity(intent);

    }
}
