/*
 * RecyclerView adapter over HomeActivity's event list. It copies apiUrl, apiKey, the user and the
 * request queue from the activity once, at construction, so its click listeners can read them from
 * here. Each bind shows the title and loads details into a WebView; for #MOCK_TEST# titles it also
 * wires the take button to EventMockTestClickListener.
 */
package app.exam.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.RequestQueue;
import com.google.firebase.auth.FirebaseUser;
import com.garvolin.examsapp.HomeActivity;
import com.garvolin.examsapp.R;

import java.util.List;

// The mock-test page's tiles; a #MOCK_TEST# title carries the exam's settings, which its button sends on
public class EventAdapter extends RecyclerView.Adapter<EventAdapter.EventHolder> {

    public HomeActivity activity;
    public List<EventItem> events;
    public String apiUrl;
    public String apiKey;
    public FirebaseUser user;
    public RequestQueue requestQueue;

    public EventAdapter(HomeActivity activity, List<EventItem> events) {
        this.activity = activity;
        this.events = events;
        // These are copied field values, so if HomeActivity later reassigns its fields, this
        // adapter keeps the old ones.
        apiUrl = activity.apiUrl;
        apiKey = activity.apiKey;
        user = activity.currentUser;
        requestQueue = activity.requestQueue;
    }

    @Override
    public int getItemCount() {
        return events.size();
    }

    @Override
    public EventHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new EventHolder(LayoutInflater.from(activity).inflate(R.layout.home_event_item, parent, false));
    }

    @Override
    public void onBindViewHolder(EventHolder holder, int position) {
        String title = events.get(position).title;
        String details = events.get(position).details;
        holder.titleView.setText(title);
        // The button is hidden first because holders are recycled, so a plain row must not keep a
        // button left over from a mock-test row.
        holder.takeButton.setVisibility(View.GONE);
        if (title.contains("#MOCK_TEST#")) {
            // For example, "A#MOCK_TEST#7#MOCK_TEST#0#MOCK_TEST#0#MOCK_TEST#20#MOCK_TEST#yes"
            // splits to ["A","7","0","0","20","yes"]: exam "7", showans "0", points 0 ("Take Free
            // Exam"), 20 questions, rewarded "yes". With fewer parts the defaults are showans "1",
            // nofq "5", rewarded "no" and points -1. Text must follow the first marker, because
            // parts[1] is always read.
            String[] parts = title.split("#MOCK_TEST#");
            String showans = parts.length > 2 ? parts[2] : "1";
            String nofq = parts.length > 4 ? parts[4] : "5";
            String rewarded = parts.length > 5 ? parts[5] : "no";
            // parseInt throws NumberFormatException if the fourth part is not a whole number.
            int pointsrequired = parts.length > 3 ? Integer.parseInt(parts[3]) : -1;
            holder.takeButton.setText(parts.length < 4 ? "Take Practice Exam" : pointsrequired == 0 ? "Take Free Exam" : "Spend And Take Exam");
            holder.takeButton.setVisibility(View.VISIBLE);
            holder.takeButton.setOnClickListener(new EventMockTestClickListener(this, pointsrequired, parts[1], position, parts[0], showans, nofq, rewarded));
            holder.titleView.setText(parts[0]);
        }
        holder.detailsView.getSettings().setJavaScriptEnabled(true);
        // When details contains "iframe", the page is loaded with YouTube's site as its base URL,
        // which gives it that origin. Otherwise no base URL is given.
        holder.detailsView.loadDataWithBaseURL(details.contains("iframe") ? "https://www.youtube.com" : null, "<style>img{display: inline;max-width: 100%;} </style>" +
                "<style>iframe{display: inline;max-width: 100%;} </style>" + details, "text/html", "utf-8", null);
    }

    public static class EventHolder extends RecyclerView.ViewHolder {
        public TextView titleView;
        public WebView detailsView;
        public Button takeButton;

        public EventHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.title);
            detailsView = itemView.findViewById(R.id.details);
            takeButton = itemView.findViewById(R.id.take);
        }
    }
}
