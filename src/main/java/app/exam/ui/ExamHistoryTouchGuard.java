/*
 * With more than one pointer down, asks the parent chain not to intercept the current gesture,
 * keeping multi-finger input on this view; it always returns false and ignores the activity
 * argument.
 */
package app.exam.ui;

import android.view.MotionEvent;
import android.view.View;

import com.garvolin.examsapp.ExamHistoryActivity;

public class ExamHistoryTouchGuard implements View.OnTouchListener {
    public ExamHistoryTouchGuard(ExamHistoryActivity examHistoryActivity) {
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
