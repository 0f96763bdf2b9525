/*
 * On click, starts MathActivity from the activity held by the home category adapter, without
 * extras, so the math screen gets no passed state.
 */
package app.exam.ui;

import android.content.Intent;
import android.view.View;

import com.garvolin.examsapp.MathActivity;

// Math click listener
public class MathClickListener implements View.OnClickListener {
    public final HomeCategoryAdapter adapter;

    public MathClickListener(HomeCategoryAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(adapter.activity, MathActivity.class);
        adapter.activity.startActivity(intent);
    }
}
