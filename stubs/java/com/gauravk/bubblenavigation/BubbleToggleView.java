/*
 * Stand-in for BubbleNavigation's toggle item, a small working replacement: its title (android:text)
 * and a badge shown while it has text; the title is bold while the item is active (activated).
 */
package com.gauravk.bubblenavigation;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

public class BubbleToggleView extends LinearLayout {
    private final TextView title;
    private final TextView badge;
    private String badgeText;

    public BubbleToggleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.text});
        title = new TextView(context);
        title.setText(a.getText(0));
        a.recycle();
        badge = new TextView(context);
        badge.setVisibility(GONE);
        addView(title);
        addView(badge);
    }

    public void setBadgeText(String text) {
        badgeText = text;
        badge.setText(text);
        badge.setVisibility(text == null ? GONE : VISIBLE);
    }

    public String getBadgeText() {
        return badgeText;
    }

    @Override
    public void setActivated(boolean activated) {
        super.setActivated(activated);
        title.setTypeface(null, activated ? Typeface.BOLD : Typeface.NORMAL);
    }
}
