/*
 * Click handler for an EventExamAdapter row that opens EbookPointsInstructionActivity. It passes
 * the row's details as "ebook", together with the points, info and duration strings fixed at
 * construction, and the row's siteLink and eventExamId, which it reads from adapter.items by
 * position at click time.
 */
package app.exam.ui;

import android.content.Intent;
import android.view.View;

import com.garvolin.examsapp.EbookPointsInstructionActivity;

public class EbookInstructionClickListener implements View.OnClickListener {
    public final EventExamAdapter adapter;
    public final String duration;
    public final String ebookPoints;
    public final String info;
    public final int position;

    public EbookInstructionClickListener(EventExamAdapter adapter, int position, String ebookPoints, String info, String duration) {
        this.adapter = adapter;
        this.position = position;
        this.ebookPoints = ebookPoints;
        this.info = info;
        this.duration = duration;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(adapter.activity, EbookPointsInstructionActivity.class);
        // position is the index captured at bind time; if adapter.items has shrunk before the tap,
        // get throws IndexOutOfBoundsException.
        intent.putExtra("ebook", adapter.items.get(position).details);
        intent.putExtra("ebookpoints", ebookPoints);
        intent.putExtra("info", info);
        intent.putExtra("duration", duration);
        intent.putExtra("sitelink", adapter.items.get(position).siteLink);
        intent.putExtra("menu", "eventexam");
        intent.putExtra("menuID", adapter.items.get(position).eventExamId);
        adapter.activity.startActivity(intent);
    }
}
