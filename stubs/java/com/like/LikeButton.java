/*
 * Stand-in for LikeButton, a small working replacement: a heart, red with the description "Liked"
 * when liked, grey "Not liked" otherwise; its own click toggles it and calls the OnLikeListener
 * (a click listener set from outside replaces that).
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
    private OnLikeListener likeListener;

    public LikeButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        heart = new TextView(context);
        heart.setText("\u2665");
        heart.setGravity(Gravity.CENTER);
        addView(heart, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        setLiked(false);
        setOnClickListener(view -> {
            setLiked(!liked);
            if (likeListener != null) {
                if (liked)
                    likeListener.liked(this);
                else
                    likeListener.unLiked(this);
            }
        });
    }

    public void setLiked(Boolean status) {
        liked = status;
        heart.setTextColor(liked ? Color.RED : Color.GRAY);
        setContentDescription(liked ? "Liked" : "Not liked");
    }

    public boolean isLiked() {
        return liked;
    }

    public void setOnLikeListener(OnLikeListener listener) {
        likeListener = listener;
    }
}
