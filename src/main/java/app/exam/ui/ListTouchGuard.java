/*
 * Touch listener for multi-finger gestures: when two or more pointers are down, it asks the parent
 * not to intercept. It returns false so the view still handles the touch itself.
 */
package app.exam.ui;

import android.view.MotionEvent;
import android.view.View;

public class ListTouchGuard implements View.OnTouchListener {
    public ListTouchGuard(EventCategoryAdapter adapter) {}
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getPointerCount() > 1) {
            v.getParent().requestDisallowInterceptTouchEvent(true);
        }
        return false;
    }
}
