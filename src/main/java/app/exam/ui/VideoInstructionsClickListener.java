/*
 * Opens VideoPointsActivity for one exam entry when its view is tapped. It passes the video values
 * captured when the listener was built, plus that entry's eventExamId. The adapter supplies both
 * the activity that launches the screen and the item list.
 */
package app.exam.ui;

import android.content.Intent;
import android.view.View;

import com.garvolin.examsapp.VideoPointsActivity;

public class VideoInstructionsClickListener implements View.OnClickListener {
    public final EventExamAdapter adapter;
    public final String videoId;
    public final int position;
    public final String videoPoints;
    public final String info;
    public final String duration;

    public VideoInstructionsClickListener(EventExamAdapter adapter, String videoId, int position, String videoPoints, String info, String duration) {
        this.adapter = adapter;
        this.videoId = videoId;
        this.position = position;
        this.videoPoints = videoPoints;
        this.info = info;
        this.duration = duration;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(adapter.activity, VideoPointsActivity.class);
        intent.putExtra("videourl", videoId);
        intent.putExtra("videopoints", videoPoints);
        intent.putExtra("info", info);
        intent.putExtra("duration", duration);
        intent.putExtra("menu", "eventexam");
        // The item is looked up by position when the tap happens, not when the listener was built,
        // so the list must still have an element at that index or get throws.
        intent.putExtra("menuID", adapter.items.get(position).eventExamId);
        adapter.activity.startActivity(intent);
    }
}
