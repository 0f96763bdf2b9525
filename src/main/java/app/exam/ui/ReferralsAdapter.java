/*
 * Binds a list of EventItem records, used here as referred users, to RecyclerView rows from the
 * referralitem layout. Each row shows name, email, date added, points and a photo loaded by
 * Picasso. It also shows a line giving the user's referral level and the points gained. That line
 * is worked out by comparing the item's level fields with the referral code saved in
 * SecurePreferences. Holders look up their views once when created, and binding fills them for
 * each position.
 */
package app.exam.ui;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garvolin.examsapp.R;
import com.garvolin.examsapp.SecurePreferences;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class ReferralsAdapter extends RecyclerView.Adapter<ReferralsAdapter.ReferralViewHolder>{

    public List<EventItem> items;
    public Activity context;
    public ReferralsAdapter(Activity context, List<EventItem> items) {

        this.context = context;
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(ReferralViewHolder holder, int position) {
        holder.nameView.setText(items.get(position).name);
        holder.emailView.setText(items.get(position).email);
        String date = items.get(position).createDate;
        // Only the part before the first "T" is kept, so a combined date-time value shows just its
        // date portion; a value without "T" is shown whole.
        if(date.contains("T")){
            date = date.split("T")[0];
        }
        holder.dateView.setText("Date added: "+date);
        holder.pointsView.setText("User's Points : "+ items.get(position).userPoints);
        Picasso.get().load(items.get(position).photo).into(holder.imageView, null);
        // Opened on every bind to read the current user's saved referral code.
        SecurePreferences preferences = new SecurePreferences(context, "my-preferences", "YOUR_SECURE_PREFERENCES_KEY", true);
        String referralCode = preferences.getString("referralcode");
        // Hidden first because holders are reused; without this, a row with no matching level
        // would keep the text of an earlier row.
        holder.gainedView.setVisibility(View.GONE);
        // Levels are checked in the order 1, 2, 3 and the first match wins. A code equal to both
        // level1 and level2 therefore shows only the level 1 line with gained1.
        if(items.get(position).level1.equals(referralCode))
        {
            holder.gainedView.setVisibility(View.VISIBLE);
            holder.gainedView.setText("Level 1 referral"
                    +"\n"+"You have gained "+items.get(position).gained1+" points from this user");
        } else if(items.get(position).level2.equals(referralCode))
        {
            holder.gainedView.setVisibility(View.VISIBLE);
            holder.gainedView.setText("Level 2 referral"
                    +"\n"+"You have gained "+items.get(position).gained2+" points from this user");
        } else if(items.get(position).level3.equals(referralCode))
        {
            holder.gainedView.setVisibility(View.VISIBLE);
            holder.gainedView.setText("Level 3 referral"
                    +"\n"+"You have gained "+items.get(position).gained3+" points from this user");
        }

    }


    @Override
    public ReferralsAdapter.ReferralViewHolder onCreateViewHolder(ViewGroup parent,
                                                                  int viewType) {
        View itemView = LayoutInflater.from(context)
                .inflate(R.layout.referralitem, parent, false);
        return new ReferralViewHolder(itemView);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so an item's id changes when items move.
        return position;
    }

    public static class ReferralViewHolder extends RecyclerView.ViewHolder {

        public TextView nameView, emailView, pointsView, dateView, gainedView;
        public CircleImageView imageView;
        public ReferralViewHolder(View itemView) {
            super(itemView);
            // Views are found once here, so binding does not search the layout each time.
            nameView = (TextView) itemView.findViewById(R.id.name);
            emailView = (TextView) itemView.findViewById(R.id.email);
            pointsView = (TextView) itemView.findViewById(R.id.points);
            imageView = (CircleImageView) itemView.findViewById(R.id.img);
            dateView = (TextView) itemView.findViewById(R.id.dateadded);
            gainedView = (TextView) itemView.findViewById(R.id.ptsgained);
        }

    }

}
