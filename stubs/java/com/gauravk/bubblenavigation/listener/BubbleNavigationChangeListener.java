/* Stand-in for BubbleNavigation's change listener (small working replacement). */
package com.gauravk.bubblenavigation.listener;

import android.view.View;

public interface BubbleNavigationChangeListener {
    void onNavigationChanged(View view, int position);
}
