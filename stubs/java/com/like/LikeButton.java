/*
 * Stand-in for LikeButton, a small working replacement: a heart, red with the description "Liked"
 * when liked, grey "Not liked" otherwise. A click does what the click listener set on it does.
 */
package com.like;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

public class LikeButton extends FrameLayout {
    private final TextView heart;
    private boolean liked;

    public LikeButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        heart = new TextView(context);
        heart.setText("\u2665");
        heart.setGravity(Gravity.CENTER);
        addView(heart, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        setLiked(false);
    }

    public void setLiked(Boolean status) {
        liked = status;
        heart.setTextColor(liked ? Color.RED : Color.GRAY);
        setContentDescription(liked ? "Liked" : "Not liked");
    }

    public boolean isLiked() {
        return liked;
    }
}
