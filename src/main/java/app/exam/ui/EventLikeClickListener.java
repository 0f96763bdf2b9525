/*
 * Starts EventLikeActivity from the adapter's activity on click. The "liketext" extra carries the
 * likeText of the item found at the stored position in adapter.items.
 */
package app.exam.ui;

import android.content.Intent;
import android.view.View;

import com.garvolin.examsapp.EventLikeActivity;

public class EventLikeClickListener implements View.OnClickListener{

    private final int position;
    private final EventExamAdapter adapter;
    public EventLikeClickListener(EventExamAdapter adapter,int position) {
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
