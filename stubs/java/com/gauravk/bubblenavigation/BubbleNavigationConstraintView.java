/*
 * Stand-in for BubbleNavigation's bottom bar, a small working replacement (a LinearLayout here): a
 * click on a child item makes it the active one and tells the listener (view, position);
 * setCurrentActiveItem(position) only makes that child active. The first child starts active.
 */
package com.gauravk.bubblenavigation;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.gauravk.bubblenavigation.listener.BubbleNavigationChangeListener;

public class BubbleNavigationConstraintView extends LinearLayout {
    private BubbleNavigationChangeListener listener;

    public BubbleNavigationConstraintView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            final int position = i;
            getChildAt(i).setOnClickListener(view -> {
                setCurrentActiveItem(position);
                if (listener != null)
                    listener.onNavigationChanged(view, position);
            });
        }
        setCurrentActiveItem(0);
    }

    public void setNavigationChangeListener(BubbleNavigationChangeListener listener) {
        this.listener = listener;
    }

    public void setCurrentActiveItem(int position) {
        for (int i = 0; i < getChildCount(); i++)
            getChildAt(i).setActivated(i == position);
    }
}
