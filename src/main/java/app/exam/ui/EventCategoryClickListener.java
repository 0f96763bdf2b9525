/*
 * Opens EventCategoryActivity for the tapped event of a HomeCategoryAdapter, passing that event's
 * eventId as the "eventID" extra. The event is looked up by the bound position only when the tap
 * happens, so the adapter's events list must still hold that index.
 */
package app.exam.ui;

import android.content.Intent;
import android.view.View;

import com.garvolin.examsapp.EventCategoryActivity;

// Event category click listener
public class EventCategoryClickListener implements View.OnClickListener {
    public final HomeCategoryAdapter adapter;
    public final int position;

    public EventCategoryClickListener(HomeCategoryAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(adapter.activity, EventCategoryActivity.class);
        intent.putExtra("eventID", adapter.events.get(position).eventId);
        adapter.activity.startActivity(intent);
    }
}
