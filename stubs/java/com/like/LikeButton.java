/*
 * Stand-in for LikeButton, a small working replacement: a heart, red with the description "Liked"
 * when liked, grey "Not liked" otherwise; where the layout gives like_drawable / unlike_drawable,
 * that drawable is drawn in place of the heart. A click does what the click listener set on it does.
 */
package com.like;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

public class LikeButton extends FrameLayout {
    private final TextView heart;
    private final Drawable likeDrawable, unlikeDrawable;
    private boolean liked;

    /**
     * A click does not toggle the state here, unlike the library's LikeButton, which flips it and
     * tells its OnLikeListener.
     */
    public LikeButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.LikeButton);
        likeDrawable = a.getDrawable(R.styleable.LikeButton_like_drawable);
        unlikeDrawable = a.getDrawable(R.styleable.LikeButton_unlike_drawable);
        a.recycle();
        heart = new TextView(context);
        heart.setText(likeDrawable == null && unlikeDrawable == null ? "\u2665" : "");
        heart.setGravity(Gravity.CENTER);
        addView(heart, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        setLiked(false);
    }

    public void setLiked(Boolean status) {
        liked = status;
        heart.setTextColor(liked ? Color.RED : Color.GRAY);
        heart.setBackground(liked ? likeDrawable : unlikeDrawable);
        setContentDescription(liked ? "Liked" : "Not liked");
    }

    public boolean isLiked() {
        return liked;
    }
}
