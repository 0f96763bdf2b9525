/*
 * Binds each event to a tile, with the title in a TextView and the details HTML in a WebView. Each
 * click listener is given this adapter, and the category listener also gets the position, so the
 * listeners can reach the activity and the events list.
 */
package app.exam.ui;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garvolin.examsapp.R;

import java.util.List;

// The home page's event tiles: a game tag in the title opens that game, any other tile its event's categories
public class HomeCategoryAdapter extends RecyclerView.Adapter<HomeCategoryAdapter.TileHolder> {

    public Activity activity;
    public List<EventItem> events;

    public HomeCategoryAdapter(Activity activity, List<EventItem> events) {
        this.activity = activity;
        this.events = events;
    }

    @Override
    public int getItemCount() {
        return events.size();
    }

    @Override
    public TileHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new TileHolder(LayoutInflater.from(activity).inflate(R.layout.home_category_item, parent, false));
    }

    @Override
    public void onBindViewHolder(TileHolder holder, int position) {
        String title = events.get(position).title;
        String details = events.get(position).details;
        // By default only the text before the first "#UPDATE#" is shown, so "News#UPDATE#x" shows
        // "News". A tag branch below replaces this with the whole title minus its tag, so any
        // "#UPDATE#" part then stays visible.
        holder.titleView.setText(title.split("#UPDATE#")[0]);
        // Every tile first gets the category listener. A matching tag below swaps in that game's
        // listener instead.
        holder.itemView.setOnClickListener(new EventCategoryClickListener(this, position));
        // Tags are checked in this order, so a title holding both #MATH# and #MEMORY_WORDS# gets
        // the math listener and only #MATH# is removed.
        if (title.contains("#MATH#")) {
            holder.titleView.setText(title.replace("#MATH#", ""));
            holder.itemView.setOnClickListener(new MathClickListener(this));
        } else if (title.contains("#MEMORY_WORDS#")) {
            holder.titleView.setText(title.replace("#MEMORY_WORDS#", ""));
            holder.itemView.setOnClickListener(new MemoryWordsClickListener(this));
        } else if (title.contains("#MISSING_LETTERS#")) {
            holder.titleView.setText(title.replace("#MISSING_LETTERS#", ""));
            holder.itemView.setOnClickListener(new MissingLettersClickListener(this));
        }
        holder.detailsView.setOnTouchListener(new PagerTouchGuard(this));
        holder.detailsView.getSettings().setJavaScriptEnabled(true);
        // Details containing "iframe" load with a fixed base URL so relative frame sources resolve
        // against it; other details use a null base. The prepended styles cap images and iframes
        // at the view's width.
        holder.detailsView.loadDataWithBaseURL(details.contains("iframe") ? "https://www.youtube.com" : null, "<style>img{display: inline;max-width: 100%;} </style>" +
                "<style>iframe{display: inline;max-width: 100%;} </style>" + details, "text/html", "utf-8", null);
    }

    public static class TileHolder extends RecyclerView.ViewHolder {
        public TextView titleView;
        public WebView detailsView;

        public TileHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.title);
            detailsView = itemView.findViewById(R.id.details);
        }
    }
}
