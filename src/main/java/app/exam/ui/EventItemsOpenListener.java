/*
 * On click, starts the event items screen from the adapter's activity, passing the category id of
 * the item at the stored position.
 */
package app.exam.ui;

import android.content.Intent;
import android.view.View;

import com.garvolin.examsapp.EventItemsActivity;

// Event items category click listener
public class EventItemsOpenListener implements View.OnClickListener{

    public final EventCategoryAdapter adapter;
    public final int position;

    public EventItemsOpenListener(EventCategoryAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(adapter.activity, EventItemsActivity.class);
        // position is fixed when the listener is built; if the adapter's list has shrunk since,
        // get throws IndexOutOfBoundsException.
        intent.putExtra("event_categoryID", adapter.items.get(position).eventCategoryId);
        adapter.activity.startActivity(intent);
    }
}
