/*
 * Once a second finger touches, asks the parent chain not to intercept the rest of the gesture; it
 * returns false, so the view still handles every event.
 */
package app.exam.ui;

import android.view.MotionEvent;
import android.view.View;

public class EventListTouchGuard implements View.OnTouchListener {
    public EventListTouchGuard(EventExamAdapter adapter) {
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        if (motionEvent.getPointerCount() <= 1) {
            return false;
        }
        view.getParent().requestDisallowInterceptTouchEvent(true);
        return false;
    }
}
