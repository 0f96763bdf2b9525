/*
 * Stops the parent from intercepting a gesture while two or more pointers are down, so a pinch
 * reaches the view. Returning false leaves every event to the view itself.
 */
package app.exam.ui;

import android.view.MotionEvent;
import android.view.View;

public class EncashMultiTouchListener implements View.OnTouchListener {
    public EncashMultiTouchListener(EncashAdapter adapter) {
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        if (motionEvent.getPointerCount() > 1) {
            view.getParent().requestDisallowInterceptTouchEvent(true);
        }
        return false;
    }
}
