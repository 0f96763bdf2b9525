package com.gauravk.bubblenavigation.listener;

import android.view.View;

/** Stand-in for BubbleNavigation's change listener (small working replacement). */
public interface BubbleNavigationChangeListener {
    void onNavigationChanged(View view, int position);
}
