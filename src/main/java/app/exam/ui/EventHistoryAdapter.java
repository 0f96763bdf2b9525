/*
 * Plain RecyclerView adapter that inflates R.layout.historyitem for each row and fills three text
 * views from the EventItem at that position. It shows createDate as it is, and amount and gpay
 * after fixed label prefixes.
 */
package app.exam.ui;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garvolin.examsapp.R;

import java.util.List;

/** One payout a row: its date, amount and the payment number it went to. */
public class EventHistoryAdapter extends RecyclerView.Adapter<EventHistoryAdapter.HistoryViewHolder> {

    public Activity activity;
    public List<EventItem> items;

    public EventHistoryAdapter(Activity activity, List<EventItem> items) {
        this.activity = activity;
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(HistoryViewHolder holder, int position) {
        // TextView treats a null text as empty, so a missing createDate shows a blank line.
        holder.dateView.setText(items.get(position).createDate);
        // String concatenation turns a null amount into "Amount : null" instead of failing; gpay
        // below behaves the same way.
        holder.amountView.setText("Amount : " + items.get(position).amount);
        holder.gpayView.setText("Paid to : " + items.get(position).gpay);
    }

    @Override
    public HistoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(activity).inflate(R.layout.historyitem, parent, false);
        return new HistoryViewHolder(itemView);
    }

    public static class HistoryViewHolder extends RecyclerView.ViewHolder {

        public TextView dateView, amountView, gpayView;

        public HistoryViewHolder(View itemView) {
            super(itemView);
            dateView = itemView.findViewById(R.id.date);
            amountView = itemView.findViewById(R.id.amount);
            gpayView = itemView.findViewById(R.id.gpay);
        }
    }
}
