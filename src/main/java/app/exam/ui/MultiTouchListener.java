/*
 * When a touch has more than one pointer, stops the parent from intercepting events so the gesture
 * stays with the view. Returning false lets normal handling continue.
 */
package app.exam.ui;

import android.view.MotionEvent;
import android.view.View;

public class MultiTouchListener implements View.OnTouchListener {
    public MultiTouchListener(ContentItemAdapter adapter) {

    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        int pointerCount = motionEvent.getPointerCount();
        if (pointerCount > 1) {
            view.getParent().requestDisallowInterceptTouchEvent(true);
        }
        return false;
    }
}
