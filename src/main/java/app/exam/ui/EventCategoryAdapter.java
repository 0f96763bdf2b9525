/*
 * RecyclerView adapter for an event's category cards. It also holds the context that its click
 * listeners read: a request queue made from the activity, the signed-in Firebase user, and apiUrl
 * and apiKey read once from SecurePreferences. The list given to the constructor is snapshotted
 * into itemsCopy, and filter rebuilds that same list in place from the snapshot. Card and title
 * taps go to two separate listeners, and #MOCK_TEST# rows hand their parsed settings to
 * MockTestStartListener.
 */
package app.exam.ui;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.garvolin.examsapp.R;
import com.garvolin.examsapp.SecurePreferences;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid of an event's categories. A tap on the card or the title opens the category's items; a
 * #MOCK_TEST# title (split as in EventExamAdapter) gets a take button instead.
 */
public class EventCategoryAdapter extends RecyclerView.Adapter<EventCategoryAdapter.CategoryViewHolder> {

    public Activity activity;
    public List<EventItem> items;
    /**
     * The snapshot is never updated after construction, so rows added to items later are lost on
     * the next filter.
     */
    public ArrayList<EventItem> itemsCopy;
    public RequestQueue requestQueue;
    public String apiUrl;
    public String apiKey;
    public FirebaseUser user;

    public EventCategoryAdapter(Activity activity, List<EventItem> items) {
        this.activity = activity;
        this.items = items;
        this.itemsCopy = new ArrayList<>();
        this.itemsCopy.addAll(items);
        // getCurrentUser returns null when no one is signed in. It is read once, so the adapter
        // never sees a later sign-in.
        user = FirebaseAuth.getInstance().getCurrentUser();
        requestQueue = Volley.newRequestQueue(activity);
        // The preferences are read here only; an adapter that already exists keeps the apiUrl and
        // apiKey it read at construction.
        SecurePreferences prefs = new SecurePreferences(activity, "my-preferences", "YOUR_SECURE_PREFERENCES_KEY", true);
        apiUrl = prefs.getString("apiurl");
        apiKey = prefs.getString("apikey");
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public CategoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CategoryViewHolder(LayoutInflater.from(activity).inflate(R.layout.eventcategoryitem, parent, false));
    }

    @Override
    public void onBindViewHolder(CategoryViewHolder holder, int position) {
        String title = items.get(position).title;
        holder.titleView.setText(title);
        holder.detailsView.getSettings().setBuiltInZoomControls(true);
        holder.detailsView.getSettings().setDisplayZoomControls(false);
        holder.detailsView.getSettings().setJavaScriptEnabled(true);
        // A new touch listener replaces the one a recycled holder carried, on every bind.
        holder.detailsView.setOnTouchListener(new ListTouchGuard(this));
        holder.detailsView.loadDataWithBaseURL(null, "<style>img{display: inline;max-width: 100%;} </style>" +
                "<style>iframe{display: inline;max-width: 100%;} </style>" + items.get(position).details, "text/html", "utf-8", null);
        holder.card.setOnClickListener(new EventItemsLaunchListener(this, position));
        holder.titleView.setOnClickListener(new EventItemsOpenListener(this, position));
        // The button is hidden before the title check because holders are recycled; only
        // #MOCK_TEST# rows turn it back on.
        holder.takeButton.setVisibility(View.GONE);
        if (title.contains("#MOCK_TEST#")) {
            // For example, "Maths#MOCK_TEST#9#MOCK_TEST#1#MOCK_TEST#15" splits to
            // ["Maths","9","1","15"]: exam "9", showans "1", points 15 ("Spend And Take Exam"),
            // and nofq "5" and rewarded "no" by default. A title ending right after the marker
            // splits to one element, and then parts[1] throws.
            String[] parts = title.split("#MOCK_TEST#");
            String showans = parts.length > 2 ? parts[2] : "1";
            String nofq = parts.length > 4 ? parts[4] : "5";
            String rewarded = parts.length > 5 ? parts[5] : "no";
            // NumberFormatException is thrown here when the fourth part is not a whole number, for
            // example "15 " with a trailing space.
            int pointsrequired = parts.length > 3 ? Integer.parseInt(parts[3]) : -1;
            // Fewer than four parts gives the practice label, zero points gives "free", and any
            // other number, including a negative one, gives "spend".
            holder.takeButton.setText(parts.length < 4 ? "Take Practice Exam" : pointsrequired == 0 ? "Take Free Exam" : "Spend And Take Exam");
            holder.takeButton.setVisibility(View.VISIBLE);
            holder.takeButton.setOnClickListener(new MockTestStartListener(this, pointsrequired, parts[1], position, parts[0], showans, nofq, rewarded));
            holder.titleView.setText(parts[0]);
        }
    }

    /** Keeps the rows whose title holds the text (any case); an empty text brings all back. */
    public void filter(String text) {
        // items is the list the constructor received, so the caller's list is emptied and refilled
        // as well.
        items.clear();
        for (EventItem item : itemsCopy) {
            if (item.title.toLowerCase().contains(text.toLowerCase())) {
                items.add(item);
            }
        }
        notifyDataSetChanged();
    }

    public static class CategoryViewHolder extends RecyclerView.ViewHolder {
        public CardView card;
        public TextView titleView;
        public WebView detailsView;
        public Button takeButton;

        public CategoryViewHolder(View itemview) {
            super(itemview);
            card = itemview.findViewById(R.id.cardview);
            titleView = itemview.findViewById(R.id.title);
            detailsView = itemview.findViewById(R.id.details);
            takeButton = itemview.findViewById(R.id.take);
        }
    }
}
