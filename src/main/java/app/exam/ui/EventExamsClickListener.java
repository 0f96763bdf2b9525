/*
 * Opens EventExamsActivity when its view is clicked. It passes the competitionId of the adapter
 * item at the stored position as the "event_catg_competitionID" extra.
 */
package app.exam.ui;

import android.content.Intent;
import android.view.View;

import com.garvolin.examsapp.EventExamsActivity;

public class EventExamsClickListener implements View.OnClickListener{
    /**
     * The position is fixed at construction, so a click reads whatever item sits at this index in
     * adapter.items when the click happens.
     */
    private final int position;
    private final ContentItemAdapter adapter;

    public EventExamsClickListener(ContentItemAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }


    @Override
    public void onClick(View view) {
        Intent intent = new Intent(adapter.activity, EventExamsActivity.class);
        intent.putExtra("event_catg_competitionID",adapter.items.get(position).competitionId);
        adapter.activity.startActivity(intent);
    }
}
