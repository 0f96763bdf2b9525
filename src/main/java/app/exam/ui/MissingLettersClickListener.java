/*
 * Opens MissingLettersActivity from the home category adapter's activity when clicked, first
 * showing a short "Please wait" toast. No data is passed to the new screen.
 */
package app.exam.ui;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.garvolin.examsapp.MissingLettersActivity;

// Missing letters click listener
public class MissingLettersClickListener implements View.OnClickListener {

    public final HomeCategoryAdapter adapter;

    public MissingLettersClickListener(HomeCategoryAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        // The toast is shown before startActivity, so the message covers the delay of opening the
        // screen.
        Toast.makeText(adapter.activity, "Please wait", Toast.LENGTH_SHORT).show();
        Intent intent = new Intent(adapter.activity, MissingLettersActivity.class);
        adapter.activity.startActivity(intent);
    }
}
