/*
 * RecyclerView adapter that binds EventItem rows to cards, each with a title, an HTML WebView and
 * an optional take button. The constructor snapshots the given list into itemsCopy, and filter
 * later rebuilds that same list object in place from the snapshot. Each bind creates click
 * listeners that receive this adapter and the row position, so they can read activity,
 * requestQueue, apiUrl, apiKey and currentUser from its public fields.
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
 * Grid of a category's items (competitions). A tap on the card opens the item's exam posts; a
 * #DIRECT_EXAM# title (split as in EventExamAdapter) also gets a take button.
 */
public class ContentItemAdapter extends RecyclerView.Adapter<ContentItemAdapter.ItemViewHolder> {

    public Activity activity;
    public List<EventItem> items;
    /**
     * Taken once at construction and never updated, so rows added to items afterwards disappear on
     * the next filter call.
     */
    public ArrayList<EventItem> itemsCopy;
    public RequestQueue requestQueue;
    public String apiUrl;
    public String apiKey;
    public FirebaseUser currentUser;

    public ContentItemAdapter(Activity activity, List<EventItem> items) {
        this.activity = activity;
        this.items = items;
        this.itemsCopy = new ArrayList<>();
        this.itemsCopy.addAll(items);
        // getCurrentUser returns null when no one is signed in. It is read only once, so a later
        // sign-in is not seen by this adapter.
        currentUser = FirebaseAuth.getInstance().getCurrentUser();
        requestQueue = Volley.newRequestQueue(activity);
        // apiUrl and apiKey are read from preferences once, here; later changes to those
        // preferences do not reach an existing adapter.
        SecurePreferences prefs = new SecurePreferences(activity, "my-preferences", "YOUR_SECURE_PREFERENCES_KEY", true);
        apiUrl = prefs.getString("apiurl");
        apiKey = prefs.getString("apikey");
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemViewHolder(LayoutInflater.from(activity).inflate(R.layout.contentitem, parent, false));
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        String title = items.get(position).title;
        holder.titleView.setText(title);
        holder.detailsView.getSettings().setBuiltInZoomControls(true);
        holder.detailsView.getSettings().setDisplayZoomControls(false);
        holder.detailsView.getSettings().setJavaScriptEnabled(true);
        // A new listener is set on every bind, which replaces the one a recycled holder carried.
        holder.detailsView.setOnTouchListener(new MultiTouchListener(this));
        // The inline styles cap images and iframes at the view's width. No base URL is given, so
        // relative links in details have nothing to resolve against.
        holder.detailsView.loadDataWithBaseURL(null, "<style>img{display: inline;max-width: 100%;} </style>" +
                "<style>iframe{display: inline;max-width: 100%;} </style>" + items.get(position).details, "text/html", "utf-8", null);
        holder.card.setOnClickListener(new EventExamsClickListener(this, position));
        // The button is hidden first because holders are recycled: a holder that showed the button
        // for a #DIRECT_EXAM# row must lose it when rebound to a plain row.
        holder.takeButton.setVisibility(View.GONE);
        if (title.contains("#DIRECT_EXAM#")) {
            // For example, "Quiz#DIRECT_EXAM#42#DIRECT_EXAM#0#DIRECT_EXAM#10" splits to
            // ["Quiz","42","0","10"]: the shown title is "Quiz", the exam id "42", showans "0" and
            // the points 10. "Quiz#DIRECT_EXAM#42" splits to ["Quiz","42"], so showans defaults to
            // "1" and the points to -1. Text must follow the first marker, because split drops
            // trailing empty strings and parts[1] is always read.
            String[] parts = title.split("#DIRECT_EXAM#");
            String showans = parts.length > 2 ? parts[2] : "1";
            // parseInt throws NumberFormatException when the fourth part is not a whole number.
            int pointsrequired = parts.length > 3 ? Integer.parseInt(parts[3]) : -1;
            // Fewer than four parts means there is no points field, which gives the practice
            // label. Zero points gives "free". Any other value, including a negative one, gives
            // "spend".
            holder.takeButton.setText(parts.length < 4 ? "Take Practice Exam" : pointsrequired == 0 ? "Take Free Exam" : "Spend And Take Exam");
            holder.takeButton.setVisibility(View.VISIBLE);
            holder.takeButton.setOnClickListener(new DirectExamClickListener(this, pointsrequired, parts[1], position, parts[0], showans));
            holder.titleView.setText(parts[0]);
        }
    }

    /** Keeps the rows whose title holds the text (any case); an empty text brings all back. */
    public void filter(String text) {
        // This clears the very list the constructor received, because items is that same object
        // and not a copy.
        items.clear();
        for (EventItem item : itemsCopy) {
            if (item.title.toLowerCase().contains(text.toLowerCase())) {
                items.add(item);
            }
        }
        notifyDataSetChanged();
    }

    public static class ItemViewHolder extends RecyclerView.ViewHolder {
        public CardView card;
        public TextView titleView;
        public WebView detailsView;
        public Button takeButton;

        public ItemViewHolder(View itemview) {
            super(itemview);
            card = itemview.findViewById(R.id.cardview);
            titleView = itemview.findViewById(R.id.title);
            detailsView = itemview.findViewById(R.id.details);
            takeButton = itemview.findViewById(R.id.take);
        }
    }
}
